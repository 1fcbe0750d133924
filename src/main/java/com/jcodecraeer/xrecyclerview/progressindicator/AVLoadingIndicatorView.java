/*
 * A self-rescheduling Runnable advances a frame counter every 100 ms and redraws the view.
 * Visibility changes start and stop that loop, and detaching from the window stops it. Each draw
 * lights the dot at the current frame fully and fades the others by how many frames ago they were
 * lit, so the bright spot runs round once every 800 ms. The color can change at any time and takes
 * effect on the next draw.
 */
package com.jcodecraeer.xrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading indicator: a ring of dots whose brightness runs round while the view is shown. The
 * indicator id names the style asked for; every id is drawn as this ring.
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private static final long FRAME_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFFFFFFFF;
    private int indicatorId;
    /**
     * The index of the brightest dot, always from 0 to DOTS - 1.
     */
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The counter wraps with the modulo, and posting itself again keeps the loop running
            // until removeCallbacks stops it.
            frame = (frame + 1) % DOTS;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorId(int id) {
        indicatorId = id;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is 30 dp. resolveSize then keeps an exact size from the parent, or caps
        // this value at an at-most limit.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing the callback first ensures that repeated visibility changes never leave two
        // loops running at once.
        removeCallbacks(tick);
        // isShown also requires every ancestor to be visible, so a hidden parent stops the
        // animation too.
        if (visibility == VISIBLE && isShown()) {
            postDelayed(tick, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Each dot's radius is one fifth of half the smaller side, and dot centres sit at radius
        // minus dot, so the whole ring fits inside the view.
        float dot = radius / 5;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // The age counts how many frames ago dot i was the bright one. For example, with frame
            // 2, dot 0 has age 2 and dot 3 has age (2 - 3 + 8) % 8 = 7.
            int age = (frame - i + DOTS) % DOTS;
            // setColor also resets the alpha from the color, so it must come before setAlpha.
            paint.setColor(indicatorColor);
            // The step is 200 / 8 = 25 in integer arithmetic, so the alpha runs from 255 at age 0
            // down to 80 at age 7.
            paint.setAlpha(255 - age * (200 / DOTS));
            canvas.drawCircle(cx + (float) Math.cos(angle) * (radius - dot), cy + (float) Math.sin(angle) * (radius - dot), dot, paint);
        }
    }
}
