/*
 * Circular progress view that draws a play or stop icon in its center with a ring around it. The
 * ring is a full circle in the background color, then an arc in the progress color that starts at
 * the top and sweeps clockwise in proportion to currentProgress / maxProgress. Colors and line
 * width come from styled attributes. setCurrentProgress triggers a redraw, while setStatus only
 * changes which icon the next draw uses.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MiaProgressBar extends View {
        private static final String TAG = ProgressButton.class.getSimpleName();

        /**
         * Any status other than DOWNLOADING, including the initial 0, shows the play icon.
         */
        public static final int DOWNLOADING = 1;
        public static final int PAUSED = 2;

        /**
         * 画笔
         */
        private Paint paint;
        /**
         * 颜色
         */
        private int backgroundColor;
        private int progressColor;
        /**
         * 线条宽度
         */
        private float lineWidth;
        /**
         * 图片宽度
         */
        private float bitmapWidth;
        /**
         * 图片
         */
        private Bitmap mDownBitmap;
        private Bitmap mStopBitmap;

        /**
         * 最大 是进度条的最大的值
         */
        private float maxProgress = 100;
        /**
         * 当前进度 是进度条当前的值
         */
        private float currentProgress = 0;

        /**
         * 状态
         */
        private int status;

        /**
         * 构造函数
         *
         * @param context
         * @param attrs
         */
        public MiaProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // If an attribute is absent, the defaults are a grey background ring, a white progress
            // ring and a 5 px line.
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MiaProgressBar);
            //获取自定义属性和默认值
            backgroundColor = mTypedArray.getColor(R.styleable.MiaProgressBar_unprogressBarColor, 0xFFBFBFC1);// 底色
            progressColor = mTypedArray.getColor(R.styleable.MiaProgressBar_progressBarColor, 0xFFFFFFFF);//进度条颜色 白色
            lineWidth = mTypedArray.getDimensionPixelOffset(R.styleable.MiaProgressBar_lineWidth, 5); // 进度线宽
            mDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play);
            mStopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stop);
            // Both icons are centered using the play icon's width.
            bitmapWidth = mDownBitmap.getWidth();
            paint = new Paint();
            // The TypedArray must be recycled once the attributes have been read.
            mTypedArray.recycle();//注意回收
        }

        public MiaProgressBar(Context context) {
            this(context, null);
        }


        public MiaProgressBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * 更新进度的方法
         */
        public void setCurrentProgress(float currentPercent) {
            Log.d(TAG,"currentPercent "+currentPercent);
            this.currentProgress = currentPercent;
            // postInvalidate may be called off the UI thread, so progress can be reported from a
            // worker thread.
            postInvalidate();
        }

        /**
         * There is no invalidate here, so the icon change appears on the next redraw, for example
         * after the next setCurrentProgress.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAntiAlias(true);  //设置抗锯齿
            // The same center is used for x and y, so the drawing is laid out for a square view.
            int center = getWidth() / 2; //圆心位置
            // The radius is inset by the line width. For example, width 100 and lineWidth 5 give
            // center 50, radius 45, and an oval from 4 to 96.
            float radius = getWidth() / 2 - lineWidth; // 半径
            paint.setStrokeWidth(lineWidth); // 线条宽度
            paint.setStyle(Paint.Style.STROKE);
            float radiusBitmap = bitmapWidth / (float) 2.0;
            if(status == DOWNLOADING){
                canvas.drawBitmap(mStopBitmap, center - radiusBitmap-1, center - radiusBitmap-1, paint);//图画
            }else {
                canvas.drawBitmap(mDownBitmap, center - radiusBitmap-1, center - radiusBitmap-1, paint);//图画
            }

            RectF oval = new RectF(center - radius-1, center - radius-1, center + radius+1,
                    center + radius +1); // 用于定义的圆弧的形状和大小的界限
            paint.setColor(backgroundColor);
            canvas.drawArc(oval, 0, 360, false, paint);    //画底色
            paint.setColor(progressColor);//设置画笔为自定义颜色
            // Sweep is 360 * currentProgress / maxProgress. For example, 25 of 100 gives 90
            // degrees, from -90 (12 o'clock) to 0 (3 o'clock).
            canvas.drawArc(oval, -90, ((360 * currentProgress) / maxProgress), false, paint);   //画进度
        }
}
