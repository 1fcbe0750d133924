/*
 * Draws a circular countdown ring: a full background circle in unprogressColor, with an arc in
 * progressColor on top whose sweep is the share of seconds left out of the total. Callers set the
 * total once with setCountDownTime and push each remaining value through updateTime, which
 * schedules a redraw. onDraw centers the ring at half the view's width and draws it through
 * drawTimeProgress.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;

public class CountDownView extends View {

    private static final String PROGRESS_COLOR = "#FFF6A623";
    /*
    * 圆形进度条的半径
    * */
    private int radius;
    private static final int PROGRESS_RADIUS = 20;
    /*
     * 圆形进度条的宽度
     * */
    private int progressWidth;
    private static final int PROGRESS_WIDTH = 1;

    /*
    * 圆形进度条的起始位置角度值
    * */
    private int startAngle;
    private static final int START_ANGLE = -90;

    /*
    * 圆形进度条的颜色
    * */
    private int progressColor;

    /*
     * 圆形背景条的颜色
     * */
    private int unprogressColor;

    /**
     *闹钟的总秒数
     */
    private float mTotalSeconds = 5 * 60;//默认5分钟

    /**
     *闹钟剩余多少秒
     */

    private long mSeconds = 60;
    private static final String TAG = CountDownView.class.getSimpleName();
    private float cx = 0;
    private float cy = 0;
    private Paint mPaint;


    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each styleable attribute falls back to a default: a 20dp radius and a 1dp stroke,
        // converted to pixels with the display metrics, and PROGRESS_COLOR for both colors, so
        // without attributes the two rings share one color.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        startAngle = mTypedArray.getInteger(R.styleable.CountDownView_startAngle, START_ANGLE);
        progressColor = mTypedArray.getColor(R.styleable.CountDownView_circle_color, Color.parseColor(PROGRESS_COLOR));
        radius = (int) mTypedArray.getDimension(R.styleable.CountDownView_radius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_RADIUS, getResources().getDisplayMetrics()));
        progressWidth = (int) mTypedArray.getDimension(R.styleable.CountDownView_progress_width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_WIDTH, getResources().getDisplayMetrics()));
        unprogressColor = mTypedArray.getColor(R.styleable.CountDownView_unprogress_color, Color.parseColor(PROGRESS_COLOR));
        // The TypedArray is recycled only after every value has been read from it.
        mTypedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        cx = getWidth() / 2.0F;
        cy = getWidth() / 2.0F;
        drawTimeProgress(canvas, (int)cx, (int)cy);
    }

    /**
     * The total must be non-zero because drawTimeProgress divides by it; a zero total makes the
     * ratio infinite or NaN.
     */
    public void setCountDownTime(long second){
        mTotalSeconds = second;
        Log.d("test", "" + mTotalSeconds);
    }

    /**
     * postInvalidate allows this to be called from a non-UI thread; the new value takes effect on
     * the next onDraw.
     */
    public void updateTime(long second){
        mSeconds = second;
        postInvalidate();
    }

    private void drawTimeProgress(Canvas canvas,int x,int y) {
        //把扇形view设置成正方形
        RectF mRectF = new RectF(x - radius, y - radius, x + radius, y + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressWidth);

        //展示背景色
        mPaint.setColor(unprogressColor);
        // A start angle of 270 is the top of the circle, and a 360-degree sweep draws the whole
        // background ring.
        canvas.drawArc(mRectF, 270, 360 , false, mPaint);

        //画时间进度环
        mPaint.setColor(progressColor);
        // mSeconds is promoted to float, so 60 seconds left of 300 gives 0.2, which is a 72-degree
        // arc drawn clockwise from the top.
        float mPercentage = mSeconds / mTotalSeconds;//获取当前值所占进度
        float mAngle = 360 * mPercentage;
        canvas.drawArc(mRectF, 270, mAngle, false, mPaint);
    }
}
