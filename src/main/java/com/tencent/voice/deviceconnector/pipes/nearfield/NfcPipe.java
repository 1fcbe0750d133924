/*
 * Carries a pipe's byte traffic over a near-field byte service by wrapping each payload in a
 * NearMessage frame whose flag separates requests from responses. Each outgoing request gets a
 * fresh sequence number, a pending record holding the caller's callback, and a scheduled timeout.
 * Each incoming frame is either passed on as a new request or matched by sequence number to a
 * pending record. The constructor registers this instance as the service's callback, so sending
 * and receiving share the adapter's pending records.
 */
package com.tencent.voice.deviceconnector.pipes.nearfield;

import android.util.Log;

import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.ConnThreadPool;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;
import com.tencent.voice.deviceconnector.redundancy.ByteRedundancyPipeAdapter;

/**
 * 通过近场通信中转数据的管道。
 */
public class NfcPipe<L, M>
        extends ByteRedundancyPipeAdapter<L, M>
        implements NfcByteCallback {
    private static final String TAG = NfcPipe.class.getSimpleName();

    private final NfcByteServiceInterface byteClientInterface;

    public NfcPipe(NfcByteServiceInterface byteClientInterface, BaseRedundancyConverterFactory<L, M, byte[]> protocolConverter) {
        super(protocolConverter);
        this.byteClientInterface = byteClientInterface;
        byteClientInterface.setCallback(this);
    }

    @Override
    public void onSendResponse(ConnPack.Response<L, M, byte[]> responseConnPack) {
        // The response is framed with its own seq and a false flag, so the receiving side matches
        // it through getCallback by that seq instead of treating it as a new request.
        NearMessage message = new NearMessage(responseConnPack.translateMessage, responseConnPack.seq, false);
        // 响应消息的 req 标记为 false
        byteClientInterface.sendMessage(NearMessage.serialByte(message));
    }

    @Override
    protected void onSendRequest(ConnPack.Request<L, M, byte[]> requestConnPack) {
        final int seq = seqAtomic.getAndIncrement();
        Log.d(TAG, "onSendRequest " + requestConnPack.localMessage + ", with seq " + seq);
        // 构造响应包，沿用请求的回调
        ConnPack.Response<L, M, byte[]> responseConnPack = new ConnPack.Response<>();
        responseConnPack.callbackWrapper = requestConnPack.callbackWrapper;
        ByteRedundancyPipeAdapter<L, M>.CallbackRecord callbackRecord = new CallbackRecord(responseConnPack, System.currentTimeMillis());
        // The record is enqueued before the frame is sent, so a reply or send failure that arrives
        // right away can already be matched by seq.
        enqueueCallbackList(callbackRecord, seq);
        NearMessage message = new NearMessage(requestConnPack.translateMessage, seq, true);
        byteClientInterface.sendMessage(NearMessage.serialByte(message));
        ConnThreadPool.on(0).execute(new Runnable() {
            @Override
            public void run() {
                callbackTimeout(seq);
            }
        }, getCustomTimeout(requestConnPack));
    }

    /**
     * Runs on pool 0 and reports the failure only if a record is still stored under seq; because
     * the record is removed first, this path calls onFailure at most once for each record.
     */
    public void onMessageSendFailure(final int seq) {
        ConnThreadPool.on(0).execute(new Runnable() {
            @Override
            public void run() {
                CallbackRecord remove = localRequests.remove(seq);
                if (remove != null) {
                    Call.RetryCallbackWrapper callbackWrapper = remove.connPack.callbackWrapper;
                    callbackWrapper.onFailure(new Exception("Error when send localMessage in NfcPipe"), NfcPipe.this);
                }
            }
        });
    }

    @Override
    public void onMessageRecv(byte[] nearMessageByte) {
        // A null frame is logged by printing a stack trace and then dropped.
        if (nearMessageByte == null) {
            Exception exception = new Exception("Lan recv null");
            exception.printStackTrace();
            return;
        }
        NearMessage nearMessage = NearMessage.deserialObject(nearMessageByte);
        if (nearMessage == null) {
            return;
        }
        // A request frame becomes a new Request that carries the peer's seq; a response frame
        // whose seq has no pending callback is dropped.
        if (nearMessage.req) {
            ConnPack.Request<L, M, byte[]> requestConnPack = new ConnPack.Request<>();
            requestConnPack.translateMessage = nearMessage.message;
            requestConnPack.seq = nearMessage.seq;
            recvRequest(requestConnPack);
        } else {
            ConnPack.Response<L, M, byte[]> callback = getCallback(nearMessage.seq);
            if (callback != null) {
                callback.translateMessage = nearMessage.message;
                recvResponse(callback);
            }
        }
    }

    public void onMessageSendFailure(byte[] nearMessageByte) {
        NearMessage nearMessage = NearMessage.deserialObject(nearMessageByte);
        if (nearMessage == null) {
            return;
        }
        // Only failed request frames are reported; a failed response frame is dropped without
        // notice.
        if (nearMessage.req) {
            onMessageSendFailure(nearMessage.seq);
        }
    }
}
