/*
 * Converts dp to whole pixels with the screen density of the given context, rounding to the
 * nearest pixel; dpToPx is the same as dp2px. For example, 3 dp at density 2.75 is 8.25, which
 * becomes 8.
 */
package com.tencent.mia.widget.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversion for the list decorations and margins.
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
