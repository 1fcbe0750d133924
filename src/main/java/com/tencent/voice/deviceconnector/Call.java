/*
 * Represents one invocation of a proxied remote method with its single message argument, sent over
 * the pipes configured for that method. enqueue sends asynchronously and reports through a
 * RetryCallbackWrapper, which resends failures on the primary or second pipe. execute blocks on
 * the primary pipe for a result. When a redundancy pipe is configured, both first send a copy
 * there under a redundancy id from the shared cache, and the main request carries that same id.
 */
package com.tencent.voice.deviceconnector;

import android.util.Log;

import com.tencent.voice.deviceconnector.pipe.adaptor.AbstractPipeAdaptor;

public class Call<T> {
    private static final String TAG = Call.class.getSimpleName();

    private RetryCallbackWrapper callbackWrapper;
    private final Object callLock = new Object();

    private T message;
    private RemoteMethod remoteMethod;

    /**
     * Only the first argument is kept as the message; an empty array leaves it null.
     */
    public Call(Object[] parameters, RemoteMethod remoteMethod) {
        if (parameters.length >= 1) {
            message = (T) parameters[0];
        }
        this.remoteMethod = remoteMethod;
    }

    public void enqueue(Callback<T> callback) {
        String redundancyId = "";
        // The redundancy copy carries no callback, so its outcome never reaches the caller.
        // Without a redundancy pipe, redundancyId stays empty.
        if (remoteMethod.redundancyPipe != null) {
            redundancyId = remoteMethod.cache.getRedundancyId(message);
            ConnPack.Request redundancyReq = buildConnPack(this, null, message, remoteMethod.redundancyClass, redundancyId);
            remoteMethod.redundancyPipe.sendRequest(redundancyReq);
        }

        ConnPack.Request request = buildConnPack(this, callback, message, remoteMethod.redundancyClass, redundancyId);
        // Only the wrapper from the latest enqueue is kept, so cancel affects that request and
        // does nothing after execute alone.
        callbackWrapper = request.callbackWrapper;
        remoteMethod.primaryPipeAdaptor.sendRequest(request);
    }

    public T execute() {
        String redundancyId = "";
        if (remoteMethod.redundancyPipe != null) {
            redundancyId = remoteMethod.cache.getRedundancyId(message);
            ConnPack.Request redundancyReq = buildConnPack(this, null, message, remoteMethod.redundancyClass, redundancyId);
            remoteMethod.redundancyPipe.sendRequest(redundancyReq);
        }

        ConnPack.Request request = buildConnPack(this, null, message, remoteMethod.redundancyClass, redundancyId);
        // The synchronous result is cast unchecked to T; a null result returns null.
        Object result = remoteMethod.primaryPipeAdaptor.getRespSync(request);
        if (result != null) {
            return (T) result;
        }

        return null;
    }

    public void cancel() {
        if (callbackWrapper != null) {
            callbackWrapper.cancel();
        }
    }

    /**
     * Each request gets a fresh wrapper bound to it, so retries resend this same request object.
     * The timeout comes from the method's ConnRemote annotation.
     */
    private static ConnPack.Request buildConnPack(Call call, Callback callback, Object message, Class redundancyClass, String redundancyId) {
        ConnPack.Request request = new ConnPack.Request();
        request.call = call;
        request.callbackWrapper = new RetryCallbackWrapper(callback, request);
        request.redundancyObjectClass = redundancyClass;
        request.packId = redundancyId;
        request.localMessage = message;
        request.timeout = call.remoteMethod.timeout;
        return request;
    }

    /**
     * Counts resends for one request and guards the callback with lock, so cancel or setCallback
     * on another thread takes effect before the next delivery.
     */
    public static class RetryCallbackWrapper<L> {
        private Callback<L> callback;
        private RemoteMethod remoteMethod;
        private ConnPack.Request request;
        private int retryTimes = 0;
        private final Object lock = new Object();

        public RetryCallbackWrapper(Callback<L> callback, ConnPack.Request request) {
            this.callback = callback;
            this.request = request;
            remoteMethod = request.call.remoteMethod;
        }

        public void setCallback(Callback<L> callback) {
            synchronized (lock) {
                this.callback = callback;
            }
        }

        public void cancel() {
            synchronized (lock) {
                callback = null;
            }
        }

        public void onResponse(L response, AbstractPipeAdaptor adaptor) {
            synchronized (lock) {
                if (this.callback != null) {
                    this.callback.onResponse(response);
                }
            }
        }

        /**
         * With retryTimes 2 and a second pipe set, a failure on the primary resends on the second
         * (counter 1), a failure there resends on the primary (counter 2), and a third failure
         * reaches onFailure. Without a second pipe, the primary retries itself. A failure reported
         * by any other adaptor is not retried.
         */
        public void onFailure(Throwable t, AbstractPipeAdaptor adaptor) {
            AbstractPipeAdaptor retryAdaptor = null;
            if (retryTimes < remoteMethod.retryTimes) {
                retryTimes++;
                if (adaptor == remoteMethod.primaryPipeAdaptor) {
                    if (remoteMethod.secondPipeAdapter != null) {
                        retryAdaptor = remoteMethod.secondPipeAdapter;
                    } else {
                        retryAdaptor = remoteMethod.primaryPipeAdaptor;
                    }
                } else if (adaptor == remoteMethod.secondPipeAdapter) {
                    retryAdaptor = remoteMethod.primaryPipeAdaptor;
                }
            }

            if (retryAdaptor != null) {
                Log.d(TAG, "Pipe " + adaptor.getClass() + " request " + request.toString() + " failure, retry", t);
                retryAdaptor.sendRequest(request);
            } else {
                synchronized (lock) {
                    if (this.callback != null) {
                        this.callback.onFailure(t);
                    }
                }
            }
        }
    }

}
