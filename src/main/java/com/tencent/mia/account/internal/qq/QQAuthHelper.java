/*
 * Runs a QQ login through the Tencent SDK and turns its replies into QQAuthCallbacks calls.
 * loginQQ starts the SDK login with a listener that remembers the caller's request code. When the
 * login completes, initOpenidAndToken stores the token and openid on the shared Tencent instance.
 * updateUserInfo then asks the SDK for the profile and reports success with all fields plus that
 * request code. Errors and cancels at either step go to onLoginFail, and warnings are only logged
 * or ignored.
 */
package com.tencent.mia.account.internal.qq;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuthHelper {
    private final static String TAG = QQAuthHelper.class.getSimpleName();

    private final QQAuthCallbacks qqAuthCallbacks;
    private final Tencent tencent;
    private final Context context;
    /**
     * Replaced by each loginQQ call, so only the latest login's request code is carried.
     */
    private IUiListener loginListener;

    public QQAuthHelper(Context context, String appid, QQAuthCallbacks qqAuthCallbacks) {
        this.context = context;
        this.qqAuthCallbacks = qqAuthCallbacks;
        this.tencent = Tencent.createInstance(appid, context);
    }

    /**
     * Returns the listener from the latest loginQQ call. If no login has started, it makes one
     * with request code 0 and logs the caller's stack trace at error level.
     */
    public IUiListener getLoginListener() {
        if (loginListener == null) {
            loginListener = new MiaIUiListener(0);
            Log.e(TAG, "getLoginListener without reqCode", new Throwable());
        }
        return loginListener;
    }

    /**
     * getString throws when a key is absent, and that is reported through onLoginFail with the
     * exception message. If any of the three values is empty, no callback is made at all.
     */
    public void initOpenidAndToken(JSONObject jsonObject, int reqCode) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                updateUserInfo(openId, token, expires, reqCode);
            }
        } catch(Exception e) {
            qqAuthCallbacks.onLoginFail(e.getMessage());
        }
    }

    private void updateUserInfo(final String openId, final String token, final String expires, final int reqCode) {
        // If the session is not valid, no profile request is sent and no callback follows.
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    Log.w(TAG, "onError "+e);
                    qqAuthCallbacks.onLoginFail(e.errorMessage);
                }

                @Override
                public void onComplete(final Object response) {
                    // optString gives an empty string for a missing key, so absent profile fields
                    // arrive as empty strings, not null.
                    JSONObject json = (JSONObject)response;
                    String imgUrl = json.optString("figureurl_qq_2");
                    String nickName = json.optString("nickname");
                    String gender = json.optString("gender");
                    qqAuthCallbacks.onLoginSuccess(openId, token, expires, imgUrl, nickName, gender, reqCode);
                }

                @Override
                public void onCancel() {
                    Log.w(TAG, "onCancel");
                    qqAuthCallbacks.onLoginFail("onCancel");
                }

                @Override
                public void onWarning(int i) {
                    Log.w(TAG, "onWarning "+i);
                }
            };

            // The profile request uses the token and openid that initOpenidAndToken set just
            // before.
            UserInfo info = new UserInfo(context, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }

    public void loginQQ(Activity activity, int reqCode) {
        loginListener = new MiaIUiListener(reqCode);
        tencent.login(activity, "all", loginListener);
    }

    public void logoutQQ() {
        tencent.logout(context);
    }

    /**
     * onComplete passes the SDK result and the stored reqCode to initOpenidAndToken. Errors and
     * cancels are reported through onLoginFail.
     */
    private class MiaIUiListener implements IUiListener {
        /**
         * The request code given to loginQQ, passed on unchanged to onLoginSuccess.
         */
        private final int reqCode;

        MiaIUiListener(int reqCode) {
            this.reqCode = reqCode;
        }

        @Override
        public void onComplete(Object o) {
            initOpenidAndToken((JSONObject)o, reqCode);
        }

        @Override
        public void onError(UiError uiError) {
            Log.w(TAG, "onError "+uiError);
            qqAuthCallbacks.onLoginFail(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.w(TAG, "onCancel");
            qqAuthCallbacks.onLoginFail("onCancel");
        }

        @Override
        public void onWarning(int i) {
        }
    }
}
