/*
 * Receives incoming requests, responses tagged with a sequence number, and send failures with an
 * error text.
 */
package com.tencent.voice.deviceconnector.pipes.wan;

public interface WanByteCallback {
    void onMessageRequestRecv(byte[] msg);

    /**
     * 收到响应消息
     */
    void onMessageResponseRecv(byte[] msg, int seq);

    void onMessageSendFailure(byte[] message, int seq, String errorMsg);

}
