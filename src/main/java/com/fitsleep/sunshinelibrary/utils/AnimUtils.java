/*
 * Supplies a spinner rotation that the caller starts on a view and stops by clearing it.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Ready-made animations.
 */
public class AnimUtils {

    /**
     * One turn per second around the view's centre, repeated until cleared.
     */
    public static RotateAnimation getRotateAnimation() {
        // The pivot values are fractions of the view's own size, so 0.5f, 0.5f is its centre at
        // any size.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // A linear rate keeps the speed even, so repeats join without easing pauses.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
