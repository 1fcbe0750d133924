package com.tencent.voice.deviceconnector.pipes.nearfield;

/**
 * 使用以字节数组为传输单元的近场通信管道
 * 所有的支持近场通信通信接口实现本接口。
 */
public interface NfcByteServiceInterface {

    /**
     * 使用近场通信发送消息到其他设备
     *
     * @param request 请求的消息
     */
    void sendMessage(byte[] request);

    /**
     * NfcPipe registers itself here once, from its constructor.
     */
    void setCallback(NfcByteCallback nfcByteCallback);
}
