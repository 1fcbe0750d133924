/*
 * Stand-in for the QQ Open SDK (QQ sign-in) profile request. QQ's profile server is not rebuilt:
 * with a valid session it answers the QQ user's profile: the openid and the nickname QQ gives its
 * user here ("QQ用户" and the openid's last 4 characters; picture and gender empty); without one it
 * reports an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "QQ session is not valid", null));
            return;
        }
        try {
            String openId = token.getOpenId();
            JSONObject profile = new JSONObject();
            profile.put("ret", 0);
            profile.put("openid", openId);
            profile.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            profile.put("gender", "");
            profile.put("figureurl_qq_2", "");
            listener.onComplete(profile);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
