/*
 * Four slide directions, each naming its start and end edge.
 */
package com.ixmelia.richface.guard.animation;

public enum AnimationPrevType {
    FROM_RIGHT_TO_LEFT, FROM_LEFT_TO_RIGHT, FROM_TOP_TO_BOTTOM, FROM_BOTTOM_TO_TOP
}
