/*
 * Stand-in for the QQ Music app's API service, which apps bind with the action of this class's
 * name in package com.tencent.qqmusic. The music app is not rebuilt: a plain stand-in that answers
 * the calls the app makes.
 * - requestAuth (appId, nonce): QQ Music answers an authorisation encrypted with the key the app
 *   registered under its appId and signed with its own key. Neither key is here (the app's id is
 *   the placeholder of qqmusic.Config), so it answers as QQ Music does for an app it doesn't know,
 *   and for any app before its user has signed in on the login page (ThirdLoginActivity).
 * - verifyCallerIdentity (appId, packageName, callbackUrl): QQ Music checks the caller and opens
 *   callbackUrl with cmd=verify and ret; an unknown app is refused (ret -1).
 */
package com.tencent.qqmusic.third.api;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.qqmusic.third.api.contract.IQQMusicApi;

import java.util.Collections;
import java.util.Map;

public class QQMusicApiService extends Service {
    static final int NOT_LOGGED_IN = 3;
    static final int UNKNOWN_APP = 7;
    /** appId -> the app's registered public key. No app is registered on this machine. */
    static final Map<String, String> REGISTERED = Collections.emptyMap();
    /** Whether the music app's user has signed in on its login page. */
    static volatile boolean signedIn;

    @Override
    public IBinder onBind(Intent intent) {
        return new IQQMusicApi.Stub() {
            @Override
            public Bundle execute(String action, Bundle params) {
                return QQMusicApiService.this.execute(action, params);
            }
        };
    }

    Bundle execute(String action, Bundle params) {
        Bundle answer = new Bundle();
        String appId = params.getString("appId");
        // REGISTERED is empty in this stub, so known is always false. verifyCallerIdentity always
        // returns ret -1, and requestAuth answers NOT_LOGGED_IN before sign-in and UNKNOWN_APP
        // after it, never an authorisation.
        boolean known = REGISTERED.containsKey(appId);
        if ("requestAuth".equals(action)) {
            answer.putInt("code", !signedIn ? NOT_LOGGED_IN : UNKNOWN_APP);
            answer.putString("error", !signedIn ? "not logged in" : "unknown appId " + appId);
        } else if ("verifyCallerIdentity".equals(action)) {
            Uri callback = Uri.parse(params.getString("callbackUrl", "")).buildUpon()
                    .appendQueryParameter("cmd", "verify")
                    .appendQueryParameter("ret", known ? "0" : "-1").build();
            startActivity(new Intent(Intent.ACTION_VIEW, callback).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            answer.putInt("code", 0);
        } else {
            answer.putInt("code", -1);
            answer.putString("error", "unknown action " + action);
        }
        return answer;
    }
}
