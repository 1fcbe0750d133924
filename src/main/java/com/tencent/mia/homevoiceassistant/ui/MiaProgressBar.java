/*
 * An endless spinner that draws a ring arc which grows, rotates and then shrinks. Each onDraw
 * advances a frame counter and requests another frame 30 ms later, so the animation runs itself
 * from the first draw.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;

public class MiaProgressBar extends View {
    private Paint paint = new Paint();
    private float swingAngle = 0f;
    private float startAngle = -90f;
    /**
     * Frame counter. Each frame adds frameRate out of swingDuration, so a cycle spans 540 / 20 =
     * 27 counted frames.
     */
    private int timer = 0;
    private int frameRate = 20;
    private int swingDuration = 540;
    private int lineWidth = 0;

    private RectF rectF = new RectF();

    public MiaProgressBar(Context context) {
        this(context, null);
    }

    public MiaProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiaProgressBar);
        // Attribute index 0 gives the stroke width, default 0. The radius subtracts it so the
        // stroke stays inside the view.
        lineWidth = (int) a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆弧
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_c2));
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        int center = getWidth() / 2; //获取圆心的x坐标
        int radius = getWidth() / 2 - lineWidth;//圆环的半径
        rectF.left = center - radius - 1;
        rectF.top = center - radius - 1;
        rectF.right = center + radius + 1;
        rectF.bottom = center + radius + 1;

        timer++;

        // Starts the cycle over once timer reaches 28, putting the arc back at the top with no
        // sweep.
        if (timer * frameRate > swingDuration) {
            timer = 0;
            startAngle = -90;
            swingAngle = 0;
        }

        if (startAngle < 90) {
            // Example: the sweep is timer * 20 degrees and reaches 180 at timer 9. Next, the start
            // turns from -70 at timer 10 to 90 at timer 18. After that the else branch moves the
            // start on to 270 while the sweep 270 - start shrinks to 0 at timer 27.
            if (swingAngle < 180) {
                swingAngle = (float) timer * frameRate / swingDuration * 540;
            } else {
                startAngle = (float) timer * frameRate / swingDuration * 540 - 270;
            }
        } else {
            startAngle = (float) timer * frameRate / swingDuration * 540 - 270;
            if (swingAngle > 0) swingAngle = 270 - startAngle;
        }

        canvas.drawArc(rectF, startAngle, swingAngle, false, paint);
        // Requested on every draw, so the spinner keeps redrawing for as long as the view is
        // drawn.
        postInvalidateDelayed(30);
    }
}
