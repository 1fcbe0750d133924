/*
 * Draws a battery gauge: a filled bar whose width scales with the battery level, with the battery
 * icon bitmap stretched over the whole view on top of it. setBatteryLevel triggers a redraw, and
 * setPluginType switches between the charging and plain icons.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

public class MiaBatteryView extends View {
      private static final String TAG = MiaBatteryView.class.getSimpleName();

      /**
       * A percentage that starts at full; the drawing code does not clamp it to 0..100.
       */
      private int batteryLevel = 100;
      private Matrix matrix = new Matrix();
      private Paint mPaint = new Paint();
      private Bitmap bitmap;
      private int pluginType;

      public MiaBatteryView(Context context) {
            this(context, null);
      }

      public MiaBatteryView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
      }

      public MiaBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // The constructor starts with the charging icon until setPluginType picks one. The
            // drawable must be a BitmapDrawable or the cast fails.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_battery_plugin);
            bitmap = bitmapDrawable.getBitmap();
      }

      public void setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();
      }

      public void setPluginType(int pluginType) {
            this.pluginType = pluginType;
            // Any value of 1 or more selects the charging icon; 0 or less selects the plain icon.
            // No redraw is requested here, so the new icon appears on the next draw.
            if (pluginType >= 1) {
                  BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_battery_plugin);
                  bitmap = bitmapDrawable.getBitmap();
            } else {
                  BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_battery);
                  bitmap = bitmapDrawable.getBitmap();
            }
      }

      @Override
      protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float width = getWidth();
            float height = getHeight();

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.color_c2));
            // The fill width is a fixed 21 dp scaled by the level, not the view width. Example: at
            // density 2, 21 dp is 42 px, so level 50 fills 21 px.
            float progressWidth = PixelTool.dip2px(getContext(), 21F) * batteryLevel / 100F;
            Log.d(TAG, "progressWidth = " + progressWidth + "PixelTool.dip2px(getContext(),21) = " + PixelTool.dip2px(getContext(), 21F));
            canvas.drawRect(0, 0, progressWidth, height, mPaint);
            // Reset so the bitmap is drawn with a default paint rather than the fill colour.
            mPaint.reset();

            float imgWidth = bitmap.getWidth();
            float imgHeight = bitmap.getHeight();
            // Scales the icon to the full view size on each axis, which can stretch it; it is
            // drawn after the fill so it sits on top.
            float scalex = width / imgWidth;
            float scaley = height / imgHeight;
            matrix.reset();
            matrix.postScale(scalex, scaley);
            canvas.drawBitmap(bitmap, matrix, mPaint);

      }

}
