/*
 * Stand-in for the WeChat OpenSDK (WeChat sign-in) base of WeChat's answers, handed to
 * IWXAPIEventHandler.onResp.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /**
     * Only two codes are declared here; the WeChat OpenSDK defines more.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
