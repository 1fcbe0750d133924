/*
 * Draws a fixed gray ring with a speaker bitmap and animates a small white circle through a chain
 * of phases, one step per onDraw call. The circle fades in at a start point offset from the ring
 * center, slides to a point below the center, and pulses smaller and larger a configured number of
 * times. It then shows a colored 90-degree arc around itself that fades in and spins. Progress
 * lives in frame counters and finish flags held on the view, and each frame schedules the next
 * with postInvalidateDelayed only while isRunningAnim is set. startAnim resets that state and
 * starts the loop, stopAnim resets it and lets the loop end, and with the repeat attribute the
 * sequence restarts itself after about four turns of the arc.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

/**
 * 动画界面
 */
public class MiaClickView extends View {
    /**
     * Nominal milliseconds per frame. Each timer below counts drawn frames, and a phase ends when
     * frames times this value passes its duration, so the 400 ms fade takes 21 frames whatever the
     * real gap between redraws is; the logged wall-clock times show the real lengths.
     */
    private int frameRate = 20;//毫秒

    /*--------------------------以下由外部接口设置---------------------------*/
    private int ledColor;//灯的颜色，如果不设置，默认黄色

    /*--------------------------大圈区-------------------------- */
    private Bitmap bitmap;//中间的man图片
    /**
     * Diameter in pixels of the gray ring, from styled attribute index 0; half of it less 5 is the
     * ring's drawn radius.
     */
    private float mCircleSize;//大圈尺寸

    /*--------------------------移动-------------------------- */
    private float targetSmallCenterX;//移动目标小圈x
    /**
     * Recomputed on each onDraw from the current width, so a size change moves the point the small
     * circle slides to.
     */
    private float targetSmallCenterY;//移动目标小圈y

    private int translateDuration = 400;//移动时长
    private int translateTimer = 0;//移动计时器
    private boolean isTranslateFinish = false;//移动是否完成

    /*--------------------------缩放-------------------------- */
    private int scaleTimer = 0;//缩放计时器
    private int scaleDuration = 300;//缩放时长

    /**
     * False during the shrinking half of a pulse and true during the growing half; it flips each
     * time scaleTimer passes scaleDuration.
     */
    private boolean isScaleReversal = false;//变化是否倒置
    /**
     * Wanted number of full pulses, from attribute index 1 with a default of 1. clickNum counts
     * completed pulses, and the phase ends as soon as the two are equal, so 0 ends it on its first
     * frame.
     */
    private int setClickNum = 0;//设置点击次数
    private int clickNum = 0;//实际点击次数

    private boolean isScaleFinish = false;//缩放是否完成

    /*--------------------------进度条-------------------------- */
    private int swingTimer = 0;//往复计时器
    private int swingDuration = 1200;//往复时长

    /**
     * Gates both the fade-in counter and the scheduling of the next frame; while it is false,
     * onDraw draws one still frame and requests no more.
     */
    private boolean isRunningAnim=false;//运行动画

    /*--------------------------时长统计-------------------------- */
    private long startTranslateTime = 0;//移动开始时间
    /**
     * Wall-clock start times, used only for the Log lines that report each phase's real length.
     */
    private long startScaleTime = 0;//缩放开始时间
    private long startAlphaTime = 0;//透明开始时间
    private long startLedAlphaTime = 0;//LED透明开始时间

    /*--------------------------透明度-------------------------- */
    private boolean isAlphaFinish = false;//透明是否完成
    private int alphaDuration = 400;//透明时间
    private int alphaTimer;//透明计时器

    private boolean isLedAlphaFinish = false;//Led透明是否完成
    private int ledAlphaDuration = 200;//led透明时间
    private int ledAlphaTimer;//led透明计时器

    private boolean isRepeat = false;//是否重复
    /**
     * Set on the frame that resets a repeating run, so that the following frame waits 300 ms
     * before the next redraw instead of 10 ms.
     */
    private boolean isResetPause = false;//联动重复不能太快

    //画笔
    private Paint paint = new Paint();
    /**
     * Reused for every arc. After the small circle is drawn it still holds that circle's bounds,
     * which the LED arc then uses.
     */
    private RectF rectF = new RectF();

    private float mSmallCircleSize;//小圆尺寸
    private float bitmapWidth;//Man图片宽度
    private float bitmapHeight;//Man图片高度
    private Context mContext;


    public MiaClickView(Context context) {
        this(context, null);
    }

    public MiaClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index rather than by name: 0 ring size, 3 small circle size, 1
        // pulse count, 2 repeat flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MiaClickView);
        // The bitmap is decoded once here, and its size is cached for centering in every frame.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_speaker);

        mCircleSize = ta.getDimension(0, 0);
        mSmallCircleSize = ta.getDimension(3, 0);
        setClickNum = ta.getInteger(1, 1);

