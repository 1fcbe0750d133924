/*
 * Draws an intraday price chart: a bottom axis, vertical grid lines whose layout depends on the
 * market type, and a white polyline of prices with a translucent gradient fill beneath it. Callers
 * set the base price (setLastClosePrice or setBaseY), the high and low, and the market type, then
 * call setYData, which stores the prices and schedules a redraw. onDraw does nothing until prices
 * exist, and it must draw the grid before the line, because drawYVerticalAxes sets xFactor, the
 * horizontal step between points. The size comes from onMeasure when the spec is exact; otherwise
 * the field defaults are kept.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class StockRealLineView extends View {
    private static final String TAG = StockRealLineView.class.getSimpleName();
    /*
     * x,y轴的坐标数组
     */
    private int[] data;

    /*
     * x坐标的标注
     */
    private String[] lables;

    /*
     * y轴的标题
     */
    private String yTitle = "y\u5750\u6807";

    /*
     * x轴的标题
     */
    private String xTitle = "x\u5750\u6807";

    /*
     * 控件的宽度
     */
    private int width = 733 + 60;

    /*
     * 空间的高度
     */
    private int height = 390;

    /*
     * 用于绘制x，y轴
     */
    private Paint axesPaint;

    /*
     * 绘制点与点之间的连线
     */
    private Paint linePaint;

    /*
     * 用于记录折线图的路径
     */
    private Path path;
    //将path转换为实心
    private Path p;
    //线条宽度
    private float lineWidth;
    private enum MarketType {
        MARKET_TYPE_A,      // A股市场
        MARKET_TYPE_HK,     // 港股市场
        MARKET_TYPE_US      // 美股市场
    }

    /*
     * 自定义颜色
     */
    private int lineColor;

    private int textColor;

    private int dashColor;

    /*
     * 圆点半径和半径的边框宽度
     */
    private float dotRadius;

    /*
     * 设置每个小格子的高度
     */
    private float h1;
    private float h2;

    /*
     * 设置控件 "margin" 的尺寸
     */
    private final int marginBorder = 10;

    /*
     * Y轴最大值，最小值
     */
    private int valueMax;
    private int valueMin;

    /**
     * Pixel x of each plotted point, rebuilt on every draw from the point index and xFactor.
     */
    private float[] x;
    /**
     * Raw prices as passed to setYData, held by reference; null or empty suppresses all drawing.
     */
    private float[] y;

    /*
     * 设置Y轴坐标的个数
     */
    private int yMaxNum = 0;

    /*
     * 设置Y轴坐标的数据驻留小数点位数
     */
    private int dataFactor = 100;

    /*
     * 工具
     */
    private DisplayMetrics dm;

    //是否绘制线下的渐变填充
    private boolean isLinearGradient = true;
    private Shader mShader;

    private Paint shapePaint;
    private Path shapePath;

    /*
     * x轴,y轴
     */
    private float mBaseX = 0;
    private float mBaseY = 0;

    /*
     * 平盘价格
     */
    private float lastClose = 24.0F;
    /*
     * 最高价格、最低价格
     */
    private float mHighPrice = 0;
    private float mLowPrice = 0;

    private boolean isShowColumnLine;
    private boolean isShowRowLine;

    /**
     * Only read by calculateXRealData2AxiesData; the drawing path relies on mMarketType instead.
     */
    private boolean bIsAMarket = true;

    /**
     * Pixels per data point, set to the grid-line spacing divided by 60, so one grid column holds
     * 60 points. With a real width of 600 and market type 0, divX is 150 and xFactor is 2.5.
     */
    private float xFactor = 1;

    /**
     * Selects the grid layout in drawYVerticalAxes: 0, 1 or 2. Any other value draws no vertical
     * lines and leaves divX at 0, so xFactor becomes 0 and every point lands at the left padding.
     */
    private int mMarketType = 0;

    public StockRealLineView(Context context) {
        this(context, null);
    }

    public StockRealLineView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public StockRealLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //设置坐标轴的画笔颜色
        textColor = Color.parseColor("#41ffffff");
        axesPaint = new Paint();
        axesPaint.setColor(textColor);
        axesPaint.setAntiAlias(true);

        linePaint = new Paint();
        lineColor = Color.parseColor("#ffffffff");
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        path = new Path();
        p = new Path();

        //线内渐变色
        shapePath = new Path();
        //重点是这个渐变类
        mShader = new LinearGradient(marginBorder, 0, 0, dm.heightPixels / 2,
                new int[]{Color.parseColor("#2affffff"), Color.parseColor("#1affffff")}, null, Shader.TileMode.MIRROR);
        //线与x/y轴间填充颜色
        shapePaint = new Paint();
        // The gradient in mShader runs from the top to half the screen height in pixels and
        // mirrors beyond that, so the fill's shading follows the display size rather than this
        // view's height.
        shapePaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE , new Paint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 当布局参数设置为wrap_content时,即未指出具体数值
        // 根据不同的测里模式得到宽和高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 宽度精确型
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        }

        // 高度精确型
        if (modeHeight == MeasureSpec.EXACTLY) {
            // An exact height is capped at the spec width, even when the width itself was not
            // exact; an exact 800 by 1000 spec gives height 800.
            height = Math.min(sizeHeight, sizeWidth);
        }

        // In AT_MOST or UNSPECIFIED mode the spec size is ignored and the previous width and
        // height (initially 793 and 390) are reported.
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (y == null || y.length < 1)
        {
            return;
        }
        drawXHorizenAxes(canvas);
        // Must run before drawRealTimeLine, because it computes xFactor, which positions every
        // point.
        drawYVerticalAxes(canvas);
        drawRealTimeLine(canvas);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /**
     * 提供给外界调用，提供数据.
     * 
     * @param data
     */
    public void setYData(float[] data)
    {
        this.y = data;
        // postInvalidate lets callers supply data from a non-UI thread; the other setters do not
        // redraw and take effect on the next draw.
        postInvalidate();
    }

    /**
     * 把dp转为px
     * 
     * @param dp
     * @return
     */
    private int dip2px(float dp)
    {
        float scale = dm.density;
        // Rounds to the nearest pixel: at density 1.5, 5dp gives 7.5 + 0.5 = 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置BaseX(初始数据)
     * @param baseX
     */
    public void setBaseX(float baseX) {
        mBaseX = baseX;
    }

    /**
     * 设置BaseY
     * @param baseY
     */
    public void setBaseY(float baseY) {
        mBaseY = baseY;
    }

    /**
     * 设置昨收价格（作为BaseY）
     * @param lastClose 昨收价格
     */
    public void setLastClosePrice(float lastClose) {
        // Writes the same field as setBaseY, so whichever of the two is called last sets the
        // chart's centre line; the lastClose field is not touched.
        mBaseY = lastClose;
    }

    /**
     * 赋值最高价
     * @param highPrice
     */
    public void setHighPrice(float highPrice) {
        mHighPrice = highPrice;
    }

    /**
     * 赋值最低价
     * @param lowPrice
     */
    public void setLowPrice(float lowPrice) {
        mLowPrice = lowPrice;
    }

    /**
     * 设置市场分类
     * @param marketType 市场分类
     */
    public void setMarketType(int marketType) {
        mMarketType = marketType;
    }

    /**
     * 获取真实的宽度.
     */
    private float calcRealWidth()
    {
        // Uses the width stored by onMeasure, so the result is only meaningful after measurement.
        return width - getPaddingRight() - getPaddingLeft();
    }

    /**
     * 获取真实的高度.
     */
    private float calcRealHeight()
    {
        return height - getPaddingTop() - getPaddingBottom();
    }

    // 计算x轴对应的像素值
    private float calculateXRealData2AxiesData(float x)
    {

        float retX = 0;
        // Maps a data x value to pixels by dividing the real width into 4 columns (5.5 when
        // bIsAMarket is false) and multiplying by 60, then offsetting by the left padding.
        if(bIsAMarket) {
            retX =
                    (x - mBaseX) * this.calcRealWidth() / 4 * 60;
        } else {
            retX =
                    (x - mBaseX) * this.calcRealWidth() / 5.5f * 60;
        }
        return retX + getPaddingLeft();
    }

    private float getOriginPixelValue()
    {
        // The y pixel of the bottom of the plotting area, where the x axis is drawn.
        return this.calcRealHeight() + getPaddingTop();
    }

    /**
     * 计算y轴对应坐标的像素值.
     */
    private float calculateYRealData2AxiesData(float y)
    {
        // The scale is symmetric around mBaseY: the span is twice the larger distance of high or
        // low from the base. With base 24, high 25 and low 23.5 the span is 2, so 25 maps to the
        // top padding and 23 to the bottom. If high and low both equal the base, the span is 0 and
        // every point is drawn on the middle line.
        float fInterval = Math.max(Math.abs(mHighPrice-mBaseY), Math.abs(mLowPrice-mBaseY)) * 2;
        if (fInterval == 0) {
            return this.calcRealHeight() / 2 + getPaddingTop();
        }

        float retY =
                (mBaseY - y) * this.calcRealHeight() / fInterval
                        + (this.calcRealHeight() / 2 + getPaddingTop());
        return retY;
    }

    /**
     * 绘制x轴
     * @param canvas
     */
    private void drawXHorizenAxes(Canvas canvas)
    {
        canvas.drawLine(getPaddingLeft(), getOriginPixelValue(), width - getPaddingRight(), getOriginPixelValue(), axesPaint);
    }

    /**
     * 绘制y轴
     * @param canvas
     */
    private void drawYVerticalAxes(Canvas canvas)
    {
        float divX = 0;
        switch (mMarketType) {
            case 0:
                // Market type 0: four equal columns and five lines, the last at the right edge.
                divX = this.calcRealWidth() / 4;

                for (int i = 0; i < 4 + 1; i++) {
                    float tempX = getPaddingLeft() + i * divX;
                    canvas.drawLine(tempX, getPaddingTop(), tempX, height - getPaddingBottom(), axesPaint);

                }
                break;
            case 1:
                // Market type 1 splits the width into 5.5 units, with lines at 0, 1.25, 2.5, 4 and
                // 5.5 units, so the last line still meets the right edge.
                divX = this.calcRealWidth() / 5.5F;
                for (int i = 0; i < 4 + 1; i++) {
                    float tempX;
                    if (i <= 2) {
                        tempX = getPaddingLeft() + i * divX * 1.25f;
                    } else {
                        tempX = getPaddingLeft() + (i - 2) * divX * 1.5f + divX * 2.5f;
                    }
                    canvas.drawLine(tempX, getPaddingTop(), tempX, height - getPaddingBottom(), axesPaint);
                }
                break;
            case 2:
                // Market type 2 uses 6.5 units with lines at 0, 1.25, 2.5, 4.5 and 6.5 units,
                // ending at the right edge.
                divX = this.calcRealWidth() / 6.5F;
                for (int i = 0; i < 4 + 1; i++) {
                    float tempX;
                    if (i <= 2) {
                        tempX = getPaddingLeft() + i * divX * 1.25f;
                    } else {
                        tempX = getPaddingLeft() + (i - 2) * divX * 2f + divX * 2.5f;
                    }
                    canvas.drawLine(tempX, getPaddingTop(), tempX, height - getPaddingBottom(), axesPaint);
                }
                break;
        }
        xFactor = divX / 60;
    }

    /**
     * 绘制实时线
     * @param canvas
     */
    private void drawRealTimeLine(Canvas canvas)
    {
        if (y.length < 1)
        {
            return;
        }

        // Reallocated on each draw so its length always matches the current price array.
        x = new float[y.length];
        path.reset();
        shapePath.reset();
        // The growing path is stroked after every added point, so earlier segments are drawn again
        // on each iteration; the paint is reset each time because it is shared.
        for (int i = 0; i < y.length; i++)
        {
            float py = this.calculateYRealData2AxiesData(y[i]);
            // Points are evenly spaced by index, not by time: with xFactor 2.5, point 10 sits 25
            // pixels right of the left padding.
            x[i] = getPaddingLeft() + i * xFactor;
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.FILL);
            //销毁之前设置的 path , shader
            linePaint.setShader(null);
            linePaint.setPathEffect(null);

            // The first point starts both paths with moveTo; later points extend them with lineTo.
            if (i == 0)
            {
                shapePath.moveTo(x[i],  py);
                path.moveTo(x[i], py);// 移动笔
            } else
            {
                shapePath.lineTo(x[i], py);
                path.lineTo(x[i], py);// 连接到点
            }
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);// 绘制路径（折线）
        }
        // Closes the fill shape by dropping from the last point to y = width minus bottom padding
        // and running back to the left padding, so the gradient covers the area under the line.
        shapePath.lineTo(x[y.length-1],width - getPaddingBottom());
        shapePath.lineTo(getPaddingLeft(),width - getPaddingBottom());
        shapePath.close();

        if (isLinearGradient) {
            shapePaint.setShader(mShader);
            canvas.drawPath(shapePath, shapePaint);
        }
    }
}
