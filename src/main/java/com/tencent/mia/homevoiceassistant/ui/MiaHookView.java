/*
 * Draws a blue circle that fades in and a check mark that grows one step per frame. startAnim
 * resets the segment endpoints and frame count and requests the first draw. Each onDraw call then
 * moves the shared line fields forward and reschedules itself until its finish checks pass. All
 * animation state lives in fields changed inside onDraw, so every draw moves the animation on by
 * one frame.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;

/**
 * 弧线打勾动画
 */
public class MiaHookView extends View {

    private int line1_x = 0;
    private int line1_y = 0;
    private int line2_x = 0;
    private int line2_y = 0;

    /**
     * Number of frames drawn since startAnim. The circle's alpha is frameRate * progress /
     * animDuration * 255, so with 10 and 200 the circle is fully opaque at frame 20.
     */
    private int progress = 0;
    private int animDuration = 200;
    private int frameRate = 10;
    private int hookStep = 8;

    private long animStartTime = 0;
    private long animEndTime = 0;

    private boolean isRunningAnim = false;

    private Paint paint = new Paint();
    private RectF rectF = new RectF();

    public MiaHookView(Context context) {
        super(context);
    }

    public MiaHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiaHookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isRunningAnim){
            return;
        }
        boolean isDrawArcFinish = false;
        boolean isDrawHookFinish = false;

        paint.setAntiAlias(true);
        // Example with a width of 150: center 75, hook starts at x 45, radius 70, so the first leg
        // stops near radius / 3 = 23.
        int center = getWidth() / 2; //圆心
        int line1_start_x = center - getWidth() / 5; //勾的起始点x
        paint.setColor(getResources().getColor(R.color.blue));
        int radius = getWidth() / 2 - 5; // 半径

        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        rectF.left = center - radius - 1;
        rectF.top = center - radius - 1;
        rectF.right = center + radius + 1;
        rectF.bottom = center + radius + 1;

        //随着进度改变透明度
        int alpha = (int) ((float) frameRate * progress / animDuration * 255);
        // Example: at progress 10 the alpha is 10 * 10 / 200 * 255 = 127. From progress 20 on, 200
        // >= 200 clamps alpha to 255 and marks the circle done.
        if (frameRate * progress >= animDuration) {
            alpha = 255;
            isDrawArcFinish = true;
        }
        paint.setAlpha(alpha);
        canvas.drawArc(rectF, 0f, 360f, false, paint);

        // The first leg grows down and right by hookStep on each frame until its x offset reaches
        // a third of the radius.
        if (line1_x < radius / 3) {
            line1_x += hookStep;
            line1_y += hookStep;
        }

        canvas.drawLine(line1_start_x, center, line1_x + line1_start_x, line1_y + center, paint);

        // When the first leg is within its last step below radius / 3, the second leg is pinned to
        // the first leg's tip. The first leg then moves one more step, so this branch does not
        // repeat on the next frame.
        if (line1_x > radius / 3 - hookStep && line1_x <= radius / 3) {
            line2_x = line1_x;
            line2_y = line1_y;
            line1_x += hookStep;
            line1_y += hookStep;
        }

        // The second leg rises up and right (y decreases) by hookStep on each frame until its x
        // passes the radius.
        if (line1_x >= radius / 3 && line2_x <= radius) {
            line2_x += hookStep;
            line2_y -= hookStep;
        }

        if (line1_x < radius / 3 || line2_x > radius) {
            isDrawHookFinish = true;
        }

        canvas.drawLine(line1_x + line1_start_x - 1, line1_y + center, line2_x + line1_start_x, line2_y + center, paint);
        progress++;
        if (isDrawArcFinish && isDrawHookFinish) {
            animEndTime = System.currentTimeMillis();
        } else {
            // Asks for the next frame about 2 ms later; the animation only keeps moving through
            // this self-scheduling.
            postInvalidateDelayed(2);
        }
    }

    /**
     * Needed before anything is drawn, because onDraw returns early while isRunningAnim is false.
     * Calling it again restarts the hook and the fade from zero.
     */
    public void startAnim(){
        animStartTime = System.currentTimeMillis();
        Log.d("MiaHookView", "startAnim animTime: " + animStartTime);
        line1_x = 0;
        line1_y = 0;
        line2_x = 0;
        line2_y = 0;
        progress = 0;
        isRunningAnim = true;
        invalidate();
    }

}