        isRepeat = ta.getBoolean(2, false);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        mContext=context;
        ta.recycle();//注意回收
    }

    public void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    /**
     * Advances the animation one step per call. Each branch reads its counter, computes this
     * frame's position, size and alpha, bumps the counter, and sets its phase's finish flag once
     * the duration is passed. Later branches see flags set earlier in the same call, and the end
     * of the method schedules the next call.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //小圈移动目标点
        targetSmallCenterX = this.getWidth() / 2.0f;//竖向居中
        // Both target coordinates, like the ring center, are measured from the width, so the ring
        // center sits width/2 below the top. The target lies below that center by half the bitmap
        // height less 15 dp.
        targetSmallCenterY = this.getWidth() / 2.0f + bitmapHeight / 2.0f-PixelTool.dip2px(mContext,15);

        boolean isPause = false;
        boolean reset = false;
        float mBigCircleCenterX;
        float mBigCircleCenterY;
        float startSmallCircleCenterX;
        float startSmallCircleCenterY;
        float targetSmallCircleCenterX;
        float targetSmallCircleCenterY;
        float currentSmallSize;
        // Defaults used when no branch sets them: fill alpha 127 and stroke alpha 255. The fill
        // pulses between 127 and 183.
        float currentSmallAlpha = 127;
        float maxSmallAlpha = 183;
        float minSmallAlpha = 127;
        float maxSmallSize;
        float minSmallSize;
        float currentBigSize;
        float currentBigAlpha = 255;

        //抗锯齿
        paint.setAntiAlias(true);

        /*--------------------------普通圆环 一直显示-------------------------- */
        mBigCircleCenterX =this.getWidth() / 2.0f  ;//竖向居中
        mBigCircleCenterY =this.getWidth() / 2.0f  ;//竖向居中
        // Drawn radius is half the ring diameter less the 5 px stroke width; for mCircleSize 200
        // it is 95.
        currentBigSize = mCircleSize / 2.0f - 5;

        paint.setColor(getResources().getColor(R.color.gray));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        rectF.left = mBigCircleCenterX - currentBigSize - 1;
        rectF.top = mBigCircleCenterY - currentBigSize - 1;
        rectF.right = mBigCircleCenterX + currentBigSize + 1;
        rectF.bottom = mBigCircleCenterY + currentBigSize + 1;

        canvas.drawArc(rectF, 0, 360, false, paint);

        /*--------------------------中间喇叭 一直显示-------------------------- */
        canvas.drawBitmap(bitmap, mBigCircleCenterX - bitmapWidth / 2-1,
                mBigCircleCenterY - bitmapWidth / 2-1, paint);

        /*--------------------------初始化-------------------------- */
        startSmallCircleCenterX = mSmallCircleSize / 2.0f + mBigCircleCenterX + currentBigSize - 75.0f;
        // Start point of the small circle, offset from the ring center by the ring radius plus the
        // small radius, less fixed pixel amounts. With center 100, radius 95 and mSmallCircleSize
        // 40 it is (140, 190).
        startSmallCircleCenterY = mSmallCircleSize / 2.0f + mBigCircleCenterY + currentBigSize - 25.0f;

        maxSmallSize = mSmallCircleSize / 2.0f - 2;
        // The pulse shrinks to 90% of the full radius; for mSmallCircleSize 40 that is from 18
        // down to 16.2.
        minSmallSize = maxSmallSize * 0.9f;
        currentSmallSize = maxSmallSize;

        // The white paint keeps the STROKE style set for the ring, so the first small-circle draw
        // is an outline. setColor also resets the alpha, which setAlpha overrides below.
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(2);

        /*--------------------------移动过程-------------------------- */
        if (!isTranslateFinish && isAlphaFinish) {
            // Slide phase: the fraction is frames times 20 over 400, which is 0.05 per frame. At
            // translateTimer 20 it is exactly 1, and that frame is held 150 ms; on the next frame
            // 1.05 is clamped to 1 and the phase ends.
            float scale = (float) (translateTimer) * this.frameRate / (float) (translateDuration);
            if (scale > 1) {
                scale = 1;
                isTranslateFinish = true;
                translateTimer = 0;
                Log.d("MiaClickView", "TranslateTime = " + (System.currentTimeMillis() - startTranslateTime));
                startScaleTime = System.currentTimeMillis();//缩放动画时长统计
            } else {
                if (scale == 1) {
                    isPause = true;
                }
                translateTimer++;
            }
            // Linear interpolation from the start point to the target by the clamped fraction.
            targetSmallCircleCenterX = (targetSmallCenterX - startSmallCircleCenterX) * scale + startSmallCircleCenterX;
            targetSmallCircleCenterY = (targetSmallCenterY - startSmallCircleCenterY) * scale + startSmallCircleCenterY;
        } else if (isTranslateFinish) {
            // Once the slide is over, the circle stays on the target for all later phases.
            targetSmallCircleCenterX = targetSmallCenterX;
            targetSmallCircleCenterY = targetSmallCenterY;
        } else {
            // Fade-in phase at the start point: stroke alpha rises to 255 and fill alpha to 127.
            // Before startAnim the counter is 0, so the small circle is drawn fully transparent.
            targetSmallCircleCenterX = startSmallCircleCenterX;
            targetSmallCircleCenterY = startSmallCircleCenterY;
            //透明度渐变 内圆
            currentSmallAlpha = (float) (alphaTimer) * this.frameRate / (float) (alphaDuration) * minSmallAlpha;
            currentBigAlpha = (float) (alphaTimer) * this.frameRate / (float) (alphaDuration) * 255;
            if (isRunningAnim) {//进入主页加入延迟不能运行
                alphaTimer++;
            }
            // The counter is read before this check, so frames 0 to 20 are drawn with alpha up to
            // 255, and the phase ends when the counter reaches 21 (420 > 400).
            if (alphaTimer * frameRate > alphaDuration) {
                isAlphaFinish = true;
                startTranslateTime = System.currentTimeMillis();//统计移动动画时长
                Log.d("MiaClickView", "======alphaTime: "+(System.currentTimeMillis() - startAlphaTime));
            }
        }
        /*--------------------------反复缩放过程-------------------------- */
        if (isTranslateFinish && !isScaleFinish) {
            //达到缩放时长 重置时间
            if (scaleTimer * frameRate > scaleDuration) {
                //更新变化
                isScaleReversal = !isScaleReversal;
                // A half pulse lasts until scaleTimer reaches 16 (320 > 300). The timer is reset
                // to 0 before this frame is computed, so each half draws fractions from 0 up to 15
                // × 20 / 300 = 1.0.
                scaleTimer = 0;
                // A pulse counts once the growing half ends and the flag returns to false. With
                // setClickNum 2 the phase takes two shrink-grow cycles, about 64 frames.
                if (!isScaleReversal) {//完成一次缩放往复则计数
                    clickNum++;
                }
            }
            if (clickNum == setClickNum) {//点击次数到了
                isScaleFinish = true;
                //灯光动画时长统计
                startLedAlphaTime = System.currentTimeMillis();
                Log.d("MiaClickView", "ScaleTime = " + (System.currentTimeMillis() - startScaleTime));
                currentSmallSize = maxSmallSize;
                currentSmallAlpha = minSmallAlpha;//总是恢复

            } else if (isScaleReversal) {//由小变大 透明度降低
                // Growing half: the radius goes from the 90% size back to full, and fill alpha
                // goes from 183 down to 127.
                currentSmallSize = (float) (scaleTimer) * frameRate / (float) (scaleDuration) * (maxSmallSize - minSmallSize) + minSmallSize;
                currentSmallAlpha = (float) (scaleTimer) * frameRate / (float) (scaleDuration) * (minSmallAlpha - maxSmallAlpha) + maxSmallAlpha;
            } else {
                // Shrinking half: the radius goes from full to 90%, and fill alpha goes from 127
                // up to 183.
                currentSmallSize = (float) (scaleTimer) * frameRate / (float) (scaleDuration) * (minSmallSize - maxSmallSize) + maxSmallSize;
                currentSmallAlpha = (float) (scaleTimer) * frameRate / (float) (scaleDuration) * (maxSmallAlpha - minSmallAlpha) + minSmallAlpha;
            }
            scaleTimer++;
        }
        // Keeps the circle at full size and base alpha on each frame after the pulses end.
        if (isScaleFinish) {
            currentSmallSize = maxSmallSize;
            currentSmallAlpha = minSmallAlpha;//总是恢复为初始
        }

        /*--------------------------绘制前景圈 最终目的-------------------------- */
        paint.setAlpha((int)currentBigAlpha);
        // These bounds stay in rectF after the circle is drawn and frame the LED arc, so the arc
        // sits on the small circle's outline.
        rectF.left = targetSmallCircleCenterX - currentSmallSize - 1;
        rectF.top = targetSmallCircleCenterY - currentSmallSize - 1;
        rectF.right = targetSmallCircleCenterX + currentSmallSize + 1;
        rectF.bottom = targetSmallCircleCenterY + currentSmallSize + 1;

        canvas.drawArc(rectF, 0, 360, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // The fill uses its own alpha and is drawn over the stroked outline with the same center
        // and radius.
        paint.setAlpha((int)currentSmallAlpha);
        canvas.drawCircle(targetSmallCircleCenterX, targetSmallCircleCenterY, currentSmallSize, paint);

        //画进度条
       if( isScaleFinish){
           // ledColor is passed to getResources().getColor, so it is a color resource id, not an
           // ARGB value; 0, the unset value, falls back to yellow. The style goes back to STROKE
           // after the fill above.
           paint.setColor(getResources().getColor(ledColor == 0 ? R.color.yellow : ledColor));
           paint.setStrokeWidth(5);
           paint.setStyle(Paint.Style.STROKE);

        //透明度渐变
        if (!isLedAlphaFinish) {
            // LED fade-in: alpha rises by 25.5 per frame. Because the check comes after the
            // increment, the fade ends after 11 frames (11 × 20 > 200).
            float ledAlpha = (float) (ledAlphaTimer) * this.frameRate / ledAlphaDuration * 255;
            paint.setAlpha((int) ledAlpha);
            ledAlphaTimer++;
            if (ledAlphaTimer * frameRate > ledAlphaDuration) {
                isLedAlphaFinish = true;
                Log.d("MiaClickView", "ledAlphaTime = " + (System.currentTimeMillis() - startLedAlphaTime));
            }
        }

        // Angles run clockwise from three o'clock, so the 90-degree arc starts at -135. Once the
        // fade is over it turns 6 degrees per frame (20 / 1200 × 360), a full turn every 60
        // frames.
        float startAngle = -135;
        if (isLedAlphaFinish) {//旋转进度条
            startAngle = (float) (swingTimer) * this.frameRate / swingDuration * 360 - 135;
            swingTimer++;
        }

        //绘制进度条
        canvas.drawArc(rectF, startAngle, 90, false, paint);
        //是否完了
        if (isRepeat && swingTimer * frameRate > swingDuration * 4) {
            // With the repeat flag, the run restarts after swingTimer passes 240, just over four
            // turns. reset makes the scheduling below add a pause.
            resetData();
            reset = true;
        }
    }

    /*--------------------------刷新画布-------------------------- */
        if (isPause && isRunningAnim) {//移动静止
        // isPause is true only on the frame where the slide fraction is exactly 1, which gives the
        // circle a 150 ms stop at the target.
        postInvalidateDelayed(100 + 50);
    } else {
            if (isRunningAnim) {
                if (isResetPause) {//重新应该停顿开始
                    isResetPause=false;
                    // This is the first frame after a reset, which is drawn fully transparent, so
                    // the restart begins with a 300 ms gap.
                    postInvalidateDelayed(300);
                }else{
                    // Normal pace: while running, a redraw is requested 10 ms later. With
                    // isRunningAnim false no redraw is requested, and the loop ends.
                    postInvalidateDelayed(10);
                    if (reset) {//重设了停顿
                        isResetPause=true;
                    }
                }
            }
        }
}



    //重置数据
    private void resetData() {
        //重置
        startAlphaTime = System.currentTimeMillis();
        // Performs the same reset as startAnim but without postInvalidate, because it runs inside
        // onDraw, which schedules the next frame itself.
        isRunningAnim=true;
        translateTimer = 0;
        scaleTimer = 0;
        clickNum = 0;
        swingTimer = 0;

        isTranslateFinish = false;
        isScaleReversal = false;//变化是否倒置
        isScaleFinish = false;

        isAlphaFinish = false;
        isLedAlphaFinish = false;

        alphaTimer = 0;
        ledAlphaTimer = 0;
    }

    //开始动画
    public void startAnim() {
        //重置
        startAlphaTime = System.currentTimeMillis();
        // Restarts the phases from the fade-in. postInvalidate, which can be called from any
        // thread, begins the frame loop.
        isRunningAnim=true;
        translateTimer = 0;
        scaleTimer = 0;
        clickNum = 0;
        swingTimer = 0;

        isTranslateFinish = false;
        isScaleReversal = false;//变化是否倒置
        isScaleFinish = false;

        isAlphaFinish = false;
        isLedAlphaFinish = false;

        alphaTimer = 0;
        ledAlphaTimer = 0;
        postInvalidate();
    }

    //停止动画
    public void stopAnim() {
        //重置

        isRunningAnim=false;
        // Clears the phase counters, the flags and isRunningAnim, but requests no redraw, so the
        // last frame stays on screen until the view is redrawn. That redraw shows the start state
        // with a transparent circle and schedules nothing further.
        translateTimer = 0;
        scaleTimer = 0;
        clickNum = 0;
        swingTimer = 0;

        isTranslateFinish = false;
        isScaleReversal = false;//变化是否倒置
        isScaleFinish = false;

        isAlphaFinish = false;
        isLedAlphaFinish = false;

        alphaTimer = 0;
        ledAlphaTimer = 0;
    }

}
