/*
 * Runs a short alpha blink on a view through ObjectAnimator, which drives the view's alpha
 * property by its name.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations shared by the list adapters.
 */
public class AnimatorUtils {

    /**
     * Fades the view out and back in once, the feedback when a row that is already playing is
     * tapped again.
     */
    public static void startAlphaAnim(View view) {
        if (view == null) {
            return;
        }
        // The keyframes 1, 0.2 and 1 end fully opaque, so the view looks as before once the 600 ms
        // run ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f, 1f);
        animator.setDuration(600);
        animator.start();
    }
}
