/*
 * Converts dp to pixels from either a Context or Resources, and reads the display width in pixels;
 * dip2px only hands its context's resources to dpToPx. Results are rounded to the nearest pixel,
 * so 5 dp at density 1.5 is 7.5 and becomes 8.
 */
package com.tencent.mia.widget.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts between dp and pixels and reads the screen width.
 */
public class PixelTool {

    public static int dip2px(Context context, float dp) {
        return dpToPx(dp, context.getResources());
    }

    public static int dpToPx(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getDisplayWidth(Context context) {
        // Taken from the resources' display metrics, so the result is in pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
