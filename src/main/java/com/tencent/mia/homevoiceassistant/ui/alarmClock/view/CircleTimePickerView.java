/*
 * Draws a two-ring clock face for picking an alarm time and turns finger drags on it into an hour
 * and a minute. The inner ring's sweep angle counts 30 degrees per hour over two turns for a full
 * day. The outer ring's angle counts 6 degrees per minute, and moving it also turns the inner ring
 * by a twelfth. Both angles may leave their ranges while dragging; getHour, getMinute and
 * reclaimIneerAndOuterSweepAngle bring them back. Touch-down picks a ring by distance from the
 * center and jumps its point to the finger, playing a correction animation when the jump exceeds
 * ten degrees and a text emphasis animation otherwise; moves add the swept angle, and touch-up
 * rounds to the nearest minute. Every draw pass recomputes the point positions and, unless a
 * programmatic intro is running, the time strings, then draws the text, the points and, while the
 * outer ring is dragged, a magnifier of nearby minutes.
 */
package com.tencent.mia.homevoiceassistant.ui.alarmClock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.alarmClock.utils.AlarmUtils;
import com.tencent.mia.mutils.Log;

/**
 * 两个滑动的小圆圈，内圆12小时进度复合两圈，外圈一圈6分钟一个度数
 */
public class CircleTimePickerView extends CircleClockBaseView {

    public static final String TAG = "CircleTimePickerView";

    /**
     * Largest jump in degrees that a touch-down may cause on either ring without a correction
     * animation; larger jumps go through addAnmimation, smaller ones through addScaleAnmimation.
     */
    private static final float MAX_SUB_ANGLE = 10.f;

    private static final int HOUR_OF_ANGLE = 30; //小时进度(度数)
    private static final int MINUTE_OF_ANGLE = 6; //分钟进度(度数)
    /**
     * A full outer turn of 360 degrees therefore moves the inner ring by 30 degrees, which is one
     * hour.
     */
    private static final int RATIO_ANGLE_HOUR_MINUTE = 12; //小时分钟度数比例

    private static final int CIRCLE_DEGREE = 360; //圆周度数

    private static final int DAY_OF_HOUR = 24; //一天24小时
    private static final int HOUR_OF_MINUTE = 60; //一小时60分钟

    /**
     * Touch-down counts only between mCircleRadius - 120 and mOuterRadius + 50 pixels from the
     * center, so a finger may land a little outside the outer ring or well inside the inner one.
     */
    private static final int OUTER_TOUCH_OUTER_OFFSET = 50; //touch外圈的外侧触摸缓冲距离

    private static final int INNER_TOUCH_INNER_OFFSET = 120; //touch内圈的内侧触摸缓冲距离

    /**
     * Set in checkSubAngle from the correction angle at about 5.56 ms per degree; the animators
     * themselves run for ANIMATION_DURATION.
     */
    private static int mAnimationTime = 1000; /* 动画运行总时间 */
    private static final int ANIMATION_DURATION = 500;/* 单次动画运行总时间 */

    /**
     * Alpha bytes for dimmed and highlighted digits; animations interpolate between them and shift
     * the result into the top byte of a white color.
     */
    private static int ALPHA_0X33 = 0x33; /* 数字透明度 */
    private static int ALPHA_0XCC = 0xCC; /* 数字透明度 */

    /**
     * Values of mSlidingCircle; touchUp sets it to -1 when no ring is being dragged.
     */
    private static final int SLILDING_CIRCLE_OUTER = 0; //滑动外圈
    private static final int SLILDING_CIRCLE_INNER = 1; //滑动内圈

    private float mInnerPointOffset; //内圈小圆点相对于内圈边缘的偏移量
    private float mInnerPointRadius; //内圈小圆的的半径
    private int mInnerPointColor; // 内圈小圆点的颜色

    private float mOuterX; //外圈小圆点的X轴位置
    private float mOuterY; //外圈小圆点的Y轴位置

    private float mInnerX; //内圈小圆点的X轴位置
    private float mInnerY; //内圈小圆点的Y轴位置

    /**
     * Unbounded during a drag; reclaimIneerAndOuterSweepAngle sets it back to minute * 6, within 0
     * to 354.
     */
    private float mOuterSweepAngle; //记录外部小圈旋转的角度度数

    /**
     * Spans two turns for a day: 0 to 360 covers hours 0 to 11 and 360 to 720 covers hours 12 to
     * 23, each hour being 30 degrees plus half a degree per minute.
     */
    private float mInnerSweepAngle; //记录内部小圈旋转的角度度数

    private float mStartX; //开始触碰时X轴位置
    private float mStartY; //开始触碰时Y轴位置

    private boolean mEnableTouch = true; //是否触碰有效

    /**
     * Set when a correction animation starts and cleared when it ends; while it is set, touch
     * events are consumed without moving either ring.
     */
    private boolean mIsRunAnimation = false; //是否在执行scroll动画

    /**
     * Also set when a correction starts, but cleared only on ACTION_UP, so the rest of the gesture
     * that triggered the correction is ignored even after the animation has ended.
     */
    private boolean mHasAnimation = false; //是否在执行Acton 动画

    private boolean mTouchMove = false; // 是否正在移动

    /**
     * When true, caculateMovingPoints leaves mHourValue and mMinuteValue as the programmatic
     * setters wrote them; a handled touch event clears it.
     */
    private boolean mSmoothAnimate; // 是否在平滑移动画
    /**
     * Set by clickTimeFormat12 after it shifts the inner angle by a full turn; the next
     * checkSubAngle takes 360 off the inner delta once and clears the flag.
     */
    private boolean mAddOneCircle;

    private boolean mShowMagnifier = false; //是否显示放大显示

    /**
     * Updated by touchMove with a one-degree dead band; a move inside that band keeps the previous
     * direction.
     */
    private boolean mMoveClockwise = false; //顺时针移动

    /**
     * Added on top of mTextInitLargeSize for the dragged ring's number, scaled by the animation
     * ratio.
     */
    private float mTextAnimChangeMaxSize = getResources().getDimension(R.dimen.clock_view_animate_text_size); //文字变化的大小
    private int mTextInitLargeSize = getResources().getDimensionPixelSize(R.dimen.minute_text_size); //初始文字大小
    private int mTextInitSmallSize = getResources().getDimensionPixelSize(R.dimen.hint_text_size); //初始文字大小
    private int mTimeFormat; //24小时制 0, 12小时制 1 AM ， 2 PM
    private int mAmPmHorzionPadding = getResources().getDimensionPixelSize(R.dimen.clock_view_am_horzion_padding); //AM PM 左右间距
    private RectF mAmRectF = new RectF();
    private RectF mPmRectF = new RectF();

