/*
 * Receives raw frames from a near-field byte service, and frames it failed to send.
 */
package com.tencent.voice.deviceconnector.pipes.nearfield;

public interface NfcByteCallback {

    /**
     * @param msg 接收到的消息(字节数组)
     */
    void onMessageRecv(byte[] msg);

    void onMessageSendFailure(byte[] message);
}
