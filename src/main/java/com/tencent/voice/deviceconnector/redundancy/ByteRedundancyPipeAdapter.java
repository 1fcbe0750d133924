/*
 * Byte-carrying pipe adaptor that answers incoming requests and hands incoming responses to
 * callbacks. A received request passes the factory's duplicate check and goes to Conn's local
 * method handler, whose return value is sent back in a response with the same seq. Pending
 * outgoing callbacks live in localRequests keyed by seq: enqueueCallbackList adds them, and
 * getCallback or callbackTimeout removes them.
 */
package com.tencent.voice.deviceconnector.redundancy;

import com.tencent.voice.deviceconnector.Conn;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.LocalMethod;
import com.tencent.voice.deviceconnector.exception.ConnTimeoutException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/*

pipe层处理重复包。

 */

public abstract class ByteRedundancyPipeAdapter<L, M> extends BaseRedundancyPipeAdaptor<L, M, byte[]> {

    private static String TAG = ByteRedundancyPipeAdapter.class.getSimpleName();



    // 本地RPC请求的回调列表

    protected ConcurrentHashMap<Integer, CallbackRecord> localRequests = new ConcurrentHashMap<>();



    protected final AtomicInteger seqAtomic = new AtomicInteger();



    public ByteRedundancyPipeAdapter(BaseRedundancyConverterFactory<L, M, byte[]> baseConverterFactory) {

        super(baseConverterFactory);

        // TAG is static, so each construction replaces it with the concrete subclass's simple name
        // for every instance.
        TAG = getClass().getSimpleName();

    }



    @Override

    protected void onSendResponse(ConnPack.Response<L, M, byte[]> connPack) {

    }



    @Override

    protected void onRecvRequest(final ConnPack.Request<L, M, byte[]> connPack) {

        // When the cache reports the pack's id as already seen, the request is dropped and no
        // response is sent.
        if (!getConverterFactory().blockRecvMessage(connPack)) {

            // A request with no local message also gets no response.
            if (connPack.localMessage == null) {

                return;

            }

            Conn.getInstance().onRequest(connPack.localMessage,

                    new LocalMethod.LocalMethodCallback() {

                        @Override

                        public void onReturn(Object ret) {

                            ConnPack.Response<L, M, byte[]> responConnPack = new ConnPack.Response<>();

                            // The response reuses the request's seq, the same key localRequests
                            // uses for pending callbacks.
                            responConnPack.seq = connPack.seq;

                            // A null return leaves localMessage null, which onRecvResponse reports
                            // as a failure.
                            if (null != ret) {

                                responConnPack.localMessage = (L) ret;

                            }

                            sendResponse(responConnPack);

                        }

                    }

            );

        }

    }



    @Override

    protected void onRecvResponse(ConnPack.Response<L, M, byte[]> connPack) {

        // 这里收到远端对RPC的回调响应，需要给上层业务一个回调

        if (null != connPack.callbackWrapper) {

            // Without a callback wrapper the response is discarded.
            if (connPack.localMessage != null) {

                connPack.callbackWrapper.onResponse(connPack.localMessage, this);



            } else {

                connPack.callbackWrapper.onFailure(new Exception("Failure to get response object"), this);

            }

        }

    }



    /**
     * Pending entry in localRequests: the response pack whose callbackWrapper gets notified, plus
     * the time the request was recorded.
     */
    public class CallbackRecord

    {

        public final ConnPack.Response<L, M, byte[]> connPack;

        public final long requestTime;



        public CallbackRecord(ConnPack.Response<L, M, byte[]> connPack, long requestTime)

        {

            this.connPack = connPack;

            this.requestTime = requestTime;

        }

    }



    public ConnPack.Response<L, M, byte[]> getCallback(int seq)

    {

        // The atomic remove hands a record out only once; a second call with the same seq returns
        // null.
        CallbackRecord record = localRequests.remove(seq);

        return record != null ? record.connPack : null;

    }



    protected void callbackTimeout(final int seq)

    {

        // If getCallback already removed the record, nothing is reported, so a late timeout cannot
        // fail an answered request.
        CallbackRecord record = localRequests.remove(seq);

        if (null != record && null != record.connPack.callbackWrapper)

        {

            record.connPack.callbackWrapper.onFailure(new ConnTimeoutException("Get response timeout"), this);

        }

    }



    protected void enqueueCallbackList(CallbackRecord callback, int seq)

    {

        // put replaces any record already stored under that seq, and that record's callback is
        // lost.
        localRequests.put(seq, callback);

    }

}
