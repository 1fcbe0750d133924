/*
 * Draws one bitmap stretched to the view's size and rotated about the view's centre by an angle
 * set through setFunction. The bitmap comes from an XML attribute, defaults to search_led, and can
 * be swapped at runtime with setBitmapDrawable.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;

public class MiaCircleLedView extends View {
      private Paint mPaint = new Paint();
      Bitmap bitmap;
      private Matrix matrix = new Matrix();

      public MiaCircleLedView(Context context) {
            this(context, null);
      }

      public MiaCircleLedView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
      }

      public MiaCircleLedView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MiaCircleLedView);
            // Index 0 of the MiaCircleLedView styleable names the drawable; it must resolve to a
            // BitmapDrawable for the cast below.
            int bitmapDrawableId = typedArray.getResourceId(0, R.drawable.search_led);
            typedArray.recycle();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(bitmapDrawableId);
            bitmap = bitmapDrawable.getBitmap();
      }

      private float degrees;

      public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
            bitmap = bitmapDrawable.getBitmap();
            postInvalidate();
      }

      public void setFunction(float d) {
            // Only the fractional part of d is used, as a fraction of a full turn. Example: 1.25
            // gives 0.25, which is 90 degrees. Java's % keeps the sign, so -0.25 gives -90
            // degrees.
            degrees = 360 * (d % 1);
            postInvalidate();
      }

      @Override
      protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            float imgWidth = bitmap.getWidth();
            float imgHeight = bitmap.getHeight();
            // Float division, because imgWidth and imgHeight are floats, so the bitmap stretches
            // exactly to the view.
            float scalex = width / imgWidth;
            float scaley = height / imgHeight;
            matrix.reset();
            matrix.postScale(scalex, scaley);
            // Rotates the canvas about the view centre before drawing, then rotates back by the
            // same angle so later drawing on this canvas is not turned.
            canvas.rotate(degrees, width / 2F, height / 2F);
            canvas.drawBitmap(bitmap, matrix, mPaint);
            canvas.rotate(-degrees, width / 2F, height / 2F);
      }

}
