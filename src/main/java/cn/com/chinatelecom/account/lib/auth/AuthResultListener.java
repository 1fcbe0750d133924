/*
 * Implementations receive either a full AuthResultModel, on success or failure, or only the
 * numeric result code and its message through onCustomDeal.
 */
package cn.com.chinatelecom.account.lib.auth;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

/**
 * Receives the result of the auth screen (CtAuth.setLoginResult): onSuccess for result 0,
 * onFail otherwise; a basic app gets every result through onCustomDeal.
 */
public interface AuthResultListener {
    void onSuccess(AuthResultModel authResultModel);

    void onFail(AuthResultModel authResultModel);

    void onCustomDeal(int result, String msg);
}
