/*
 * Draws a circular progress ring: a full circle in the back color, then an arc in the fore color
 * that starts at the top and sweeps clockwise by percent of a full turn. A percent of 0.5 draws
 * the right half, from 12 to 6 o'clock. initValues fixes both colors and the 2dp stroke width, and
 * setPercent triggers a redraw.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.utils.PixelTool;

public class MiaWifiConfigLedView extends View {

    private float width;
    private int backColor;
    private int foreColor;
    private float percent = 0.5f;
    private Paint paint;
    private RectF oval;

    public MiaWifiConfigLedView(Context context) {
        super(context);
        initValues();
    }

    public MiaWifiConfigLedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValues();
    }

    public MiaWifiConfigLedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValues();
    }

    private void initValues() {
        if(paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        width = PixelTool.dip2px(getContext(), 2f);
        backColor = getResources().getColor(R.color.color_c3);
        foreColor = getResources().getColor(R.color.color_b1);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(backColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        // Only the width is used, for both center coordinates and the radius, so the ring fits a
        // square view. Pulling the radius in by half the stroke width keeps the centered stroke
        // inside the view's bounds.
        canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, (getWidth() - width) / 2, paint);

        // A percent of 0 or less leaves only the background circle.
        if(percent <= 0) {
            return;
        }
        paint.setColor(foreColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);

        if(oval == null) {
            // The arc bounds are built on the first draw from the width at that moment and reused
            // on every later draw.
            oval = new RectF(width / 2, width / 2, getWidth() - width / 2, getWidth() - width / 2);
        }
        canvas.drawArc(oval, -90, percent * 360, false, paint);
    }
}
