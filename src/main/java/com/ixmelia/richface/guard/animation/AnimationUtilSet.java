package com.ixmelia.richface.guard.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet {
    /**
     * Starts all the given animators at the same moment.
     */
    public static void playTogether(ObjectAnimator... objectAnimators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimators);
        set.start();
    }

    /**
     * Runs the animators one after another, in the order given.
     */
    public static void playSequently(ObjectAnimator... objectAnimators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(objectAnimators);
        set.start();
    }

    /**
     * Builds an animator with no target that moves from 0 to 1 over 400 ms, speeding up as it
     * goes.
     */
    public static ObjectAnimator dummyAnimmator() {
        RichObjectAnimator rightObjectAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
        rightObjectAnimator.getObjectAnimator().setDuration(400);
        rightObjectAnimator.getObjectAnimator().setFloatValues(0f, 1f);

        rightObjectAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());
        return rightObjectAnimator.getObjectAnimator();
    }
}
