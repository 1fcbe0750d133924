/*
 * Completion callback of IPushSTMsg.handleSTMsgAsync, given whether the message was handled.
 */
package com.tencent.wns.data.push;

/**
 * Told when an asynchronously handled push message is done.
 */
public interface HandlePushSTMsgCallback {
    void onHandleSTMsgFinished(boolean handled);
}
