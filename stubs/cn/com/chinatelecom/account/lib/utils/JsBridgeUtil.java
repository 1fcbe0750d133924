/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the JSON and page plumbing between the auth screen and its web pages.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.chinatelecom.account.lib.core.CryptoUtil;
import cn.com.chinatelecom.account.lib.crypto.ApiClient;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.CodeResultModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeUtil {

    /** The folder the operator's page bundle was unpacked to ("" when there is none). */
    public static String a(Context context) {
        return DefaultShared.getString(context, "unZipPath_new32", "");
    }

    /** The client headers as a user-agent suffix: " CtAccount(k=v;k=v)". */
    public static String a(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder(" CtAccount(");
        boolean first = true;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!first) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            first = false;
        }
        return sb.append(')').toString();
    }

    /** Loads a URL or "javascript:" call in the page on the main thread after delayMs. */
    public static void a(Context context, final String url, final WebView webView, long delayMs) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        }, delayMs);
    }

    /**
     * The page's login result: plain JSON, or JSON sealed with the key made from the app secret.
     * Null when it is neither.
     */
    public static JSONObject a(String result, String appSecret) {
        try {
            return new JSONObject(result);
        } catch (JSONException notPlain) {
            try {
                return new JSONObject(CryptoUtil.decrypt(result, ApiClient.a(appSecret)));
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static AuthResultBean a(JSONObject json) {
        if (json == null) {
            return null;
        }
        AuthResultBean bean = new AuthResultBean();
        bean.result = json.optInt("result", -1);
        bean.msg = json.optString("msg");
        bean.accessToken = json.optString("accessToken");
        bean.openId = json.optString("openId");
        bean.desenPhone = json.optString("desenPhone");
        bean.status = json.optString("status");
        return bean;
    }

    /** Whether openId is in the list of accounts that may not sign in here. */
    public static boolean a(ArrayList<String> blockedOpenIds, String openId) {
        return blockedOpenIds != null && openId != null && blockedOpenIds.contains(openId);
    }

    /** The network-auth result the page is given. */
    public static JSONObject a(int result, String status, String phone, String msg, String network,
                               boolean blocked, boolean mobileData, String sameAccount) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("status", status);
            json.put("desenPhone", phone);
            json.put("msg", msg);
            json.put("networkType", network);
            json.put("inBlackList", blocked);
            json.put("mobileData", mobileData);
            json.put("sameAccount", sameAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The data a page asks for when it starts. */
    public static String a(Context context, String appId, String hasAt, String deviceParams, String loginMode,
                           String modifyAccount, String tokenAccount, CodeResultModel code, String loginType,
                           boolean nativeAuth) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("hasAt", hasAt == null ? "" : hasAt);
            json.put("deviceParams", deviceParams);
            json.put("loginMode", loginMode == null ? "" : loginMode);
            json.put("modifyAccount", modifyAccount);
            json.put("tokenAccount", tokenAccount == null ? "" : tokenAccount);
            json.put("hasAccessCode", code != null);
            json.put("loginType", loginType);
            json.put("nativeAuth", nativeAuth);
            json.put("networkType", ConnectivityUtil.b(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** An 11-digit number with its middle four digits hidden; anything else as it is. */
    public static String b(String phone) {
        if (phone != null && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone == null ? "" : phone;
    }
}
