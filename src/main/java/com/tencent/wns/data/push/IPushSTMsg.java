/*
 * Message handler with a synchronous call and an asynchronous one reporting through
 * HandlePushSTMsgCallback.
 */
package com.tencent.wns.data.push;

import PUSHAPI.STMsg;

/**
 * Handles one message of a push, picked by its message tag.
 */
public interface IPushSTMsg {
    boolean handleSTMsg(STMsg msg, Long uid);

    void handleSTMsgAsync(STMsg msg, Long uid, HandlePushSTMsgCallback callback);
}
