/*
 * Wraps the music app's execute(action, Bundle) call for two actions, and both send this app's
 * OpenID app id. Each auth request issues a fresh nonce through OpenIDHelper, which replaces the
 * nonce an earlier request left.
 */
package com.tencent.mia.homevoiceassistant.qqmusic

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.tencent.qqmusic.third.api.contract.IQQMusicApi

/**
 * The two OpenID calls this app makes on the QQ Music API: asking for authorization (the answer
 * is an encrypted JSON string that OpenIDHelper opens) and asking the music app to verify this
 * caller (the answer comes back later as an intent with cmd=verify).
 */
class QQMusicApiWrapper(private val api: IQQMusicApi) {

    companion object {
        const val TAG = "QQMusicApiWrapper"
        const val ACTION_REQUEST_AUTH = "requestAuth"
        const val ACTION_VERIFY_CALLER = "verifyCallerIdentity"
    }

    fun requestAuthNew(onSuccess: (String) -> Unit, onFailed: (Int, String) -> Unit) {
        val params = Bundle()
        params.putString("appId", Config.OPENID_APP_ID)
        params.putString("nonce", OpenIDHelper.newNonce())
        // execute returns its result directly, so onSuccess or onFailed runs on the caller's
        // thread before this method returns; a thrown error reports code -1.
        val result = try {
            api.execute(ACTION_REQUEST_AUTH, params)
        } catch (e: Exception) {
            Log.e(TAG, "requestAuth failed", e)
            onFailed(-1, e.message ?: "remote error")
            return
        }
        // A null result, or one without "code", counts as -1; success needs code 0 and data, so
        // code 0 with no data still reaches onFailed(0, …).
        val code = result?.getInt("code", -1) ?: -1
        val data = result?.getString("data")
        if (code == 0 && data != null) {
            onSuccess(data)
        } else {
            onFailed(code, result?.getString("error") ?: "no answer")
        }
    }

    /**
     * The music app answers by opening callbackScheme with cmd=verify and ret.
     */
    fun verifyCallerIdentity(context: Context, callbackScheme: String) {
        val params = Bundle()
        params.putString("appId", Config.OPENID_APP_ID)
        params.putString("packageName", context.packageName)
        params.putString("callbackUrl", callbackScheme)
        try {
            // The result is not read and a failure is only logged, so the caller hears nothing
            // unless the callback intent arrives.
            api.execute(ACTION_VERIFY_CALLER, params)
        } catch (e: Exception) {
            Log.e(TAG, "verifyCallerIdentity failed", e)
        }
    }
}
