/*
 * Stand-in for the QQ Open SDK (QQ sign-in) entry class. QQ's sign-in service is not rebuilt:
 * this keeps the session (openid, token, expiry) the app sets on it, and takes a sign-in answer
 * from the Intent handed to onActivityResultData (the JSON of the QQ app's reply in the extra
 * EXTRA_RESPONSE). login hands the request, as the SDK does, to connect.common.AssistActivity
 * for result REQUEST_LOGIN, which answers as the QQ app; without the QQ app it reports an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.AssistActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String EXTRA_RESPONSE = "response";
    public static final int REQUEST_LOGIN = 11101;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static boolean permissionGranted;
    private static String deviceModel;

    private final QQToken qqToken;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The user's consent to the SDK reading device details, and the model it may report. */
    public static void setIsPermissionGranted(boolean granted, String model) {
        // The consent and model are only stored in this stub, and nothing reads them.
        permissionGranted = granted;
        deviceModel = model;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ sign-in is not available on this device", scope));
            return -1;
        }
        activity.startActivityForResult(new Intent(activity, AssistActivity.class)
                .putExtra(AssistActivity.EXTRA_APP_ID, appId), REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, "0");
        qqToken.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        qqToken.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    /**
     * Passes the sign-in answer of a login activity result to the listener: the reply's JSON on
     * RESULT_OK, a cancel on RESULT_CANCELED. Returns false when the Intent holds no answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        // requestCode is ignored in this stub. Any result that is RESULT_CANCELED or carries
        // EXTRA_RESPONSE counts as a sign-in answer, while the SDK handles only its own request
        // codes.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad sign-in answer", e.getMessage()));
        }
        return true;
    }
}