    /**
     * Magnifier digits move between the max and normal sizes as the outer angle passes through a
     * minute step.
     */
    private float mMgfTextSizeMax = getResources().getDimension(R.dimen.magnifier_anim_text_size_max); /* 放大镜的最大文字大小 */
    private float mMgfTextSizeMin = getResources().getDimension(R.dimen.magnifier_anim_text_size_normal); /* 放大镜的普通文字 */
    private float mMgfScaleLarge = getResources().getDimension(R.dimen.magnifier_scale_large_distance);
    private float mMgfScaleSmall = getResources().getDimension(R.dimen.magnifier_scale_small_distance);
    private float mMgfTextDistance = getResources().getDimension(R.dimen.magnifier_text_distance);
    private int mColorWhite_19 = 0x19ffffff; /* 19 uncheck 透明白色 */
    private int mColorWhite_e5 = 0xe5ffffff; /* e5 check 透明白色 */
    private int mColorBlack_19 = 0x19000000; /* 19 uncheck 透明黑色 */
    private int mColorWhite_33 = 0x33ffffff; /* 33 normal 透明白色 */
    private int mColorWhite_cc = 0xccffffff; /* cc high 透明白色 */
    private float mMagnifierRadius = getResources().getDimension(R.dimen.magnifier_radius); /* 放大镜半径 */
    /**
     * Reused by drawMagnifier for the circular clip, so the path is reset rather than allocated on
     * each frame.
     */
    private Path mPath = new Path();

    private float mOuterRadius;

    private float mOuterPointOffset; //外圈小圆点相对于外圈边缘的偏移量

    private float mOuterPointRadius; //外圈小圆的的半径

    private int mOuterPointColor; // 外圈小圆点的颜色

    private int mOuterCircleColor; //外圈圆的颜色

    private OnDoubleSlideListener mSildeListener; //滑动回调

    private int mSlidingCircle; //记录滑动的是外圈还是内圈,-1未开始识别,0,滑动外圈,1,滑动内圈


    /**
     * Reads ring sizes, offsets and colors from resources; mCircleRadius is the inner ring's
     * radius and is held by the base class.
     */
    public CircleTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //画笔
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        //内圈
        mInnerPointOffset = getResources().getDimension(R.dimen.circle_time_picker_inner_point_offset);
        mInnerPointRadius = getResources().getDimension(R.dimen.circle_time_picker_inner_point_radius);
        mInnerPointColor = getResources().getColor(R.color.white_dark);
        mCircleRadius = getResources().getDimension(R.dimen.circle_time_picker_inner_radius);

        //外圈
        mOuterCircleColor = 0x1AFFFFFF;
        mOuterRadius = getResources().getDimension(R.dimen.circle_time_picker_outer_radius);
        mOuterPointOffset = getResources().getDimension(R.dimen.circle_time_picker_outer_point_offset);
        mOuterPointRadius = getResources().getDimension(R.dimen.circle_time_picker_outer_point_radius);
        mOuterPointColor = getResources().getColor(R.color.white_dark);

        //text
        setHourTypeface(BOLD_TYPEFACE); // 设置时间的字体
        setMinuteTypeface(THIN_TYPEFACE); // 设置分钟的字体
        setHintTypeface(REGULAR_TYPEFACE);
        mHourSize = getResources().getDimensionPixelSize(R.dimen.digital_main_clock_text_size);
        mMinuteSize = getResources().getDimensionPixelSize(R.dimen.digital_main_clock_text_size);
        mHintTextSize = getResources().getDimensionPixelSize(R.dimen.bottom_text_size);
        mHourTextColor = mTextColor;
        mMinuteTextColor = mTextColor;
        // Below API 19 a software layer makes drawMagnifier's path clipping render in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 需要在初始化界面之前调用
     *
     * @param hour   小时, 0-23
     * @param minute 分钟，0-59
     */
    public void setDefaultTime(int hour, int minute) {
        // Forces 24-hour mode without touching the AM/PM hint; for 14:30 the inner angle is 420 +
        // 180 / 12 = 435 and the outer angle is 180.
        mTimeFormat = 0;//直接时间的24小时制
        mInnerSweepAngle = hour * HOUR_OF_ANGLE;
        mOuterSweepAngle = minute * MINUTE_OF_ANGLE;
        mInnerSweepAngle = mInnerSweepAngle + (mOuterSweepAngle / RATIO_ANGLE_HOUR_MINUTE);
    }

    /**
     * 需要在初始化界面之前调用
     *
     * @param hour      小时, 0-23
     * @param minute    分钟
     * @param isTime_24 是否24小时制
     */
    public void setDefaultTime(int hour, int minute, boolean isTime_24) {
        // Unlike the two-argument form, this also picks the AM/PM hint from the hour when in
        // 12-hour mode.
        setTime12Or24(hour, isTime_24);
        mInnerSweepAngle = hour * HOUR_OF_ANGLE;
        mOuterSweepAngle = minute * MINUTE_OF_ANGLE;
        mInnerSweepAngle = mInnerSweepAngle + mOuterSweepAngle / RATIO_ANGLE_HOUR_MINUTE;
    }

    /**
     * 修改时间并且设置指针为0度，这是动画开始时候调用的。
     *
     * @param hour      小时
     * @param minute    分钟
     * @param isTime_24 是否24小时制
     */
    public void setDefaultStartTime(int hour, int minute, boolean isTime_24) {
        // Keeps caculateMovingPoints from rewriting the text while both points sit at 0 degrees,
        // so the target time shows from the first frame.
        mSmoothAnimate = true;
        setTime12Or24(hour, isTime_24);
        mInnerSweepAngle = 0;
        mOuterSweepAngle = 0;
        mHourValue = getHourValue(hour);
        mMinuteValue = getMinuteValue(minute);
        invalidate();
    }

    /**
     * 平滑改变角度
     *
     * @param hour      小时
     * @param minute    分钟
     * @param isTime_24 是否是24小时制
     * @param ratio     变化比例
     */
    public void setAnimateTimeAngle(int hour, int minute, boolean isTime_24, float ratio) {
        mSmoothAnimate = true;
        setTime12Or24(hour, isTime_24);
        // The hour is folded into 0 to 11 so the intro sweep stays within one inner turn; for
        // 15:40 the target is 90 + 240 / 12 = 110, and a ratio of 0.5 draws the inner point at 55
        // and the outer point at 120.
        float innerAngle = hour;
        if (innerAngle >= 12)
            innerAngle = innerAngle - 12;
        innerAngle *= HOUR_OF_ANGLE;

        float outterAngle = minute * MINUTE_OF_ANGLE;
        innerAngle = innerAngle + (outterAngle / RATIO_ANGLE_HOUR_MINUTE);

        mHourValue = getHourValue(hour);
        mMinuteValue = getMinuteValue(minute);
        mOuterSweepAngle = outterAngle * ratio;
        mInnerSweepAngle = innerAngle * ratio;
        invalidate();
    }

