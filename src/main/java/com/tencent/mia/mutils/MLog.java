/*
 * Each method forwards unchanged to Log, so level filtering and file writing follow Log's settings
 * and the caller's tag is kept. Only some of Log's overloads exist here.
 */
package com.tencent.mia.mutils;

/**
 * Short form of {@link Log} used by a few managers; same level, same file.
 */
public final class MLog {
    private MLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
