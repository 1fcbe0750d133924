package com.tencent.mia.homevoiceassistant.qqmusic

import android.content.Context
import android.content.ServiceConnection
import android.util.Log

fun Context.unbindServiceSafe(conn: ServiceConnection) {
    try {
        // unbindService throws IllegalArgumentException for a connection that is not bound. Any
        // Throwable is logged, not rethrown.
        this.unbindService(conn)
    } catch (t: Throwable) {
        Log.e("CommExt", "unbindService failed", t)
    }
}
