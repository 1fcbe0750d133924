/*
 * Runs a login handshake with the QQ Music app. login binds to the music service and opens its
 * login page with URI_LOGIN as the return address. The incoming intent is then passed to
 * handleLogin, which sends it to either the login-page return handler or the verify return
 * handler. Their success branches call tryQqMusicRequestAuth, which asks for auth, decrypts and
 * sign-checks the reply, and passes openId, openToken and expireTime to the listener. Failures go
 * through onLoginFailed, and qqMusicApiWrapper is set either by login or lazily during the auth
 * request.
 */
package com.tencent.mia.homevoiceassistant.qqmusic

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.tencent.mia.widget.MiaToast
import com.tencent.qqmusic.third.api.contract.CommonCmd
import com.tencent.qqmusic.third.api.contract.IQQMusicApi
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Desc: 引导用户进入 QQ 音乐授权页面，获取到 openId、openToken、expireTime
 */
class QQMusicLoginHelper(val context: Context, val qqMusicLoginListener: QQMusicLoginListener) {

    companion object {
        const val TAG = "QQMusicLoginHelper"

        const val BASE_SCHEME = "qqmusicapi_tingting://"
        const val LOGIN_FAILED = 1
        const val URI_LOGIN = BASE_SCHEME + "login"
    }

    /**
     * Both lateinit fields are read later by the auth and verify paths, so reading them before
     * login or tryQqMusicRequestAuth assigns them throws.
     */
    lateinit var qqMusicApi: IQQMusicApi
    lateinit var qqMusicApiWrapper: QQMusicApiWrapper
    private val qPlayBindHelper = QPlayBindHelper(context)

    fun login() {
        // If the bind callback gives false, or the service is not bound, nothing is opened and
        // nothing is reported to the listener.
        qPlayBindHelper.ensureQQMusicBindByStartProcess {
            if (it) {
                if (qPlayBindHelper.isBindQQMusic()) {
                    Log.d(TAG, "isBindQQMusic")
                    qqMusicApi = qPlayBindHelper.getQQMusicApi()!!
                    qqMusicApiWrapper = QQMusicApiWrapper(qqMusicApi)
                    CommonCmd.loginQQMusic(context, URI_LOGIN)
                }
            }
        }
    }

    /**
     * Unbinds the music service; auth requests after this depend on binding again.
     */
    fun destroy() {
        qPlayBindHelper.unBindQQMusic()
    }

    fun handleLogin(intent: Intent?): Boolean {
        if (handleJumpQQMusicLoginPageReturnBack(intent)) return true
        if (handleQQMusicVerifyReturnBack(intent)) return true
        return false
    }

    private fun handleJumpQQMusicLoginPageReturnBack(intent: Intent?): Boolean {
        // Only intents with data, a qmlogin parameter and a URI starting with URI_LOGIN are
        // consumed; anything else returns false.
        intent?.data ?: return false
        val uri = intent.data
        val isLogin = uri?.getQueryParameter("qmlogin")
        isLogin ?: return false
        val uriBuilder = uri.toString()
        if (uriBuilder.startsWith(URI_LOGIN)) {
            if (isLogin == "1") {
                Log.d(TAG, "[handleJumpQQMusicLoginPageReturnBack] tryQqMusicRequestAuth")
                // if requesting auth fails, fall back to caller identity verification
                tryQqMusicRequestAuth { _, _ ->
                    qqMusicApiWrapper.verifyCallerIdentity(context, BASE_SCHEME)
                }
            } else {
                // Any qmlogin value other than "1", such as "0", is treated as a cancel with code
                // -999.
                onLoginFailed(-999, "取消登录")
            }
            return true
        }
        return false
    }

    /**
     * failed receives bind and auth errors; each caller decides whether to fall back to
     * verification or to report the failure.
     */
    private fun tryQqMusicRequestAuth(failed: ((code: Int, msg: String) -> Unit)? = null) {
        Log.d(TAG, "tryQqMusicRequestAuth")
        qPlayBindHelper.ensureQQMusicBind {
            if (it) {
                // Builds the wrapper here when login has not set it in this instance.
                if (!::qqMusicApiWrapper.isInitialized) {
                    val api = qPlayBindHelper.getQQMusicApi()
                    if (api == null) {
                        onLoginFailed(LOGIN_FAILED, "try request auth api unavailable")
                        return@ensureQQMusicBind
                    }
                    qqMusicApi = api
                    qqMusicApiWrapper = QQMusicApiWrapper(api)
                }
                // On success, a null decryption or a failed sign check ends silently. A missing
                // JSON key throws JSONException, and a non-object value throws ClassCastException.
                qqMusicApiWrapper.requestAuthNew({ encrypt ->
                    Log.d(TAG, "request auth succeed $encrypt")
                    val mQqmSignResultJson = OpenIDHelper.decryptQQMEncryptString(encrypt)
                    if (mQqmSignResultJson != null) {
                        val appParser = JSONTokener(mQqmSignResultJson)
                        val appDecryptJson = appParser.nextValue() as JSONObject
                        val sign = appDecryptJson.getString("sign")
                        val returnNonce = appDecryptJson.getString("nonce")
                        if (OpenIDHelper.checkQMSign(sign, returnNonce)) {
                            val openId = appDecryptJson.getString("openId")
                            val openToken = appDecryptJson.getString("openToken")
                            val expireTime = appDecryptJson.getString("expireTime")
                            Log.d(TAG, "openid:$openId, openToken:$openToken, expireTime:$expireTime")
                            qqMusicLoginListener.onLoginSuccess(openId, openToken, expireTime)
                        }
                    }
                }, { code, errorMsg ->
                    Log.d(TAG, "request auth failed: code=$code, msg=$errorMsg")
                    failed?.invoke(code, errorMsg)
                })
            } else {
                failed?.invoke(LOGIN_FAILED, "try request auth bind failed")
            }
        }
    }

    private fun handleQQMusicVerifyReturnBack(intent: Intent?): Boolean {
        intent?.data ?: return false
        val cmd = intent.data?.getQueryParameter("cmd")
        val qmVerifyResult = intent.data?.getQueryParameter("ret")
        // ret "0" continues to the auth request, "-2" means the user cancelled, and any other
        // value is a failure, with an absent or non-numeric ret reported as -999.
        if ("verify" == cmd) {
            if (qmVerifyResult == "0") {
                qqMusicRequestAuth()
            } else if (qmVerifyResult == "-2") {
                onLoginFailed(-2, "取消登录")
            } else {
                onLoginFailed(qmVerifyResult?.toIntOrNull() ?: -999, "verify failed[ret:$qmVerifyResult]")
                // For ret "-1" the listener is called twice: first with (-1, "verify
                // failed[ret:-1]"), then with the network message. Two toasts are shown.
                if (qmVerifyResult == "-1") {
                    onLoginFailed(-1, "授权失败，请检查网络")
                }
            }
            return true
        }
        return false
    }

    private fun qqMusicRequestAuth() {
        Log.d(TAG, "qqMusicRequestAuth")
        tryQqMusicRequestAuth { errorCode, errorMsg ->
            onLoginFailed(errorCode, "msg[$errorMsg]")
        }
    }

    /**
     * The listener is notified before the toast, and the toast shows the same errorMsg text.
     */
    private fun onLoginFailed(errorCode: Int, errorMsg: String) {
        qqMusicLoginListener.onLoginFailed(errorCode, errorMsg)
        MiaToast.show(context, errorMsg, Toast.LENGTH_SHORT)
    }

}
