/*
 * Receives the outcome of a QQ login: the profile and token on success, or an error message.
 */
package com.tencent.mia.account.internal.qq;

interface QQAuthCallbacks {
    void onLoginSuccess(String openId, String accesToken, String expires, String imgUrl, String nickName, String gender, int reqCode);
    void onLoginFail(String errMsg);
}
