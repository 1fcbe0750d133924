/*
 * Completion callback of IPush.handlePushAsync, given whether the push was handled.
 */
package com.tencent.wns.data.push;

/**
 * Told when an asynchronously handled push is done.
 */
public interface HandlePushCallback {
    void onHandlePushFinished(boolean handled);
}
