/*
 * Thin wrappers over android.util.Log, one per level. Each passes the message through
 * String.valueOf, so a null message is logged as the text null rather than handed to Log as null.
 */
package com.tencent.wns.client.log;

import android.util.Log;

/**
 * Log of the WNS client side (the app process), written to logcat.
 */
public final class WnsClientLog {
    private WnsClientLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * The Throwable overloads add the stack trace to the entry.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
