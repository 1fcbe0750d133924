/*
 * Resolves a string resource and shows it briefly through MiaToast, passing the application
 * context instead of the given one.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mia.widget.MiaToast;

/**
 * Short toasts from a string resource.
 */
public class ToastHelper {

    public static void show(Context context, int resId) {
        MiaToast.show(context.getApplicationContext(), context.getString(resId), Toast.LENGTH_SHORT);
    }
}
