package com.tencent.voice.deviceconnector.pipes.wan;

/**
 * 定义广域网通行管道。
 */
public interface WanByteServiceInterface {
    /**
     * @param request 发送的请求
     * @param seq     发送请求对应的序列号
     */
    void sendMessage(byte[] request, int seq);

    /**
     * WanPipe registers itself here once, from its constructor.
     */
    void setCallback(WanByteCallback callback);
}
