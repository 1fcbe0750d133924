/*
 * Stand-in for Tencent's start-up instrumentation log: records where a checked start-up path was
 * entered, here in the debug log with the calling stack.
 */
package com.tencent.instrument;

import android.util.Log;

public class InstrumentLog {
    private static final String TAG = "InstrumentLog";

    public static void instrumentFail() {
        Log.d(TAG, "instrument point reached", new Throwable());
    }
}
