/*
 * Groups the single-method callbacks of the client's asynchronous calls, one per operation, each
 * receiving the matching result type from IWnsResult.
 */
package com.tencent.wns.client.inte;

/**
 * Callbacks of the WNS client's asynchronous calls.
 */
public interface IWnsCallback {

    interface WnsTransferCallback {
        void onTransferFinished(IWnsResult.IWnsTransferResult result);
    }

    interface WnsBindCallback {
        void onBindFinished(IWnsResult.IWnsBindResult result);
    }

    interface WnsUnbindCallback {
        void onUnbindFinished(IWnsResult.IWnsBindResult result);
    }

    interface WnsRegPushCallback {
        void onRegPushFinished(IWnsResult.IWnsRegPushResult result);
    }

    /**
     * QQOAuthHelper and WeChatOAuthHelper invoke this synchronously from auth().
     */
    interface WnsLoginCallback {
        void onLoginFinished(IWnsResult.IWnsLoginResult result);
    }
}
