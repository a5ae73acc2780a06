/*
 * Six animation kinds; RichObjectAnimator forwards its kind to listeners every frame.
 */
package com.ixmelia.richface.guard.animation;

public enum AnimationType {
    RESIZE, FADE, SLIDE_VERTICAL, SLIDE_HORIZONTAL, SLIDE_BOTH_VERTICAL_AND_HORIZONTAL, ROTATION
}
