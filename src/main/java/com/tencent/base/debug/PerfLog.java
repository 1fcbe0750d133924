/*
 * Writes a timing message to the Android log at warning level under one fixed tag.
 */
package com.tencent.base.debug;

import android.util.Log;

/**
 * Timing notes of the WNS library, written to the Android log.
 */
public final class PerfLog {
    private static final String TAG = "WnsPerf";

    private PerfLog() {
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
