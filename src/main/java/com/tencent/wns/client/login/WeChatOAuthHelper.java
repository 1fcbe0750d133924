/*
 * Refuses every WeChat sign-in immediately: auth() reports code 598 to the callback synchronously,
 * on the calling thread, and then returns -1.
 */
package com.tencent.wns.client.login;

import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.login.inte.WnsLoginService;

/**
 * Stand-in for the WeChat OAuth sign-in through WNS: the provider's SDK and WNS's OAuth login can't
 * be had here, so a sign-in is refused at once (598) through the callback.
 */
public final class WeChatOAuthHelper {
    private static final WeChatOAuthHelper INSTANCE = new WeChatOAuthHelper();

    private WeChatOAuthHelper() {
    }

    public static WeChatOAuthHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return -1: no sign-in was started
     */
    public int auth(IWnsCallback.WnsLoginCallback callback, WnsLoginService.IBizFunction bizFunc) {
        // A null callback is skipped, which leaves -1 as the only sign of the refusal.
        if (callback != null) {
            callback.onLoginFinished(new IWnsResult.IWnsLoginResult() {
                @Override
                public int getWnsCode() {
                    // toPublicCode(598) finds E_ARGS in WnsError's table, so getWnsCode returns 1,
                    // and getErrMsg gives the message stored for 598.
                    return WnsError.toPublicCode(598);
                }

                @Override
                public String getErrMsg() {
                    return WnsError.getErrorMessage(598);
                }
            });
        }
        return -1;
    }
}
