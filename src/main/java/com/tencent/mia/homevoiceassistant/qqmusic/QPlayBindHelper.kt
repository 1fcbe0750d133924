package com.tencent.mia.homevoiceassistant.qqmusic

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.selrevo.method.call.lib.SensitiveInfoHookUtils
import com.tencent.qqmusic.third.api.contract.IQQMusicApi

fun Context.unbindServiceSafe(conn: ServiceConnection) {
    try {
        // unbindService throws IllegalArgumentException for a connection that is not bound. Any
        // Throwable is logged, not rethrown.
        this.unbindService(conn)
    } catch (t: Throwable) {
        Log.e("CommExt", "unbindService failed", t)
    }
}

/**
 * Binds to the QQ Music app's API service and hands out its API while bound. Callbacks get true
 * once the API is there, false when the app is missing or refuses the bind.
 */
class QPlayBindHelper(val context: Context) {

    companion object {
        const val TAG = "QPlayBindHelper"
        const val QQ_MUSIC_PACKAGE = "com.tencent.qqmusic"
        const val QQ_MUSIC_API_ACTION = "com.tencent.qqmusic.third.api.QQMusicApiService"
    }

    private var qqMusicApi: IQQMusicApi? = null
    private var bound = false
    private val pending = ArrayList<(Boolean) -> Unit>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            qqMusicApi = IQQMusicApi.Stub.asInterface(service)
            Log.d(TAG, "onServiceConnected api=$qqMusicApi")
            notifyPending(qqMusicApi != null)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "onServiceDisconnected")
            qqMusicApi = null
        }
    }

    fun isBindQQMusic(): Boolean = qqMusicApi != null

    fun getQQMusicApi(): IQQMusicApi? = qqMusicApi

    /**
     * Binds if needed; the music app's process must already be running or startable by the bind.
     */
    fun ensureQQMusicBind(callback: (Boolean) -> Unit) {
        if (isBindQQMusic()) {
            callback(true)
            return
        }
        pending.add(callback)
        if (!bind()) {
            notifyPending(false)
        }
    }

    /**
     * Like ensureQQMusicBind, but first checks that the music app is installed, since binding is
     * what starts its process.
     */
    fun ensureQQMusicBindByStartProcess(callback: (Boolean) -> Unit) {
        if (isBindQQMusic()) {
            callback(true)
            return
        }
        val launch = SensitiveInfoHookUtils.invokeGetLaunchIntentForPackage(context.packageManager,
                QQ_MUSIC_PACKAGE, "com.tencent.mia.homevoiceassistant.qqmusic.QPlayBindHelper.ensureQQMusicBindByStartProcess")
        if (launch == null) {
            Log.d(TAG, "QQ Music is not installed")
            callback(false)
            return
        }
        ensureQQMusicBind(callback)
    }

    fun unBindQQMusic() {
        if (bound) {
            context.unbindServiceSafe(connection)
            bound = false
        }
        qqMusicApi = null
        pending.clear()
    }

    private fun bind(): Boolean {
        if (bound) return true
        val intent = Intent(QQ_MUSIC_API_ACTION).setPackage(QQ_MUSIC_PACKAGE)
        bound = try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            Log.e(TAG, "bindService refused", e)
            false
        }
        return bound
    }

    private fun notifyPending(result: Boolean) {
        val callbacks = ArrayList(pending)
        pending.clear()
        callbacks.forEach { it(result) }
    }
}