    /**
     * Sets mTimeFormat to 0 in 24-hour mode, or else to the AM/PM code that AlarmUtils.getTimeAMPM
     * gives for the hour, and puts the matching label in mMinuteHint, which is null in 24-hour
     * mode.
     */
    public void setTime12Or24(int hour, boolean isTime_24) {
        mTimeFormat = isTime_24 ? 0 : AlarmUtils.getTimeAMPM(hour);
        if (mTimeFormat == 1) {
            mMinuteHint = AlarmUtils.getAMString();
        } else if (mTimeFormat == 2) {
            mMinuteHint = AlarmUtils.getPMString();
        } else {
            mMinuteHint = null;
        }
    }

    /**
     * Unlike setTime12Or24, this leaves mMinuteHint as it was.
     */
    public void setTimeFormat(boolean isTime_24) {
        mTimeFormat = isTime_24 ? 0 : AlarmUtils.getTimeAMPM(getHour());
    }

    public void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
    }

    public void setDoubleSlideListener(OnDoubleSlideListener listener) {
        mSildeListener = listener;
    }

    /**
     * 刷新进行时间格式切换
     *
     * @param which Number format:0
     *              AM format:1
     *              PM format:2
     * @return 是否处理了切换
     */
    public boolean clickTimeFormat12(int which) {
        // Returns false for the 24-hour value or while an animation or drag is active; when idle
        // and the format already equals which, it returns true without changing anything.
        if (which == 0) return false;
        if (mIsRunAnimation) return false;
        if (mHasAnimation) return false;
        if (mTouchMove) return false;

        if (mTimeFormat != which) {
            mTimeFormat = which;
            if (which == 1) {
                // A 12-hour shift is one inner turn: AM subtracts 360 and PM adds 360, so an inner
                // angle of 450 (15:00) becomes 90 (3:00).
                mInnerSweepAngle = mInnerSweepAngle - 360;
            } else {
                mInnerSweepAngle = mInnerSweepAngle + 360;
            }

            // Listeners get the shifted time at once, together with the inner angle exactly as
            // shifted above.
            if (null != mSildeListener) {
                mSildeListener.onSlideMove(getHour(), getMinute());
                mSildeListener.onSlideOver(getHour(), getMinute(), mInnerSweepAngle, mOuterSweepAngle);
            }
            mAddOneCircle = true;
            invalidate();
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Positions and strings are refreshed before the base class draws, so text and points
        // match the current angles; the magnifier is drawn last, over everything else.
        caculateMovingPoints();
        super.onDraw(canvas);
        drawTimeValue(canvas);
        drawMovingPoints(canvas);
        drawMagnifier(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A lift clears the drag and magnifier flags before the enable check, so disabling touch
        // in the middle of a gesture still ends the drag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mShowMagnifier = false;
            mTouchMove = false;
        }

        if (!mEnableTouch) return true;

        if (event.getAction() == MotionEvent.ACTION_UP)
            mHasAnimation = false;
        // While a correction runs, events are consumed but do not move either ring.
        if (mIsRunAnimation) return true;
        if (mHasAnimation) {
            return true;
        }

        // A hand touch takes over from any programmatic intro, so the text follows the angles
        // again.
        mSmoothAnimate = false;
        // Keeps scrolling parents from taking over the gesture once this view handles it.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A false return for touches outside the ring band means the view receives no
                // further events for that gesture.
                return touchStart(x, y);
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
        }
        return true;
    }

    private boolean touchStart(float x, float y) {

        double distanceFromCenter = distanceFromCircleCenter(mCenterX, mCenterY, x, y);

        Log.i(TAG, "touchStart distance:" + distanceFromCenter);
        if (distanceFromCenter > mOuterRadius + OUTER_TOUCH_OUTER_OFFSET || distanceFromCenter < mCircleRadius - INNER_TOUCH_INNER_OFFSET) { //距离圆心的距离大于外圈外缓冲或者小于内圈内缓冲都不触发触摸
            return false;
        }

        // Touch-down on either ring turns on the magnifier and marks a drag as in progress until
        // ACTION_UP.
        mShowMagnifier = true;

        mTouchMove = true;

        mStartX = x;
        mStartY = y;

        float lastInnerAngle = mInnerSweepAngle; //动画开始内圈的位置度数
        float lastOutterAngle = mOuterSweepAngle; //动画开始外圈旋转的度数

        boolean isContainsOutterCircle = true;

        // The reference point sits straight above the center, so the angle reads 0 at the top and
        // grows clockwise on screen: a touch right of center gives 90, below gives 180 and left
        // gives 270.
        float touchAngle = (float) caculateAngleBetweenPoints(mCenterX, mCenterY, mCenterX, mCenterY - mOuterRadius, x, y); //以中心正上方outerRadius高度的默认位置为scrollAngle为0度,

        touchAngle = (float) Math.toDegrees(touchAngle) * -1; // 相对于圆心，角度上方为0度，顺时针角度逐渐增大，也就是在右边的y坐标在 0到180度之间， 左面是在-180到0度之间

        // Atan2 differences land between -90 and 270 here; adding 360 to negative values maps them
        // into 0 to 360.
        if (touchAngle < 0) touchAngle += 360;

        if (touchAngle > 360) touchAngle = touchAngle - 360;

        // Inside the inner radius, the inner point jumps straight to the finger in whichever half
        // of the day the current hour lies; reclaimIneerAndOuterSweepAngle in checkSubAngle then
        // restores the minute share of the angle.
        if (distanceFromCenter < mCircleRadius) {
            mSlidingCircle = SLILDING_CIRCLE_INNER; // 内圈
            if (getHour() >= 12) {
                mInnerSweepAngle = touchAngle + 360; //在12-24点，内圈最小值为360
            } else {
                mInnerSweepAngle = touchAngle;//在0-12点，内圈最小值为0
            }

            isContainsOutterCircle = false;
            Log.i(TAG, "touchStart inner circle angle:" + touchAngle + ", position:" + mCenterX + ", mCenterY" + mCenterY);
        } else { //移动外部圈
            mSlidingCircle = SLILDING_CIRCLE_OUTER;
            // The hour follows a twelfth of the minute jump: from 3:10 (inner 95, outer 60), a tap
            // at 270 gives a jump of 210 and an inner angle of 112.5, which reads as 3:45.
            float subAngle = touchAngle - mOuterSweepAngle; //点击与上次移动记录相比，角度相差的度数

            mOuterSweepAngle = touchAngle;

            mInnerSweepAngle = mInnerSweepAngle + subAngle / RATIO_ANGLE_HOUR_MINUTE;

            Log.i(TAG, "touchStart outer circle angle:" + touchAngle + ", position:" + mCenterX + ", mCenterY" + mCenterY);
        }

        // 角度变化较大时执行校正动画
        checkSubAngle(lastOutterAngle, lastInnerAngle, isContainsOutterCircle);

        return true;
    }

    //touch_down之后，如果角度超过一定范围，需要进行校正
    private void checkSubAngle(float lastOutterAngle, float lastInnerAngle, boolean isContainsOutterCircle) {
        // Normalizes the new angles first, which also reports onSlideOver, so the deltas below
        // compare normalized targets with the angles held before the touch.
        reclaimIneerAndOuterSweepAngle();

        float subOutterAngle = 0;
        // A touch on the inner ring leaves the minute alone, so only the inner delta decides in
        // that case.
        if (isContainsOutterCircle)
            subOutterAngle = mOuterSweepAngle - lastOutterAngle;

        float subIneerAngle = mInnerSweepAngle - lastInnerAngle;
        if (mAddOneCircle) {
            subIneerAngle -= 360;
            mAddOneCircle = false;
        }

        // Continuing the 3:10 to 3:45 case, the outer delta of 210 exceeds 10, becomes -150 after
        // calculateSubAngle, and animates backwards from 60 to -90, which reads as minute 45.
        if (Math.abs(subOutterAngle) > MAX_SUB_ANGLE || Math.abs(subIneerAngle) > MAX_SUB_ANGLE) {
            mIsRunAnimation = true;
            mHasAnimation = true;
            Log.d(TAG, "subOutterAngle:" + subOutterAngle + ", subIneerAngle:" + subIneerAngle + ", lastOutterAngle:" + lastOutterAngle + ", lastInnerAngle:" + lastInnerAngle
                    + ", mOuterSweepAngle:" + mOuterSweepAngle + ", mInnerSweepAngle:" + mInnerSweepAngle);
            subIneerAngle = calculateSubAngle(subIneerAngle);
            subOutterAngle = calculateSubAngle(subOutterAngle); // 如果subOutterAngle大于180，那么就按照360-来回撤， 如果小于-180 ，就按照360+来回撤

            if (isContainsOutterCircle)
                mAnimationTime = calculateAnimatorDurtionTime(subOutterAngle);
            else
                mAnimationTime = calculateAnimatorDurtionTime(subIneerAngle);
            // Hides the magnifier during the correction; it stays off until the next handled move
            // or touch-down turns it on.
            addAnmimation(subOutterAngle, subIneerAngle, lastOutterAngle, lastInnerAngle, isContainsOutterCircle);
            mShowMagnifier = false;

        } else {
            // Small jumps keep the new angles as they are and only animate the emphasis of the
            // text.
            addScaleAnmimation(isContainsOutterCircle);
            invalidate();
        }
    }

    /**
     * 获取执行动画的时间
     *
     * @param subAngle 需要变换的角度
     * @return 实行动画的时间
     */
    private int calculateAnimatorDurtionTime(float subAngle) {
        // About 5.56 ms per degree, so a half turn of 180 degrees gives 999 ms after truncation.
        return (int) (Math.abs(subAngle) * 5.5555553f);
    }

    /**
     * 适配算法：<br>
     * 如果 大于180度到360度，应该是角度(360-角度)*-1，反之 小于-180到-360，应该是角度(360+角度)<br>
     * 如大于 180度，减360 ，<br> 181度 --> -179度，<br> 270度 --> -90度，<br>  小于-180度 加360<br> -181度 --> 179度, -270度 --> 90度<br>
     *
     * @param angle 旋转角度（正数为顺时针，负数为逆时针）
     */
    private float calculateSubAngle(float angle) {
        if (angle > 180) {
            angle = angle - 360;
        }
        if (angle < -180) {
            angle = angle + 360;
        }
        return angle;
    }

    /**
     * 添加动画
     *
     * @param subOutterAngle       外盘旋转角度
     * @param subIneerAngle        内盘旋转角度
     * @param lastOutterAngle      上次按下外盘旋转角
     * @param lastInnerAngle       上次按下内盘旋转角
     * @param isContainsOutterCircle 是否包含外环
     */
    private void addAnmimation(final float subOutterAngle, final float subIneerAngle, final float lastOutterAngle, final float lastInnerAngle, final boolean isContainsOutterCircle) {
        // The end points are in the unnormalized frame that starts from the pre-touch angles, and
        // they are used only to clamp the overshoot below.
        final float endOutterAngle = subOutterAngle + lastOutterAngle;
        final float endIneerAngle = subIneerAngle + lastInnerAngle;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // Positive deltas run up to 3 degrees ahead of the linear path and are clamped at
                // the end value; negative deltas follow the plain linear path.
                mOuterSweepAngle = lastOutterAngle + (progress * subOutterAngle) + (subOutterAngle > 0 ? progress * 3 : 0); //旋转外盘
                mInnerSweepAngle = lastInnerAngle + (progress * subIneerAngle) + (subIneerAngle > 0 ? progress * 3 : 0); //旋转内盘

                if (subOutterAngle > 0 && mOuterSweepAngle > endOutterAngle) {
                    mOuterSweepAngle = endOutterAngle;
                }
                if (subIneerAngle > 0 && mInnerSweepAngle > endIneerAngle) {
                    mInnerSweepAngle = endIneerAngle;
                }

                float ratio;
                // Ratio rises from 0 to 1 at mid-animation and falls back to 0, snapping when
                // within 0.05 of either end; at progress 0.25 it is 0.5.
                if (progress < 0.5f) {
                    ratio = 2 * progress;
                } else {
                    ratio = Math.abs(2 * progress - 2);
                }
                ratio = ratio > 0.95f ? 1.0f : ratio;
                ratio = ratio < 0.05f ? 0.0f : ratio;
                // Alpha grows linearly from 0x33 to 0xCC and is moved into the top byte over
                // white; at progress 0.25 it is 51 + 38 = 89.
                int alpha = ALPHA_0X33 + (int) ((ALPHA_0XCC - ALPHA_0X33) * progress);
                alpha <<= 24;
                // The dragged ring's number swells and shrinks with the ratio, while the other
                // ring's number fades in.
                if (isContainsOutterCircle) {
                    mMinuteSize = mTextInitLargeSize + (int) (mTextAnimChangeMaxSize * ratio);
                    mHourSize = mTextInitLargeSize;
                    mHourTextColor = alpha | 0x00FFFFFF;
                    mMinuteTextColor = getResources().getColor(R.color.text_light_body);
                } else {
                    mHourSize = mTextInitLargeSize + (int) (mTextAnimChangeMaxSize * ratio);
                    mMinuteSize = mTextInitLargeSize;
                    mHourTextColor = getResources().getColor(R.color.text_light_body);
                    mMinuteTextColor = alpha | 0x00FFFFFF;
                }
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Normalizes the animated angles, reports onSlideOver and then onSlideMove, and
                // frees touch handling; mHasAnimation stays set until the finger lifts.
                reclaimIneerAndOuterSweepAngle();
                resetTimeVlaue(true);
                if (null != mSildeListener) {
                    mSildeListener.onSlideMove(getHour(), getMinute());
                }
                mIsRunAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 添加缩放动画
     *
     * @param isContainsOutterCircle 是否包含外圈
     */
    private void addScaleAnmimation(final boolean isContainsOutterCircle) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // Progress runs from 0 to 1 with snapping near the ends, so the dragged number
                // ends fully enlarged and the other number ends dimmed from 0xCC to 0x33.
                float ratio = progress > 0.95f ? 1.0f : progress;
                ratio = ratio < 0.05f ? 0.0f : ratio;
                int alpha = ALPHA_0XCC - (int) ((ALPHA_0XCC - ALPHA_0X33) * ratio);
                alpha <<= 24;
                if (isContainsOutterCircle) {
                    mMinuteSize = mTextInitLargeSize + (int) (mTextAnimChangeMaxSize * ratio);
                    mHourSize = mTextInitLargeSize;
                    mHourTextColor = alpha | 0x00FFFFFF;
                    mMinuteTextColor = getResources().getColor(R.color.text_light_body);
                } else {
                    mHourSize = mTextInitLargeSize + (int) (mTextAnimChangeMaxSize * ratio);
                    mMinuteSize = mTextInitLargeSize;
                    mHourTextColor = getResources().getColor(R.color.text_light_body);
                    mMinuteTextColor = alpha | 0x00FFFFFF;
                }
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Sets base sizes at the start and marks the other ring's number with the special
                // color until the first update replaces it with the fading white.
                if (isContainsOutterCircle) {
                    mMinuteSize = mTextInitLargeSize;
                    mHourSize = mTextInitLargeSize;
                    mHourTextColor = getResources().getColor(R.color.text_light_special);
                    mMinuteTextColor = getResources().getColor(R.color.text_light_body);
                } else {
                    mHourSize = mTextInitLargeSize;
                    mMinuteSize = mTextInitLargeSize;
                    mHourTextColor = getResources().getColor(R.color.text_light_body);
                    mMinuteTextColor = getResources().getColor(R.color.text_light_special);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the finger is already up, the emphasis is undone here; otherwise it stays
                // until touchUp resets it.
                if (!mTouchMove) resetTimeVlaue(true);
                if (null != mSildeListener) {
                    mSildeListener.onSlideMove(getHour(), getMinute());
                }
                mIsRunAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void touchMove(float x, float y) {

        // Measures the angle swept around the center since the previous event, using the same
        // clockwise-positive sign as touchStart.
        float scrollAngle = (float) caculateAngleBetweenPoints(mCenterX, mCenterY, mStartX, mStartY, x, y);
        scrollAngle = (float) Math.toDegrees(scrollAngle) * -1;

        mShowMagnifier = true;

        // Atan2 jumps by 360 when either point crosses the line left of the center, so a step over
        // 240 degrees is taken as that wrap: going up the left side from 170 to -170 in atan2
        // terms gives -340, which is corrected to a clockwise 20.
        if (scrollAngle > 240) { // 顺时针穿过0度，角度度数是从大于240开始
            scrollAngle = scrollAngle - 360;
        } else if (scrollAngle < -240) { // 逆时针穿过0度，角度从小于-240开始.
            scrollAngle += 360;
        }

        if (scrollAngle > 1) { // 顺时针
            mMoveClockwise = true;
        } else if (scrollAngle < -1) {
            mMoveClockwise = false;
        }

        // Dragging the outer ring also turns the inner one by a twelfth, so a full minute turn
        // advances one hour; dragging the inner ring leaves the minute as it is.
        if (mSlidingCircle == SLILDING_CIRCLE_OUTER) {
            mOuterSweepAngle = mOuterSweepAngle + scrollAngle;
            mInnerSweepAngle = mInnerSweepAngle + scrollAngle / RATIO_ANGLE_HOUR_MINUTE; //12是小时和分钟的比例,移动一圈，小时动1
        } else {
            mInnerSweepAngle = mInnerSweepAngle + scrollAngle;
        }

        // The current point becomes the base for the next move's delta.
        mStartX = x;
        mStartY = y;
        invalidate();
        if (null != mSildeListener) {
            mSildeListener.onSlideMove(getHour(), getMinute());
        }
    }

    // 刷新分发手势后针数据
    private void reclaimIneerAndOuterSweepAngle() {
        // Rebuilds both angles from the displayed time: 14:30 gives an inner angle of 420 + 15 =
        // 435 and an outer angle of 180, dropping any fraction of a minute and any extra turns.
        int drawHour = getHour();
        int drawMinute = getMinute();

        mInnerSweepAngle = drawHour * HOUR_OF_ANGLE + drawMinute * MINUTE_OF_ANGLE / (float) RATIO_ANGLE_HOUR_MINUTE; //获取当前时间角度
        mOuterSweepAngle = drawMinute * MINUTE_OF_ANGLE;

        Log.d(TAG, "mInnerSweepAngle:" + mInnerSweepAngle + ", mOuterSweepAngle:" + mOuterSweepAngle);
        if (null != mSildeListener) {
            mSildeListener.onSlideOver(getHour(), getMinute(), mInnerSweepAngle, mOuterSweepAngle);
        }
    }

    // 刷新触控UP
    private void touchUp() {
        // The redraw is deferred to the invalidate at the end of this method.
        resetTimeVlaue(false);

        float outterAngle = mOuterSweepAngle;
        // The remainder within a 6-degree step decides the rounding: an outer angle of 400.5
        // leaves 40.5 after one turn, which is 4.5 past minute 6; that is over 3, so 1.5 is added
        // to reach 402, minute 7.
        int dataCircle = (int) outterAngle / CIRCLE_DEGREE;
        float differ = Math.abs(dataCircle > 0 ? outterAngle - (CIRCLE_DEGREE * dataCircle) : outterAngle);
        int minute = (int) differ / MINUTE_OF_ANGLE;
        differ = differ - minute * MINUTE_OF_ANGLE;
        boolean up = differ > MINUTE_OF_ANGLE / 2;
        if (up) {
            // 正向
            mOuterSweepAngle = mOuterSweepAngle + MINUTE_OF_ANGLE - differ;
        }
        // Normalizing after the rounding also snaps the hour angle and fires onSlideOver with the
        // final time.
        reclaimIneerAndOuterSweepAngle();
        // Afterwards no ring is marked as dragged, which keeps drawMagnifier from drawing.
        mSlidingCircle = -1;
        invalidate();
    }

    // 获取两点相对圆心的夹角（弧度）
    private double caculateAngleBetweenPoints(float cx, float cy, float x1, float y1, float x2, float y2) {
        // Returns a1 - a2 in radians without wrapping, so the result can lie anywhere between -2π
        // and 2π; callers negate it, convert it to degrees and then fold it.
        double a1 = Math.atan2(y1 - cy, x1 - cx);
        double a2 = Math.atan2(y2 - cy, x2 - cx);

        double angle = a1 - a2;

        return angle;
    }

    private double distanceFromCircleCenter(float circleX, float circleY, float pointX, float pointY) {
        double distance = Math.sqrt(Math.pow((circleX - pointX), 2) + Math.pow((circleY - pointY), 2));
        return distance;
    }

    // 依据滑动度数计算当前点位置坐标
    private void caculateMovingPoints() {

        // Folds the inner angle into 0 to 360 because both halves of the day share the same dial:
        // 435 draws at 75 and -45 draws at 315.
        float innterSweep = mInnerSweepAngle;
        float drawInnerAngle = 0;

        int circleNum = Math.abs((int) innterSweep / 360);
        if (circleNum > 0) {
            drawInnerAngle = innterSweep - ((int) innterSweep / 360) * 360; //计算内盘应该转动的角度
        } else {
            drawInnerAngle = mInnerSweepAngle;
        }
        if (drawInnerAngle < 0) {
            drawInnerAngle = 360 + drawInnerAngle;
        }

        float drawOuterAngle = getAbsCircleDegree(mOuterSweepAngle);

        // Points sit inset from their ring's edge by their own radius plus an offset; sine for x
        // and minus cosine for y put 0 degrees at the top, growing clockwise on screen.
        mOuterX = mCenterX + (mOuterRadius - mOuterPointRadius - mOuterPointOffset) * (float) Math.sin(Math.toRadians(drawOuterAngle));
        mOuterY = mCenterY - (mOuterRadius - mOuterPointRadius - mOuterPointOffset) * (float) Math.cos(Math.toRadians(drawOuterAngle));

        mInnerX = mCenterX + (mCircleRadius - mInnerPointRadius - mInnerPointOffset) * (float) Math.sin(Math.toRadians(drawInnerAngle));
        mInnerY = mCenterY - (mCircleRadius - mInnerPointRadius - mInnerPointOffset) * (float) Math.cos(Math.toRadians(drawInnerAngle));

        if (!mSmoothAnimate) {
            getDrawHourMinuteValue(); // 非平滑动画时依据角度刷新时分文字
        }
    }

    private void drawMovingPoints(Canvas canvas) {

        //draw point
        mPaint.setColor(mOuterPointColor);
        canvas.drawCircle(mOuterX, mOuterY, mOuterPointRadius, mPaint);

        mPaint.setColor(mInnerPointColor);
        canvas.drawCircle(mInnerX, mInnerY, mInnerPointRadius, mPaint);
    }


    /**
     * Maps the inner angle to 0-23 using floor division. Examples: 435 gives 14, -10 gives 23
     * through the special case, and -45 gives 22.
     */
    private int getHour() {

        // Floor division keeps negative angles in the correct hour; for 750 it gives 25, which the
        // day reduction below turns into 1.
        int hour = (int) Math.floor(mInnerSweepAngle / HOUR_OF_ANGLE);
        // checkHour is the angle with whole 720-degree days removed toward zero; only values less
        // than one hour below zero take the hour 23 shortcut.
        int intHour = ((int) mInnerSweepAngle / (CIRCLE_DEGREE * 2));

        float checkHour = mInnerSweepAngle - intHour * (CIRCLE_DEGREE * 2);
        if (checkHour < 0 && checkHour > -30) {
            hour = 23;
            return hour;
        }

        // Hours of 24 or more, and of -24 or less, lose their whole days; negatives that remain
        // count back from 24.
        if (hour > 0) {
            if (hour >= 24) {
                hour = hour - (hour / 24) * 24;
            }
        } else if (hour < 0) {
            if (hour <= -24) {
                hour = hour - (hour / 24) * 24;
            }
            if (hour < 0) hour = 24 + hour;
        }

        return hour;
    }

    private int getMinute() {

        int outterAngle = (int) (Math.abs(mOuterSweepAngle) / CIRCLE_DEGREE);
        float drawMinuteAngle = getAbsCircleDegree(mOuterSweepAngle);
        // Angles under 6 degrees read as 0; otherwise the minute is the floor of the folded angle
        // divided by 6, so 359.9 gives 59.
        int minute = drawMinuteAngle < MINUTE_OF_ANGLE ? 0 : (int) (drawMinuteAngle / MINUTE_OF_ANGLE);

        return minute;
    }

    private void getDrawHourMinuteValue() {
        int drawHour = getHour();
        int drawMinute = 0;

        // In 12-hour mode this also refreshes mTimeFormat and the AM/PM hint from the dragged
        // hour, then shows 13 to 23 as 1 to 11 and 0 as 12.
        if (isTimeFormat12()){
            setTime12Or24(drawHour, false);
            if (drawHour > 12 && drawHour < 24) {
                drawHour -= 12;

            } else if (drawHour == 0) {
                drawHour = 12;
            }
        }

        // The displayed minute is rounded to the nearest 6-degree step, using the same rounding
        // that touchUp applies on release.
        float outterAngle = mOuterSweepAngle;
        int dataCircle = (int) outterAngle / CIRCLE_DEGREE;
        float differ = Math.abs(dataCircle > 0 ? outterAngle - (CIRCLE_DEGREE * dataCircle) : outterAngle);
        int minute = (int) differ / MINUTE_OF_ANGLE;
        differ = differ - minute * MINUTE_OF_ANGLE;
        if (differ > MINUTE_OF_ANGLE / 2) {
            // 正向
            outterAngle = mOuterSweepAngle + MINUTE_OF_ANGLE - differ;
        } else {
            //负向
            outterAngle = mOuterSweepAngle;
        }
        drawMinute = (int) (Math.abs(outterAngle) / CIRCLE_DEGREE);

        // getAbsCircleDegree counts whole turns from mOuterSweepAngle, so a rounded angle that
        // just reaches 360 folds to 360 rather than 0 and reads as minute 60.
        float drawMinuteAngle = getAbsCircleDegree(outterAngle);

        drawMinute = drawMinuteAngle < MINUTE_OF_ANGLE ? 0 : (int) (drawMinuteAngle / MINUTE_OF_ANGLE);

        // Minute 60 is shown as 00 with the hour one higher: an outer angle of 358 rounds to 360
        // and, with hour 3, shows 04:00.
        if (drawMinute == 60) {
            drawMinute = 0;
            drawHour += 1;
        }

        mHourValue = drawHour < 10 ? "0" + drawHour : String.valueOf(drawHour);
        mMinuteValue = drawMinute < 10 ? "0" + drawMinute : String.valueOf(drawMinute);
    }

    private String getDrawMinuteValue() {

        // Uses the same rounding as getDrawHourMinuteValue but without the hour carry, so minute
        // 60 simply shows as 00.
        float outterAngle = mOuterSweepAngle;
        int dataCircle = (int) outterAngle / CIRCLE_DEGREE;
        float differ = Math.abs(dataCircle > 0 ? outterAngle - (CIRCLE_DEGREE * dataCircle) : outterAngle);
        int minute = (int) differ / MINUTE_OF_ANGLE;
        differ = differ - minute * MINUTE_OF_ANGLE;
        if (differ > MINUTE_OF_ANGLE / 2) {
            // 正向
            outterAngle = mOuterSweepAngle + MINUTE_OF_ANGLE - differ;
        } else {
            //负向
            outterAngle = mOuterSweepAngle;
        }
        minute = (int) (Math.abs(outterAngle) / CIRCLE_DEGREE);

        float drawMinuteAngle = getAbsCircleDegree(outterAngle);

        int drawMinute = drawMinuteAngle < MINUTE_OF_ANGLE ? 0 : (int) (drawMinuteAngle / MINUTE_OF_ANGLE);

        if (drawMinute == 60) {
            drawMinute = 0;
        }
        return drawMinute < 10 ? "0" + drawMinute : String.valueOf(drawMinute);
    }

    /**
     * 修整分钟数值
     * @param minute 分钟
     * @return 两位数的分钟字符串
     */
    private String getMinuteValue(int minute) {
        return minute < 10 ? "0" + minute : String.valueOf(minute);
    }

    private String getHourValue() {
        // Formats the current hour for display; in 12-hour mode this also updates mTimeFormat and
        // the hint for that hour.
        int hour = getHour();
        if (isTimeFormat12()){
            setTime12Or24(hour, false);
            if (hour > 12 && hour < 24) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
        }
        return hour < 10 ? "0" + hour : String.valueOf(hour);
    }

    /**
     * 获取裁剪后的小时,比如15 裁剪为3
     *
     * @param hour 小时
     * @return 裁剪后
     */
    private String getHourValue(int hour) {
        // isTimeFormat12 is checked before setTime12Or24 changes mTimeFormat, so a 12-hour view
        // stays 12-hour while its AM/PM code follows the hour.
        if (isTimeFormat12()){
            setTime12Or24(hour, false);
            if (hour > 12 && hour < 24) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
        }
        return hour < 10 ? "0" + hour : String.valueOf(hour);
    }

    /**
     * 是否12小时制
     * @return 是否12小时制
     */
    private boolean isTimeFormat12(){
        return mTimeFormat != 0;
    }

    private void drawTimeValue(Canvas canvas) {
        if (mCenterX == 0 || mCenterY == 0) return;
        float startX;
        float startY;

        mPaint.setColor(mTextColor);
        int unreferViewWidth = getMeasuredWidth();
        float fontHeight;

        setHourPaint(mPaint);

        mPaint.setColor(mHourTextColor);
        fontHeight = getFontHeight(mPaint);
        // The hour is right-aligned and the minute left-aligned at the same x, so the vertical
        // center line separates them; both baselines sit 30 pixels above the vertically centered
        // position.
        startX = mCenterX;
        startY = mCenterY + fontHeight / 2 - 30;
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mHourValue, startX, startY, mPaint);

        mPaint.setTextSize(mMinuteSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(mMinuteTextColor);
        setMinutePaint(mPaint);
        fontHeight = getFontHeight(mPaint);
        startY = mCenterY + fontHeight / 2 - 30;
        canvas.drawText(mMinuteValue, startX, startY, mPaint);
    }

    /**
     * Returns both numbers to normal size and body color; passing false lets the caller batch the
     * redraw.
     */
    private void resetTimeVlaue(boolean post) {
        mHourSize = mTextInitLargeSize;
        mMinuteSize = mTextInitLargeSize;
        mHourTextColor = getResources().getColor(R.color.text_light_body);
        mMinuteTextColor = getResources().getColor(R.color.text_light_body);

        if (post)
            invalidate();
    }

    private boolean isTouchMovingEnable() {
        return mEnableTouch && !mHasAnimation && !mIsRunAnimation;
    }

    private void drawMagnifier(Canvas canvas) {

        // Shown only while the outer ring is being dragged by hand with touch enabled and no
        // animation flag set.
        if (!isTouchMovingEnable()) return;
        if (!mShowMagnifier) return;
        if (mSlidingCircle != SLILDING_CIRCLE_OUTER) return;
        float currAngle = mOuterSweepAngle;

        // sin(90 - a) and cos(90 - a) equal cos a and sin a, which gives a direction perpendicular
        // to the radius for spacing the side ticks.
        float baiBanAngle = 90.0f - currAngle;
        float sinx = (float) Math.sin(Math.toRadians(currAngle));
        float cosx = (float) Math.cos(Math.toRadians(currAngle));
        float sinbai = (float) Math.sin(Math.toRadians(baiBanAngle));
        float cosbai = (float) Math.cos(Math.toRadians(baiBanAngle));
        // The magnifier's center sits one magnifier radius outside the outer ring, along the
        // current minute direction.
        float magRadius = mOuterRadius + mMagnifierRadius;
        float trackLineOriginX = mCenterX + magRadius * sinx;
        float trackLineOriginY = mCenterY - magRadius * cosx;

        /* draw circles */
        canvas.save();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorBlack_19); // 透明黑色

        canvas.drawCircle(trackLineOriginX, trackLineOriginY, mMagnifierRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(mColorWhite_19);
        canvas.drawCircle(trackLineOriginX, trackLineOriginY, mMagnifierRadius, mPaint);
        canvas.restore();

        /* draw lines */
        canvas.save();
        mPath.reset();
        canvas.clipPath(mPath); // makes the clip empty
        mPath.addCircle(trackLineOriginX, trackLineOriginY, mMagnifierRadius - 4, Path.Direction.CCW);
        // Drawing below is clipped to the magnifier disk minus its 4-pixel stroke, so the tick
        // lines and digits show only inside the lens.
        canvas.clipPath(mPath, Region.Op.REPLACE);

        // The middle tick runs inward along the radius, from mMgfScaleSmall to one full magnifier
        // radius from the lens center; the two copies drawn next are shifted sideways by
        // mMgfScaleLarge.
        float lineOriginX = trackLineOriginX - mMgfScaleSmall * sinx;
        float lineOriginY = trackLineOriginY + mMgfScaleSmall * cosx;
        float lineLength = mMagnifierRadius;
        float lineStopX = trackLineOriginX - lineLength * sinx;
        float lineStopY = trackLineOriginY + lineLength * cosx;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorWhite_e5); // 透明白色 check
        mPaint.setStrokeWidth(2);
        canvas.drawLine(lineOriginX, lineOriginY, lineStopX, lineStopY, mPaint);
        float cx1 = lineOriginX - mMgfScaleLarge * sinbai;
        float cy1 = lineOriginY - mMgfScaleLarge * cosbai;
        float cx2 = lineStopX - mMgfScaleLarge * sinbai;
        float cy2 = lineStopY - mMgfScaleLarge * cosbai;
        canvas.drawLine(cx1, cy1, cx2, cy2, mPaint);
        float cx3 = lineOriginX + mMgfScaleLarge * sinbai;
        float cy3 = lineOriginY + mMgfScaleLarge * cosbai;
        float cx4 = lineStopX + mMgfScaleLarge * sinbai;
        float cy4 = lineStopY + mMgfScaleLarge * cosbai;
        canvas.drawLine(cx3, cy3, cx4, cy4, mPaint);

        /* draw digit */
        float textRadius = (mOuterRadius + mMgfTextDistance) * 1.0f;
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(mMgfTextSizeMin);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        int minute = getMinute();
        // mitutes依次为当前分钟前后各两分钟
        int[] mitutes = getContinuousMinute(minute);

        float tmpOutterAngle = mOuterSweepAngle;
        float outterAngle = Math.abs(tmpOutterAngle - (int) (tmpOutterAngle) / MINUTE_OF_ANGLE * MINUTE_OF_ANGLE);
        float drawMinuteAngle = getAbsCircleDegree(mOuterSweepAngle);
        // differ is how far the angle has moved into the current 6-degree step, and perRate is
        // that fraction truncated to tenths: a folded angle of 182.7 gives 2.7 / 6 = 0.45, kept as
        // 0.4.
        float differ = drawMinuteAngle - ((int) (drawMinuteAngle / MINUTE_OF_ANGLE) * MINUTE_OF_ANGLE);
        float perRate = differ / MINUTE_OF_ANGLE;
        int perRateFixed = (int)(perRate * 10);
        perRate = perRateFixed / 10.0f;
        float currentTextSize = (mMgfTextSizeMax - mMgfTextSizeMin) * perRate; /* 计算变化字体的当前属性 */
        // With 0.4 the bias is 61, so the current digit drops to alpha 143 and the next digit
        // rises to 112, while their sizes trade the same share of the size range.
        int currentAlphaBias = (int) ((ALPHA_0XCC - ALPHA_0X33) * perRate);

        // Index 2 is the current minute, which shrinks and fades as the angle nears the next
        // minute, and index 3 grows and brightens; the other three stay dim and small.
        for (int j = 0; j < mitutes.length; ++j) {
            // Each digit sits at its own minute angle on a circle of radius mOuterRadius +
            // mMgfTextDistance, so it lines up with the ticks when that minute is under the lens.
            double theta = mitutes[j] / 60.0 * 2.0 * Math.PI;
            double x = mCenterX;
            double y = 0;
            // 判断当前项的位置
            if (j == 2) {
                /* changing sizes and alpha */
                mPaint.setAlpha(ALPHA_0XCC - currentAlphaBias);
                mPaint.setTextSize(mMgfTextSizeMax - currentTextSize);
                float backAlpha = (float)mPaint.getAlpha();
                float backSize = mPaint.getTextSize();
            } else if (j == 3) {
                mPaint.setAlpha(ALPHA_0X33 + currentAlphaBias);
                mPaint.setTextSize(mMgfTextSizeMin + currentTextSize);
            } else {
                mPaint.setAlpha(ALPHA_0X33);
                mPaint.setTextSize(mMgfTextSizeMin);
            }

            Paint.FontMetrics fm =  mPaint.getFontMetrics();
            // Shifting by half of descent plus ascent centers the glyphs vertically on the
            // computed point rather than placing them on their baseline.
            float yOffset = -(mPaint.descent() + mPaint.ascent()) / 2;

            y = mCenterY + yOffset; // 修正文字中心与圆心重合
            x += textRadius * Math.sin(theta);
            y -= textRadius * Math.cos(theta);
            canvas.drawText(String.valueOf(mitutes[j]), (float)x, (float)y, mPaint); // 绘制分钟刻度数字
        }
        // Restores left alignment for drawTimeValue and removes the clip through restore.
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.restore();
    }


    private int[] getContinuousMinute(int midMinute) {

        // Out-of-range centers fall back to 0.
        if (midMinute >= HOUR_OF_MINUTE || midMinute < 0) midMinute = 0;

        int[] mins = new int[5];

        // Neighbors wrap around the hour: 59 gives 57, 58, 59, 0, 1, and 0 gives 58, 59, 0, 1, 2.
        for (int i = 0; i < 5; i++) {
            if (midMinute + (i - 2) < 0)
                mins[i] = midMinute + (i - 2) + 60;
            else if (midMinute + (i - 2) >= 60)
                mins[i] = midMinute + (i - 2) - 60;
            else
                mins[i] = midMinute + (i - 2);
        }
        return mins;
    }

    private float getAbsCircleDegree(float angle) {
        float dgree = 0;
        // Whole turns are counted from mOuterSweepAngle rather than from angle; positive values
        // lose those turns and negative ones are measured back from 360, so with the outer angle
        // passed, -90 gives 270 and 400 gives 40.
        int outterAngle = (int) (Math.abs(mOuterSweepAngle) / CIRCLE_DEGREE);
        if (angle >= 0) dgree = angle -  outterAngle * CIRCLE_DEGREE;
        else dgree = CIRCLE_DEGREE + (outterAngle * CIRCLE_DEGREE + angle);

        return dgree;
    }


    /**
     * onSlideMove comes from touchMove, from the end of both animations and from
     * clickTimeFormat12; onSlideOver comes from reclaimIneerAndOuterSweepAngle and
     * clickTimeFormat12, together with the angles held at that moment.
     */
    public interface OnDoubleSlideListener {

        //手指按压,旋转时回调
        void onSlideMove(int hour, int minute);

        //时间确定后回调，附带内外圈角度
        void onSlideOver(int hour, int minute, float ineerAngle, float outterAngle);

    }
}
