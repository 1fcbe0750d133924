/*
 * Connects QQAuthHelper to the shared BaseLogin flow for QQ accounts. login starts the SDK login,
 * and the helper then calls onLoginSuccess or onLoginFail on this object. Those methods build a
 * UserInfo or forward the error to the base class.
 */
package com.tencent.mia.account.internal.qq;

import android.app.Activity;
import android.content.Context;

import com.tencent.mia.account.LoginListener;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.account.internal.BaseLogin;

public class QQLoginManager extends BaseLogin implements QQAuthCallbacks {
    public final static String TAG = QQLoginManager.class.getSimpleName();
    private final QQAuthHelper qqAuthHelper;

    public QQLoginManager(Context context, LoginListener loginListener, String appid) {
        super(context, loginListener);
        qqAuthHelper = new QQAuthHelper(context, appid, this);
    }

    public QQAuthHelper getQqAuthHelper() {
        return qqAuthHelper;
    }

    @Override
    public UserInfo getLoginInfo(String uin) {
        UserInfo userInfo = readUserInfo(uin);
        if (userInfo == null) {
            return null;
        }
        if (userInfo.uin == null || System.currentTimeMillis() >= userInfo.expires) {
            return null;
        }
        return userInfo;
    }

    @Override
    public void login(Object... parms) {
        qqAuthHelper.loginQQ((Activity)parms[0], (Integer)parms[1]);
    }

    @Override
    public void logout(String uin) {
        qqAuthHelper.logoutQQ();
        onLogout(uin);
    }

    /**
     * Refresh does nothing for QQ, so a stored session lasts only until its expiry.
     */
    @Override
    public void refresh(String uin) {
    }

    @Override
    public LoginType accounType() {
        return LoginType.QQ;
    }

    @Override
    public void onLoginSuccess(String openId, String accesToken, String expires, String imgUrl, String nickName, String gender, int reqCode) {
        // Example: an expires of "7200" adds 7200 * 1000 = 7,200,000 ms to the current time. A
        // value that is not numeric makes Long.valueOf throw NumberFormatException.
        UserInfo userInfo = new UserInfo();
        userInfo.uin = openId;
        userInfo.key = accesToken;
        // expires is given in seconds
        userInfo.expires = Long.valueOf(expires) * 1000 + System.currentTimeMillis();
        userInfo.nickName = nickName;
        userInfo.img = imgUrl;
        userInfo.gender = gender;
        userInfo.reqCode = reqCode;
        onLogin(userInfo);
    }

    @Override
    public void onLoginFail(String errMsg) {
        onLoginFailure(errMsg);
    }
}
