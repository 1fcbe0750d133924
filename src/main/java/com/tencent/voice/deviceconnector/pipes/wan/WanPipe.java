/*
 * Sends requests over a wide-area byte service that carries the sequence number beside the payload
 * instead of inside it. Each outgoing request is registered under a fresh seq, together with the
 * caller's callback and a scheduled timeout. Responses and send failures from the service are
 * matched back by that seq, and incoming requests are passed on to recvRequest.
 */
package com.tencent.voice.deviceconnector.pipes.wan;

import android.util.Log;

import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.ConnThreadPool;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;
import com.tencent.voice.deviceconnector.redundancy.ByteRedundancyPipeAdapter;

/**
 * 以字节数组进行广域网互传的管道。
 */
public class WanPipe<L, M>
        extends ByteRedundancyPipeAdapter<L, M>
        implements WanByteCallback {
    private static final String TAG = WanPipe.class.getSimpleName();

    /**
     * Milliseconds; getTimeout returns it, and setTimeout changes it for this pipe only.
     */
    private long timeout = 30000; // 默认30s后变会认为超时
    private final WanByteServiceInterface serviceInterface;

    public WanPipe(WanByteServiceInterface serviceInterface, BaseRedundancyConverterFactory<L, M, byte[]> baseConverterFactory) {
        super(baseConverterFactory);
        this.serviceInterface = serviceInterface;
        serviceInterface.setCallback(this);
    }

    /**
     * Any response handed here is dropped, so replies to requests received from the wide-area
     * service are not sent back over it.
     */
    @Override
    protected void onSendResponse(ConnPack.Response<L, M, byte[]> response) {
        // 广域网管道不发送响应
    }

    @Override
    protected void onSendRequest(ConnPack.Request<L, M, byte[]> requestConnPack) {
        final int seq = seqAtomic.getAndIncrement();
        Log.d(TAG, "onSendRequest " + requestConnPack.localMessage + ", with seq " + seq);
        // 构造响应包，沿用请求的回调
        ConnPack.Response<L, M, byte[]> responseConnPack = new ConnPack.Response<>();
        responseConnPack.callbackWrapper = requestConnPack.callbackWrapper;
        ByteRedundancyPipeAdapter<L, M>.CallbackRecord callbackRecord = new CallbackRecord(responseConnPack, System.currentTimeMillis());
        // Registering before sendMessage lets a response or failure that arrives immediately find
        // the record by seq.
        enqueueCallbackList(callbackRecord, seq);
        serviceInterface.sendMessage(requestConnPack.translateMessage, seq);
        // 设定超时回收任务
        ConnThreadPool.on(0).execute(new Runnable() {
            @Override
            public void run() {
                callbackTimeout(seq);
            }
        }, getCustomTimeout(requestConnPack));
    }

    @Override
    protected long getTimeout() {
        return timeout;
    }

    /**
     * 设定超时
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public void onMessageResponseRecv(byte[] msg, int seq) {
        ConnPack.Response<L, M, byte[]> callback = getCallback(seq);
        if (callback != null) {
            callback.translateMessage = msg;
            recvResponse(callback);
        }
    }

    @Override
    public void onMessageSendFailure(byte[] message, int seq, final String errorMsg) {
        // A failure for a seq with no pending callback is ignored; otherwise onFailure runs on
        // pool 0 with errorMsg as the exception message.
        final ConnPack.Response callback = getCallback(seq);
        if (callback != null) {
            ConnThreadPool.on(0).execute(new Runnable() {
                @Override
                public void run() {
                    callback.callbackWrapper.onFailure(new Exception(errorMsg), WanPipe.this);
                }
            });
        }
    }

    @Override
    public void onMessageRequestRecv(byte[] msg) {
        // The request gets no seq, because the service delivers incoming requests without one.
        ConnPack.Request<L, M, byte[]> requestConnPack = new ConnPack.Request<>();
        requestConnPack.translateMessage = msg;
        recvRequest(requestConnPack);
    }
}
