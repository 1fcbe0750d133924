/*
 * Runs at most one ValueAnimator, which counts linearly from 0 to MAX_LEVEL every DURATION ms,
 * repeating forever, and writes each value into the drawable's level; endAnimate cancels it and
 * resets the level. The animator field is the only state, and it is null after endAnimate.
 */
package com.tencent.mia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that animates its drawable's level (a level-list or clip drawable) from 0 to 10000
 * over and over while animating, e.g. the bars of a playing voice message or a connecting logo.
 * Stopping puts the level back to 0.
 */
public class LevelAnimationImageView extends AppCompatImageView {
    private static final int MAX_LEVEL = 10000;
    private static final long DURATION = 1200;

    private ValueAnimator animator;

    public LevelAnimationImageView(Context context) {
        super(context);
    }

    public LevelAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimate() {
        // A start while an animator is running is ignored, so two animators never compete over the
        // level.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Over a 1200 ms cycle the level rises by about 8 per millisecond, for example reaching
        // about 5000 after 600 ms.
        animator = ValueAnimator.ofInt(0, MAX_LEVEL);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values, which are unboxed here for setImageLevel.
                setImageLevel((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void endAnimate() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The reset happens even when no animator existed, so the drawable always ends on level 0.
        setImageLevel(0);
    }

}
