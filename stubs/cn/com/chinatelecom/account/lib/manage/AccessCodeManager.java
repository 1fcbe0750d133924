/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the access code of the phone number, taken from the operator's gateway.
 * The gateway is not here: the pre-fetches end in their error result (-720001), and no access
 * code is ever cached except one set through a(CodeResultModel).
 */
package cn.com.chinatelecom.account.lib.manage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.auth.PreCodeListener;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.CodeResultModel;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessCodeManager {
    private static final int PRE_FETCH_FAILED = -720001;
    private static final int SERVICE_UNAVAILABLE = -740001;

    private static CodeResultModel cached;

    public interface PreGetMobileCallback {
        void onResult(PreGetMobileResModel result, CodeResultModel codeResultModel);

        void onError(int errorCode, String errorMsg, int type, String reportMsg);

        void onUpload(UploadMessage message);
    }

    /** The cached access code while it is still valid, else null. */
    public static synchronized CodeResultModel a() {
        if (cached != null && cached.mExpiredTime > 0
                && System.currentTimeMillis() > cached.mSaveTime + cached.mExpiredTime) {
            cached = null;
        }
        return cached;
    }

    public static CodeResultModel getCachedCodeResult() {
        return a();
    }

    public static synchronized void a(CodeResultModel model) {
        cached = model;
    }

    /** After a network auth: the code is spent, and the account's openId is kept for the reports. */
    public static void a(Context context, String appId, String appSecret, AuthResultBean bean) {
        a((CodeResultModel) null);
        if (bean != null && !TextUtils.isEmpty(bean.openId)) {
            DefaultShared.putString(context, "key_ooid", bean.openId);
        }
    }

    /** Pre-fetch asked for by an auth page. */
    public void a(Activity activity, String appId, String appSecret, String url, String params,
                  PreGetMobileCallback callback) {
        UploadMessage message = new UploadMessage();
        message.code = Integer.toString(PRE_FETCH_FAILED);
        message.codeMsg = StateCodeDescription.getCodeDescription(PRE_FETCH_FAILED);
        message.time = Long.toString(System.currentTimeMillis());
        callback.onUpload(message);
        callback.onError(PRE_FETCH_FAILED, message.codeMsg, 0, "");
    }

    /** Background pre-fetch when the auth screen opens: nothing to cache without the gateway. */
    public void prefetchCode(Context context, String appKey, String appSecret) {
    }

    /**
     * requestPreCode never asks the gateway: it answers -720001 at once, as a JSON string holding
     * result and msg, and a null listener gets nothing, where the library itself fetches the code
     * from the operator.
     */
    public void requestPreCode(Context context, String appKey, String appSecret, String bussinessType,
                               PreCodeListener listener) {
        if (listener != null) {
            listener.onResult(result(PRE_FETCH_FAILED).toString());
        }
    }

    /** The QR-code login page lives on the operator's server: none here. */
    public static String buildQrCodeLoginUrl(Context context, String appKey, String appSecret,
                                             String accessToken, String uuid) {
        return null;
    }

    /**
     * The WeChat, QQ and Weibo checks, like unifyLessLoginSafe, send nothing and always return
     * -740001 with its description. The library's own versions check the token or code with the
     * operator's server, so a caller here never sees a success.
     */
    public static WeChatVerifyResult weChatCodeVerify(Context context, String appKey, String appSecret,
                                                      String weChatCode, String weChatAppId) {
        return new WeChatVerifyResult(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    public static WeChatVerifyResult weChatTokenVerify(Context context, String appKey, String appSecret,
                                                       String weChatToken, String weChatAppId, String weChatOpenId) {
        return new WeChatVerifyResult(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    public static QQVerifyResult qqTokenVerify(Context context, String appKey, String appSecret, String qqToken) {
        return new QQVerifyResult(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    public static WeiboVerifyResult weiboVerify(Context context, String appKey, String appSecret, String weiboToken) {
        return new WeiboVerifyResult(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    public static JSONObject unifyLessLoginSafe(Context context, String appKey, String appSecret, String accessToken) {
        return result(SERVICE_UNAVAILABLE);
    }

    private static JSONObject result(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", code);
            json.put("msg", StateCodeDescription.getCodeDescription(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
