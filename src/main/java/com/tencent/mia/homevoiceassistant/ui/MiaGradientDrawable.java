/*
 * Gradient background whose second color animates without end. A TimeAnimator feeds elapsed time
 * to ColorTimeListener, which eases it, blends from the first constructor color to the second,
 * writes the result into the colors array and reapplies it with setColors. The array passed in is
 * stored and changed in place, so it must hold at least two entries. setVisible cancels the
 * animator when the drawable is hidden and starts it again when it is shown.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 控件背景渐变
 */
public class MiaGradientDrawable extends GradientDrawable {

    private static final long DURATION = 2000;
    //起始及结束颜色
    private static final int COLOR_START = 0x85B6FA;
    private static final int COLOR_END = 0xEFDFFB;
    private int[] colors;
    /**
     * Started in the constructor, then paused and resumed by setVisible.
     */
    private TimeAnimator timeAnimator = new TimeAnimator();


    public MiaGradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
        this.colors = colors;
        timeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        timeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        timeAnimator.setDuration(DURATION);
        timeAnimator.setTimeListener(new ColorTimeListener(DURATION, colors[0], colors[1]));
        // The animation starts at construction and, with an infinite repeat count, runs until the
        // drawable is hidden.
        timeAnimator.start();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // On show, the animator is started only if it is not already running, so repeated
        // setVisible(true) calls do not restart it.
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (!timeAnimator.isStarted()) {
                timeAnimator.start();
            }
        } else {
            timeAnimator.cancel();
        }
        return changed;
    }

    class ColorTimeListener implements TimeAnimator.TimeListener {
        private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        private final ArgbEvaluator argbEvaluator = ArgbEvaluator.getInstance();
        private final int colorStart;
        private final int colorEnd;
        private final float duration;

        public ColorTimeListener(float duration, int colorStart, int colorEnd) {
            this.colorStart = colorStart;
            this.colorEnd = colorEnd;
            this.duration = duration;
        }

        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime,
                                 long deltaTime) {

            // AccelerateDecelerateInterpolator is cosine-based, so as totalTime keeps growing past
            // the duration, the fraction swings back and forth between 0 and 1, one way every 2000
            // ms.
            float fraction = interpolator.getInterpolation(totalTime / duration);
            int color = (Integer) argbEvaluator.evaluate(fraction, colorStart, colorEnd);
            // colorStart and colorEnd were captured from the original array, so overwriting
            // colors[1] on each frame does not move the blend's end point.
            colors[1] = color;
            setColors(colors);
        }
    }


}
