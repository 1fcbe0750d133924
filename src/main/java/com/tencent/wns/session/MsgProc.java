/*
 * Handler run on a connection's thread for each PostMessage, with its id, data and timeout.
 */
package com.tencent.wns.session;

/**
 * Handles the messages posted to a connection's thread.
 */
public interface MsgProc {
    void OnMsgProc(int msgId, Object data, int timeout);
}
