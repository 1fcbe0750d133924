/*
 * Pipe adaptor base that turns the asynchronous request path into a blocking call. onGetRespSync
 * installs its own callback on the request and sends it through onSendRequest. It then waits on a
 * one-count latch until a response or a failure arrives or the timeout runs out, and returns null
 * when no response came.
 */
package com.tencent.voice.deviceconnector.redundancy;

import com.tencent.voice.deviceconnector.Callback;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.pipe.adaptor.AbstractPipeAdaptor;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseRedundancyPipeAdaptor<L, M, R>

        extends AbstractPipeAdaptor<L, M, R, BaseRedundancyConverterFactory<L, M, R>> {



    public static final long DEFAULT_TIMEOUT = 30 * 1000;

    public static final long DEFAULT_MIN_TIMEOUT = 500;



    public BaseRedundancyPipeAdaptor(BaseRedundancyConverterFactory<L, M, R> baseConverterFactory) {

        super(baseConverterFactory);

    }



    @Override

    public L onGetRespSync(ConnPack.Request<L, M, R> connPack) {

        final ArrayList<L> syncResult = new ArrayList<>();

        final CountDownLatch latch = new CountDownLatch(1);

        Callback<L> callback = new Callback<L>() {

            @Override

            public void onResponse(L l) {

                // The list carries the result out of the callback; only its first element is read.
                syncResult.add(l);

                latch.countDown();

            }



            @Override

            public void onFailure(Throwable t) {

                // A failure only releases the latch, so the caller sees the same null as on a
                // timeout.
                latch.countDown();

            }

        };

        connPack.callbackWrapper.setCallback(callback);

        onSendRequest(connPack);

        try {

            // The await result is not checked; after a timeout or an interrupt the list is simply
            // empty.
            latch.await(getCustomTimeout(connPack), TimeUnit.MILLISECONDS);

        } catch (InterruptedException e) {

            e.printStackTrace();

        }

        if (syncResult.isEmpty()) {

            return null;

        }

        return syncResult.get(0);

    }



    protected long getTimeout() {

        return DEFAULT_TIMEOUT;

    }



    protected long getCustomTimeout(ConnPack.Request connPack) {

        // A per-request timeout is used only when it is above 500 ms, so 800 gives 800 while 200
        // or 0 falls back to getTimeout, which is 30000 ms unless overridden.
        return connPack.timeout > DEFAULT_MIN_TIMEOUT ? connPack.timeout : getTimeout();

    }

}
