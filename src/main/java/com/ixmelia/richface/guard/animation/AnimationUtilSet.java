/*
 * Static helpers that wrap the given ObjectAnimators in a new AnimatorSet and start it at once,
 * either all together or one after another in argument order. dummyAnimmator builds, through
 * RichObjectAnimator, an animator with no target that runs 400 ms from 0 to 1 with acceleration.
 */
package com.ixmelia.richface.guard.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet {
    public static void playTogether(ObjectAnimator... objectAnimators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimators);
        set.start();
    }

    /**
     * The animators play in argument order, each starting when the previous one ends.
     */
    public static void playSequently(ObjectAnimator... objectAnimators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(objectAnimators);
        set.start();
    }

    public static ObjectAnimator dummyAnimmator() {
        // No target and no listener are given here, so only the timing, value range and
        // interpolator set below define this animator.
        RichObjectAnimator richObjectAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
        richObjectAnimator.getObjectAnimator().setDuration(400);
        richObjectAnimator.getObjectAnimator().setFloatValues(0f, 1f);

        richObjectAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());
        return richObjectAnimator.getObjectAnimator();
    }
}
