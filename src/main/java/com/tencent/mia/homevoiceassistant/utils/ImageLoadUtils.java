/*
 * Decodes a drawable resource into a Bitmap on the file thread, then posts a second task to the UI
 * thread that sets the bitmap on the ImageView, using TaskExcutor for both hops.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.mia.mutils.Log;

public class ImageLoadUtils {
    private static final String TAG = ImageLoadUtils.class.getSimpleName();

    public static void load(final Context context,
                            final int res,
                            final ImageView imageView,
                            final BitmapFactory.Options options) {
        // Does nothing for a null context, a null view, or a resource id of 0 or below.
        if (context == null || imageView == null || res <= 0) return;
        TaskExcutor.executeOnFileThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // With null options the default decode is used; otherwise the caller's
                // BitmapFactory.Options are passed through, for example to downsample.
                if (options == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), res, options);
                }
                // If decoding yields null, nothing is posted and the view keeps its current image.
                if (bitmap == null) return;
                Log.v(TAG, "bitmap size = " + bitmap.getWidth() + "x" + bitmap.getHeight());
                final Bitmap finalBitmap = bitmap;
                TaskExcutor.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(finalBitmap);
                    }
                });
            }
        });
    }
}
