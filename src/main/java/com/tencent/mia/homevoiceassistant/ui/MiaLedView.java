/*
 * Draws a translucent background bar with a horizontal gradient strip whose center slides across
 * the view. The constructor reads the background color, gradient color array, start position and
 * strip width from XML attributes. setColors spaces the colors evenly along the gradient.
 * setFunction maps a phase value to the strip's center as a fraction of the view width, and onDraw
 * shifts the canvas by that amount before drawing the strip.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;

public class MiaLedView extends View {

    private Paint mPaint = new Paint();
    private RectF viewRectF = new RectF();
    private RectF ledRectF = new RectF();
    private float ledPosition;

    // 缓存 LinearGradient，不用每次 onDraw() 都 new
    private LinearGradient mLinearGradient;

    // Gradient Configuration
    private int backgroundColor;
    private int colors[];
    private float colorPosition[];

    private float ledStartPosition;
    private float ledWidth;

    public MiaLedView(Context context) {
        this(context, null);
    }

    public MiaLedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaLedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiaLedView);
        // Indexes 0 to 3 follow the attribute order of R.styleable.MiaLedView; the defaults apply
        // when an attribute is absent.
        backgroundColor = a.getColor(0, 0x19ffffff);
        int colors = a.getResourceId(1, R.array.led_color);
        ledStartPosition = a.getFloat(2, 0.5f);
        // A value of 0 means the strip takes the full view width, which the first onDraw fills in.
        ledWidth = a.getDimension(3, 0);
        a.recycle();

        int colorsId[] = null;
        if (colors != 0) {
            colorsId = context.getResources().getIntArray(colors);
        }

        setColors(colorsId);
    }

    public void setColors(int[] colors) {
        // Null is ignored, so the previous colors and gradient stay in place.
        if (colors == null) return;
        this.colors = colors;
        colorPosition = new float[colors.length];
        for (int i=0; i<colors.length; ++i) {
            // Example: three colors get the positions 0, 0.5 and 1.
            colorPosition[i] = 1.0f * i / (colors.length - 1);
        }
        // Clearing the cache makes the next onDraw rebuild the gradient with the new colors.
        mLinearGradient = null;
        postInvalidate();
    }

    public void setFunction(float degree) {
        // Example with a start position of 0.5: the center moves left from 0.5 toward -0.5 as x
        // runs up to 0.5. It then jumps to 1.5 and moves down to 0.5 as x nears 1. Both ends of
        // the jump are off-screen when the strip is no wider than the view.
        float x = degree % 1.0f;
        if (x < ledStartPosition / 2.0f + 0.25f) {
            ledPosition = ledStartPosition - 2.0f * x;
        } else {
            ledPosition = (ledStartPosition + 2.0f) - 2.0f * x;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        viewRectF.set(0, 0, width, height);
        mPaint.setColor(backgroundColor);
        canvas.drawRect(viewRectF, mPaint);
        mPaint.reset();

        // Once set from the first measured width, it keeps that value through later size changes.
        if (ledWidth == 0) {
            ledWidth = width;
        }

        // The gradient spans 0 to ledWidth in the strip's own coordinates, so moving the canvas
        // carries the colors with the strip.
        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradient(0, 0, ledWidth, 0, colors, colorPosition, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(mLinearGradient);
        float left = 0;
        float right = left + ledWidth;
        float top = 0;
        float bottom = top + height;
        ledRectF.set(left, top, right, bottom);
        // Example: width 400, ledWidth 100 and position 0.5 give dx 150, so the strip covers 150
        // to 250.
        float dx = ledPosition * width - ledWidth / 2;
        canvas.translate(dx, 0);
        canvas.drawRect(ledRectF, mPaint);
        // Moves the canvas back so later drawing is not offset.
        canvas.translate(-dx, 0);
        mPaint.reset();
    }
}
