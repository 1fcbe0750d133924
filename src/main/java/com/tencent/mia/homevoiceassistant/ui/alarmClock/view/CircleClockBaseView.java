/*
 * Draws the shared face of the circular clock views: a ring of 60 tick marks and a translucent
 * band around them, centred in the measured area. onMeasure stores the centre, and onDraw draws
 * the ticks and then the band. Both steps do nothing until the centre is non-zero. The constructor
 * loads sizes, colours and typefaces from resources. The setters and set*Paint helpers let
 * subclasses restyle the single shared mPaint before drawing their own hour, minute, second,
 * millisecond and hint text. Tick end points are computed on the first draw and cached in
 * mLineVertexList.
 */
package com.tencent.mia.homevoiceassistant.ui.alarmClock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.alarmClock.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CircleClockBaseView extends View {

    public static final String TAG = "CircleClockView";

    protected static final int HOUR_OF_MINUTE = 60;                 // 每小时的分数
    protected static final int MINUTE_OF_SECONDS = 60;              // 每分钟的秒数
    protected static final int SECOND_OF_MILLISECONDS = 1000;       // 每秒的毫秒数
    /**
     * 60 * 60 gives 3600 seconds.
     */
    protected static final int HOUR_OF_SECONDS = HOUR_OF_MINUTE * MINUTE_OF_SECONDS;       // 每小时的秒数
    protected static final int HOUR_OF_MINUTES = 60;                // 每小时的分钟数
    protected static final int CIRCLE_DEGREE = 360;                 // 圆弧总的角度数
    /**
     * 360 / 60 gives 6 degrees, so a tick falls on every sixth degree of the circle.
     */
    protected static final int MINUTE_OF_ANGLE = CIRCLE_DEGREE / HOUR_OF_MINUTES;   // 每分钟占的角度
    /**
     * 360 / 12 gives 30. Every multiple of 30 is also a multiple of 6, so these 12 ticks are a
     * subset of the 60 minute ticks and get the hour length instead.
     */
    protected static final int HOUR_OF_ANGLE = 30;

    protected static final boolean DEBUG_TEST = false;              // 测试相关的标志

    protected static final String TIME_MINUTE_HINT = "分钟";
    protected boolean mShowHHMMSSColon = false;

    protected int mHourSize;                 // 小时的字体大小
    protected int mMinuteSize;               // 分钟的字体大小
    protected int mSecondSize;               // 秒数字体的大小
    protected int mMilliSecondSize;

    /**
     * Holds the radial width of the band, not a radius: the outer picker radius minus the clock
     * radius. It is also used as the band's stroke width.
     */
    protected float mOuterCircleRingRadius;   // 外圈圆环的宽度
    protected Paint mPaint;
    public  Typeface BOLD_TYPEFACE = Utils.getBoldTypeFace();
    public  Typeface LIGHT_TYPEFACE = Utils.getBoldTypeFace();
    public  Typeface THIN_TYPEFACE = Utils.getThinTypeFace();
    public  Typeface REGULAR_TYPEFACE = Utils.getRegularTypeFace();
    protected int mHintTextSize;
    /**
     * Half the measured width, set in onMeasure. It is zero until then, and the draw methods treat
     * zero as not yet measured.
     */
    protected float mCenterX;               // 正中心X轴的坐标
    protected float mCenterY;               // 正中心Y轴的坐标
    protected String mHourValue;              // 中心位置时的数值
    protected String mMinuteHint;
    protected String mMinuteValue;
    protected String mSecondsValue;
    protected String mMilliSecondValue;
    protected float mCircleRadius;
    protected int mCircleColor;
    protected Typeface mHourTypeface;
    protected Typeface mMinuteTypeface;
    protected Typeface mSecondTypeface;
    protected Typeface mMilliSecondTypeface;
    protected Typeface mHintTypeface;
    protected int mHourTextColor;
    protected int mMinuteTextColor;
    protected float mScaleOffset;
    protected float mHourScaleLength;
    protected float mMinuteScaleLength;
    protected int mScaleColor;
    protected int mTextColor;
    /**
     * Cached tick segments. The list is built on the first draw that has a non-zero centre and is
     * reused afterwards, so it keeps the centre and radii from that moment.
     */
    protected List<LineVertex> mLineVertexList;

    public CircleClockBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        mHintTextSize = (int)context.getResources().getDimension(R.dimen.hint_text_size);

        mHourSize = (int)context.getResources().getDimension(R.dimen.hour_text_size);
        mMinuteSize = (int)context.getResources().getDimension(R.dimen.minute_text_size);
        mSecondSize = (int)context.getResources().getDimension(R.dimen.second_text_size);
        mMilliSecondSize = (int)context.getResources().getDimension(R.dimen.millis_text_size);



        mOuterCircleRingRadius = getResources().getDimension(R.dimen.circle_time_picker_outer_radius) - getResources().getDimension(R.dimen.circle_clock_radius);

        // 圆形的属性
        mCircleColor = 0x1affffff;
        mCircleRadius = getResources().getDimension(R.dimen.circle_clock_radius);
        mScaleOffset = getResources().getDimension(R.dimen.circle_clock_scale_offset);
        mHourScaleLength = getResources().getDimension(R.dimen.circle_clock_hour_scale_length);
        mMinuteScaleLength = getResources().getDimension(R.dimen.circle_clock_minute_scale_length);
        mScaleColor = getResources().getColor(R.color.white_dark);
        mTextColor = getResources().getColor(R.color.white_dark);

        setHourTypeface(BOLD_TYPEFACE);
        setMinuteTypeface(BOLD_TYPEFACE);
        setSecondTypeface(THIN_TYPEFACE);
        setMilliSecondTypeface(THIN_TYPEFACE);
        setHintTypeface(BOLD_TYPEFACE);
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setHintTextSize(int textSize) {
        mHintTextSize = textSize;
    }

    public void setHourTypeface(Typeface typeface) {
        mHourTypeface = typeface;
    }

    public void setMinuteTypeface(Typeface typeface) {
        mMinuteTypeface = typeface;
    }

    public void setSecondTypeface(Typeface typeface) {
        mSecondTypeface = typeface;
    }

    public void setMilliSecondTypeface(Typeface typeface) {
        mMilliSecondTypeface = typeface;
    }

    public void setHintTypeface(Typeface typeface) {
        mHintTypeface = typeface;
    }

    /**
     * Parses the current minute text and returns 0 when none is set. A non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getTimeMinutes() {
        if(mMinuteValue == null) {
            return 0;
        }
        return Integer.valueOf(mMinuteValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec sizes rather than the measured result. Integer division means an odd width
        // such as 301 gives a centre of 150.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCenterX = width / 2;
        mCenterY = height / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Ticks are drawn before the band, so the band paints over anything the two share.
        drawLineScale(canvas);
        drawCircle(canvas);

        super.onDraw(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // Skipped until onMeasure has set a non-zero centre.
        if (mCenterX == 0 || mCenterY == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mCircleColor);
        mPaint.setStrokeWidth(mOuterCircleRingRadius);
        // A stroke is centred on its path, so a radius of mCircleRadius + w/2 with stroke width w
        // covers exactly mCircleRadius to mCircleRadius + w. For example, radius 100 and w 20
        // draws at 110, covering 100 to 120.
        canvas.drawCircle(mCenterX, mCenterY, mCircleRadius + mOuterCircleRingRadius / 2, mPaint);

        // Restores fill style and a 1px stroke so that later drawing with the shared paint is not
        // stroked at the band width.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
    }

    // 设置画笔的字体和字号
    protected void setHourPaint(Paint paint) {
        // Sets the typeface and size on the shared mPaint for hour text. Each set*Paint helper
        // overwrites these same two properties, so call the matching one right before measuring or
        // drawing each piece of text.
        mPaint.setTypeface(mHourTypeface);
        mPaint.setTextSize(mHourSize);

    }

    protected void setMinutePaint(Paint paint) {

        mPaint.setTypeface(mMinuteTypeface);
        mPaint.setTextSize(mMinuteSize);
    }

    protected void setSecondPaint(Paint paint) {

        mPaint.setTypeface(mSecondTypeface);
        mPaint.setTextSize(mSecondSize);
    }


    protected void setMillisecondPaint(Paint paint) {

        mPaint.setTypeface(mMilliSecondTypeface);
        mPaint.setTextSize(mMilliSecondSize);
    }

    protected void setHintPaint(Paint paint) {

        mPaint.setTypeface(mHintTypeface);
        mPaint.setTextSize(mHintTextSize);

    }

    // 获取字体的长度
    protected float getFontlength(Paint paint, String str) {
        // Width in pixels under the paint's current typeface and size, so apply the matching
        // set*Paint first.
        return paint.measureText(str);
    }

    // 获取字体的高度（上部高度+下部高度）
    protected float getFontHeight(Paint paint) {
        // Ascent is negative above the baseline, so descent - ascent gives the full height. For
        // example, an ascent of -40 and a descent of 10 give 50.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void drawLineScale(Canvas canvas) {
        if (mCenterX == 0 || mCenterY == 0) {
            return;
        }
        // The list is built only while it is empty; later draws reuse it.
        if(mLineVertexList == null || mLineVertexList.size() == 0) {
            float startX;
            float startY;
            float stopX;
            float stopY;
            mLineVertexList = new ArrayList<>();
            LineVertex vertex;

            for (int i = 0; i < CIRCLE_DEGREE; i++) {
                // Keeps every 6th degree (0, 6, 12 … 354), giving 60 ticks.
                if (i % MINUTE_OF_ANGLE == 0) {
                    float scaleLength;
                    if (i % HOUR_OF_ANGLE == 0) {
                        // Inner end of an hour tick, measured inward from the outer end at
                        // mCircleRadius - mScaleOffset.
                        scaleLength = mCircleRadius - mScaleOffset - mHourScaleLength;
                    } else {
                        scaleLength = mCircleRadius - mScaleOffset - mMinuteScaleLength;
                    }

                    final float sinValue = (float)Math.sin(Math.toRadians(i));
                    final float cosValue = (float)Math.cos(Math.toRadians(i));

                    // Angles run clockwise from 12 o'clock: x adds r·sin and y subtracts r·cos
                    // because screen y grows downward. At i = 90, sin is 1 and cos is 0, which
                    // puts the tick right of the centre at 3 o'clock.
                    startX = mCenterX + scaleLength * sinValue;
                    startY = mCenterY - scaleLength * cosValue;
                    stopX = mCenterX + (mCircleRadius - mScaleOffset) * sinValue;
                    stopY = mCenterY - (mCircleRadius - mScaleOffset) * cosValue;

                    vertex = new LineVertex();
                    vertex.setStartX(startX);
                    vertex.setStartY(startY);
                    vertex.setStopX(stopX);
                    vertex.setStopY(stopY);
                    mLineVertexList.add(vertex);
                }
            }
        }

        // Both ends of each tick lie on the same ray, so every line is radial; all ticks share one
        // 1px stroke in mScaleColor.
        mPaint.setColor(mScaleColor);
        mPaint.setStrokeWidth(1);
        for(LineVertex vertex : mLineVertexList) {
            canvas.drawLine(vertex.getStartX(), vertex.getStartY(), vertex.getStopX(), vertex.getStopY(), mPaint);
        }
    }


    /**
     * Plain holder for one tick's start and stop coordinates.
     */
    static class LineVertex {
         float startX;
         float startY;
         float stopX;
         float stopY;

        public void setStartX(float startX) {
            this.startX = startX;
        }

        public float getStartX() {
            return this.startX;
        }

        public void setStartY(float startY) {
            this.startY = startY;
        }

        public float getStartY() {
            return this.startY;
        }

        public void setStopX(float stopX) {
            this.stopX = stopX;
        }

        public float getStopX() {
            return this.stopX;
        }

        public void setStopY(float stopY) {
            this.stopY = stopY;
        }

        public float getStopY() {
            return this.stopY;
        }
    }

}
