/*
 * Shows Toasts that use the custom mia_toast view, centered horizontally near the bottom of the
 * screen. Every overload passes its arguments on to the four-argument show.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.widget.utils.PixelTool;

public class MiaToast {


    public static void show(Context context, String text, int duration,
                            int color) {
        View v = LayoutInflater.from(context).inflate(R.layout.mia_toast, null);
        TextView textView = (TextView) v.findViewById(R.id.textView1);
        textView.setText(text);
        // A color of 0 keeps the text color defined in the layout.
        if (color != 0) {
            textView.setTextColor(color);
        }
        Toast mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(v);
        // The toast sits 120 dp above the bottom edge, converted to pixels for the screen density.
        mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM,
                0,PixelTool.dip2px(context,120));
        mToast.show();
    }

    public static void show(Context context, String text, int duration) {
        show(context, text, duration,0);
    }

    /**
     * The string resource is resolved here and shown with Toast.LENGTH_SHORT.
     */
    public static void show(Context context, int sringRes) {
        show(context, context.getString(sringRes), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int sringRes, int duration) {
        show(context, context.getString(sringRes), duration);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

}
