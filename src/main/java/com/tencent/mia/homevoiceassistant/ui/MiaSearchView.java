/*
 * A view that draws a looping search animation straight onto its canvas, advancing frame counters
 * rather than reading the clock. startAnim resets every counter and flag and sets the running
 * flag. onDraw then runs in two phases: first the blue middle circle grows and shrinks, then that
 * circle stays at rest while a sweeping arc and two fading ripples play. Each onDraw posts its own
 * next redraw, 5 ms later mid-cycle or 500 ms after a finished cycle. The loop goes on until
 * stopAnim clears the running flag.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;

public class MiaSearchView extends View {
    private float swingAngle = 0;    //动画扫描角度
    private float startAngle = 0;     //起始角度
    private int timer = 0;          //第一个扩散效果计时器
    private int secondTimer = 0;    //第二个扩散效果计时器
    private int swingTimer = 0;     //扫描线条扫描计时器
    private int rippleMiddleTimer = 0; //中间扩散圆计时器
    private boolean isReversal = false;    //圆扩散和缩小效果是否反转
    private boolean isRippleMiddleFinish = false;//中间扩散圆动画结束标志
    private boolean isSwingFinish = false;  //动画扫描线条动画结束标志
    private boolean isFirstRippleFinish = false;//第一个扩散圆动画结束标志
    private boolean isSecondRippleFinish = true;//第二个扩散圆动画结束标志
    /**
     * Each counted frame is treated as this many milliseconds when a timer is turned into
     * progress, so a duration divided by 20 gives its frame count.
     */
    private int frameRate = 20;         //动画帧率
    private int rippleDuration = 540;    //第一个和第二个扩散圆动画时间
    private int swingDuration = 800;    //扫描时间
    private int rippleMiddleDuration = 200;//中间扩散圆缩放时间
    private long animStartTime = 0;     //动画开启时间标记
    private long animEndTime = 0;       //动画结束时间标记
    private boolean isRunningAnim = false;//是否正在执行动画标志
    private Paint paint = new Paint();  //画笔

    public MiaSearchView(Context context) {
        super(context);
    }

    public MiaSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiaSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once the flag is cleared nothing is drawn and no further redraw is posted, which ends
        // the loop.
        if (!isRunningAnim) {
            return;
        }

        boolean stopSearch = false;
        paint.setAntiAlias(true); // 设置画笔的锯齿效果

        int x = getWidth() / 2;
        // The centre is half the width on both axes and the height is never read, so the figure
        // sits in the top square of the view.
        int y = x;
        float middleCircleRadius = getWidth() / 6.0f;
        // For a 300px-wide view: centre (150,150), middle radius 50, big radius 55.5, ring radius
        // 150 − 5 = 145 (integer halving first).
        float bigCircleRadius = 111 * middleCircleRadius / 100f;
        float ringRadius = getWidth() / 2 - 5;
        //画中间圆和扩散效果，动画前半段
        if (!isRippleMiddleFinish) {
            float middleMulRadius = 0;
            paint.setColor(getResources().getColor(R.color.blue)); // 设置圆为蓝色

            paint.setStyle(Paint.Style.FILL); // 设置填充

            // Phase one grows from the middle to the big radius over 200/20 = 10 counted frames,
            // then shrinks back with isReversal set. The counter runs 0..10, so each half draws 11
            // frames before 11×20 = 220 > 200 flips it.
            if (isReversal) {
                middleMulRadius = (float) rippleMiddleTimer * frameRate / rippleMiddleDuration
                        * (middleCircleRadius - bigCircleRadius) + bigCircleRadius;

                if (++rippleMiddleTimer * frameRate > rippleMiddleDuration) {
                    isReversal = false;
                    rippleMiddleTimer = 0;
                    isRippleMiddleFinish = true;
                }
            } else {
                middleMulRadius = (float) rippleMiddleTimer * frameRate / rippleMiddleDuration
                        * (bigCircleRadius - middleCircleRadius) + middleCircleRadius;

                if (++rippleMiddleTimer * frameRate > rippleMiddleDuration) {
                    isReversal = true;
                    rippleMiddleTimer = 0;
                }
            }

            canvas.drawCircle(x, y, middleMulRadius, paint);
        } else { //画扫描线和两个扩散效果，动画后半段
            //画中间圆
            paint.setColor(getResources().getColor(R.color.blue)); // 设置圆为蓝色
            paint.setStyle(Paint.Style.FILL); // 设置填充
            canvas.drawCircle(x, y, middleCircleRadius, paint);


            //画扫描效果，动画中段
            if (!isSwingFinish) {
                paint.setColor(getResources().getColor(R.color.blue)); // 设置圆为蓝色
                paint.setStrokeWidth(5);
                paint.setStyle(Paint.Style.STROKE); // 设置空心
                swingTimer++;

                RectF oval = new RectF(x - ringRadius - 1, y - ringRadius - 1,
                        x + ringRadius + 1, y + ringRadius + 1);    // 设置个新的长方形

                // swingTimer is raised first, so each frame adds 20/800×450 = 11.25 degrees. The
                // sweep reaches 90 by frame 8; then a 90-degree arc rotates with start t×11.25−90.
                // From frame 33 the start passes 270 and the sweep becomes 360 minus the start, so
                // the arc shrinks with its end held at 360 until it is empty at frame 40. Frame 41
                // (820 > 800) zeroes the angles and marks the sweep done.
                if (startAngle < 270) {
                    if (swingAngle < 90) {
                        swingAngle = (float) swingTimer * frameRate / swingDuration * 450;
                    } else {
                        startAngle = (float) swingTimer * frameRate / swingDuration * 450 - 90;
                    }
                } else {
                    startAngle = (float) swingTimer * frameRate / swingDuration * 450 - 90;

                    if (swingAngle > 0) {
                        swingAngle = 360 - startAngle;
                    }
                    if (swingTimer * frameRate > swingDuration) {
                        startAngle = 0;
                        swingAngle = 0;
                        swingTimer = 0;
                        isSwingFinish = true;
                    }
                }

                canvas.drawArc(oval, startAngle, swingAngle, false, paint);  //根据进度画圆弧
            }

            //画扩散效果圆
            int colorAlpha = 51;
            //画第一个扩散圆
            if (!isFirstRippleFinish) {
                paint.setStyle(Paint.Style.FILL); // 设置填充
                // Over 540/20 = 27 counted frames, alpha falls from 51 toward 0 and the radius
                // grows from the middle circle to the ring. For example, timer 14 gives alpha 51 −
                // 26 = 25 and, for a 300px view, a radius of about 99.
                int fillAlpha = colorAlpha - (int) ((float) timer * frameRate / rippleDuration * colorAlpha);
                // setAlpha follows setColor, and the next frame's setColor restores the colour's
                // own alpha, so only the ripples come out translucent.
                paint.setAlpha(fillAlpha);
                float r = (float) timer * frameRate / rippleDuration
                        * (ringRadius - middleCircleRadius) + middleCircleRadius;
                canvas.drawCircle(x, y, r, paint);

                if (++timer * frameRate > rippleDuration) {
                    timer = 0;
                    isFirstRippleFinish = true;
                }
            }
            //第一个扩散圆 大于50%，画第二个扩散圆
            if ((float) timer * frameRate / rippleDuration > 0.5) {
                isSecondRippleFinish = false;
            }

            if (!isSecondRippleFinish) {
                paint.setStyle(Paint.Style.FILL); // 设置填充
                int fillAlpha = colorAlpha - (int) ((float) secondTimer * frameRate / rippleDuration * colorAlpha);
                float r = (float) secondTimer * frameRate / rippleDuration
                        * (ringRadius - middleCircleRadius) + middleCircleRadius;
                paint.setAlpha(fillAlpha);
                canvas.drawCircle(x, y, r, paint);
                if (++secondTimer * frameRate > rippleDuration) {
                    secondTimer = 0;
                    isSecondRippleFinish = true;
                }
            }
        }

        // A cycle ends only when all four parts are done. The second-ripple flag returns to true
        // because it starts disarmed until the first ripple passes halfway, and the timers were
        // already zeroed as each part finished.
        if (isSwingFinish && isRippleMiddleFinish && isSecondRippleFinish && isFirstRippleFinish) {
            stopSearch = true;  //动画完结标志置真
            isSwingFinish = false;
            isRippleMiddleFinish = false;
            isSecondRippleFinish = true;
            isFirstRippleFinish = false;
        }
        if (stopSearch) {
            animEndTime = System.currentTimeMillis();
            // A finished cycle waits 500 ms before the next redraw starts phase one again.
            this.postInvalidateDelayed(500);
        } else {
            this.postInvalidateDelayed(5);
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        animStartTime = System.currentTimeMillis();
        // Resetting also sets the running flag; postInvalidate may be called off the UI thread and
        // starts the self-posting redraw chain.
        resetParms();
        this.postInvalidate();
    }

    /**
     * 重置参数
     */
    private void resetParms() {
        isSwingFinish = false;
        isRippleMiddleFinish = false;
        isSecondRippleFinish = true;
        isFirstRippleFinish = false;
        isRunningAnim = true;
        isReversal = false;
        timer = 0;
        secondTimer = 0;
        swingTimer = 0;
        rippleMiddleTimer = 0;
        swingAngle = 0;
        startAngle = 0;
    }

    /**
     * 停止动画
     */
    public void stopAnim()  {
        // Only the flag changes; the next onDraw returns early and posts nothing more.
        isRunningAnim = false;
    }
}
