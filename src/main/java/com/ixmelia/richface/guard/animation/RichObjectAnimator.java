/*
 * Wraps one ObjectAnimator and relays each of its frame updates to registered listeners, together
 * with the AnimationType given at construction. Every motion method writes values or property
 * holders onto that same animator, so each call replaces what an earlier call set. A method starts
 * the animator only when its start flag is true. Otherwise, a caller can start it later through
 * getObjectAnimator. Listeners can be added but not removed.
 */
package com.ixmelia.richface.guard.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class RichObjectAnimator implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "RichObjectAnimator";
    private AnimationType animationType;
    /**
     * These property names are resolved by ObjectAnimator against setter methods on the target.
     * For example, "translateY" requires a setTranslateY method, not View's setTranslationY.
     */
    public static String ALPHA = "alpha";
    public static String TRANSLATION_Y = "translateY";
    public static String ORIGIN_X = "originX";
    public static String TRANSLATION_X = "translateX";
    private ObjectAnimator objectAnimator;
    private List<AnimatorUpdateListener> listeners = new ArrayList<>();

    public RichObjectAnimator(AnimationType animationType, Object target, AnimatorUpdateListener listener) {
        this.animationType = animationType;
        this.objectAnimator = new ObjectAnimator();
        // Registering this instance means every frame of the wrapped animator reaches
        // onAnimationUpdate and, from there, the listener list.
        this.objectAnimator.addUpdateListener(this);
        if (target != null)
            this.objectAnimator.setTarget(target);
        if (listener != null) addListener(listener);
    }

    public void addListener(AnimatorUpdateListener animatorUpdateListener) {
        listeners.add(animatorUpdateListener);
    }

    /**
     * fade, slideValueX and rotate each set a plain from/to float pair in the same way and differ
     * only in parameter names.
     */
    public void fade(float fromAlpha, float toAlpha, boolean start) {
        objectAnimator.setFloatValues(fromAlpha, toAlpha);
        if (start)
            objectAnimator.start();
    }

    /**
     * The x value animates the "originX" property while the y value uses "translateY". Only end
     * values are given, so ObjectAnimator reads the start values from the target's getters.
     */
    public void slideObjectXY(float toX, float toY, boolean start) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(ORIGIN_X, toX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, toY);
        objectAnimator.setValues(pvhX, pvhY);
        if (start)
            objectAnimator.start();
    }

    public void slideObjectX(float toX, boolean start) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(TRANSLATION_X, toX);
        objectAnimator.setValues(pvhX);
        if (start)
            objectAnimator.start();
    }

    public void slideValueX(float startX, float endX, boolean start) {
        objectAnimator.setFloatValues(startX, endX);
        if (start)
            objectAnimator.start();
    }

    public void slideY(float toY, boolean start) {
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, toY);
        objectAnimator.setValues(pvhY);
        if (start)
            objectAnimator.start();
    }

    public void rotate(float fromDegress, float toDegress, boolean start) {
        objectAnimator.setFloatValues(fromDegress, toDegress);
        if (start)
            objectAnimator.start();
    }

    /**
     * Listeners are called in the order they were added, and each receives the stored type along
     * with the current frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (AnimatorUpdateListener animatorUpdateListener : listeners) {
            animatorUpdateListener.onAnimationUpdate(animationType, animation);
        }
    }

    public Object getAnimatedValue() {
        return this.objectAnimator.getAnimatedValue();
    }

    public boolean isRunning() {
        return this.objectAnimator != null && this.objectAnimator.isRunning();
    }

    /**
     * Passing false does nothing; true plays the current animation backwards.
     */
    public void reverse(boolean onoff) {
        if (onoff)
            this.objectAnimator.reverse();
    }

    public ObjectAnimator getObjectAnimator() {
        return objectAnimator;
    }

    /**
     * Callers implement this to learn which kind of animation produced each frame.
     */
    public interface AnimatorUpdateListener {
        void onAnimationUpdate(AnimationType animationType, ValueAnimator animation);
    }
}
