/*
 * Stand-in for the WeChat OpenSDK (WeChat sign-in) base of requests sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
