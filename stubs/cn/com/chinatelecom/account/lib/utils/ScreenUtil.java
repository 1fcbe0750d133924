/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): screen sizes and the keyboard for the auth pages.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtil {

    /** The screen height in pixels. */
    public static int a(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the window's visible frame in pixels. */
    public static int b(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    /** Pixels to density-independent pixels. */
    public static float a(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Hides the soft keyboard. */
    public static void b(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
