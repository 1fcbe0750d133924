/*
 * Success and logout carry the user info, a failure its message, and an expiry only the account's
 * uin.
 */
package com.tencent.mia.account;

/**
 * Account state events that LoginManager passes on from each platform's login to every
 * registered listener.
 */
public interface LoginListener {
    void onLoginSuccess(LoginType loginType, UserInfo userInfo);

    void onLogout(LoginType loginType, UserInfo userInfo);

    void onLoginFail(LoginType loginType, String failureMsg);

    void onLoginExpires(LoginType loginType, String uin);
}
