/*
 * Draws a rounded, outlined button whose fill grows from left to right with a progress value, and
 * shows centered text that changes color where the fill covers it. The constructor reads colors,
 * text size, corner radius and outline width from styled attributes. setCurrentPercent and
 * setEnable store state and schedule a redraw, and onDraw reads that state each time it runs. The
 * fill covers currentPercent / maxPercent of the view width. While the button is disabled,
 * progress updates are dropped and it is drawn in the disable color with no fill.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ProgressButton extends View {
    private static final String TAG = ProgressButton.class.getSimpleName();
    /**
     * Denominator of the fill ratio in onDraw; with the default of 100, currentPercent reads as a
     * percentage.
     */
    private float maxPercent = 100f;
    private float currentPercent = 0;
    private Paint paint = new Paint();
    private float textSize;
    private String text;
    private boolean enable = true;
    private int disableColor;
    private int backgroundColor;
    private int progressColor;
    private final float radius;
    private float lineWidth;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        // These defaults apply when the XML leaves an attribute out. The getDimension defaults 16,
        // 9 and 3 are taken as raw pixels, not dp.
        disableColor = array.getColor(R.styleable.ProgressButton_pb_disable_color, 0xFFBFBFC1);
        backgroundColor = array.getColor(R.styleable.ProgressButton_pb_background_color, 0xFFFFFFFF);
        progressColor = array.getColor(R.styleable.ProgressButton_pb_progress_color, 0xFF18A0F9);
        textSize = array.getDimension(R.styleable.ProgressButton_pb_textsize, 16);
        text = array.getString(R.styleable.ProgressButton_pb_text);
        radius = array.getDimension(R.styleable.ProgressButton_pb_radius, 9);
        lineWidth = array.getDimension(R.styleable.ProgressButton_pb_line_width, 3);
        array.recycle();
        paint.setAntiAlias(true);
    }

    public void setMaxPercent(float percent) {
        this.maxPercent = percent;
    }

    /**
     * Calls made while disabled are ignored, so after re-enabling, the button shows the last value
     * set before it was disabled. postInvalidate also allows calls from threads other than the UI
     * thread.
     */
    public void setCurrentPercent(float percent) {
        if (enable) {
            Log.d(TAG, "currentPercent " + percent);
            this.currentPercent = percent;
            postInvalidate();
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        postInvalidate();
    }

    /**
     * No invalidate is done here, so new text appears only on the next redraw.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setText(int res) {
        this.text = getResources().getString(res);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float textWidth = 0;

        if (enable) {
            // Right edge of the fill in pixels, e.g. currentPercent 40, width 300, maxPercent 100
            // gives last = 120.
            float last = currentPercent * width / maxPercent;
            paint.setColor(progressColor);

            paint.setTextSize(textSize);
            // The full-size rect in the progress color, with the inset background rect drawn next,
            // leaves a border lineWidth thick.
            drawRect(canvas, 0, 0, width, height, radius, radius, paint);

            paint.setColor(backgroundColor);
            drawRect(canvas, lineWidth, lineWidth, width - lineWidth, height - lineWidth, radius, radius, paint);

            paint.setColor(progressColor);
            if (text != null) {
                textWidth = paint.measureText(text);
                // A baseline at height/2 + textSize/2.5 roughly centers the glyphs vertically,
                // e.g. height 48 and textSize 40 put the baseline at 24 + 16 = 40.
                canvas.drawText(text, (width - textWidth) / 2, height / 2 + textSize / 2.5f, paint);
            }

            // Fill the progressed part and redraw the text inverted on top of it
            canvas.clipRect(0, 0, last, height);
            // Clipped to [0, last], this full rect paints only the progressed part, covering the
            // text there. The text is then redrawn in the background color inside the clip, so the
            // covered part reads inverted.
            drawRect(canvas, 0, 0, width, height, radius, radius, paint);
            if (text != null) {
                paint.setColor(backgroundColor);
                canvas.drawText(text, (width - textWidth) / 2, height / 2 + textSize / 2.5f, paint);
            }
        } else {
            paint.setColor(disableColor);
            paint.setTextSize(textSize);
            drawRect(canvas, 0, 0, width, height, radius, radius, paint);

            paint.setColor(backgroundColor);
            drawRect(canvas, lineWidth, lineWidth, width - lineWidth, height - lineWidth, radius, radius, paint);

            paint.setColor(disableColor);
            if (text != null) {
                textWidth = paint.measureText(text);
                canvas.drawText(text, (width - textWidth) / 2, height / 2 + textSize / 2.5f, paint);
            }
        }
    }

    /**
     * The coordinate overload of drawRoundRect needs API 21. On older devices the shapes are drawn
     * with square corners.
     */
    private void drawRect(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
