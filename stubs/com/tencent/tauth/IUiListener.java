/*
 * Stand-in for the QQ Open SDK (QQ sign-in) callback interface: the results of Tencent.login and
 * connect.UserInfo.getUserInfo.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
