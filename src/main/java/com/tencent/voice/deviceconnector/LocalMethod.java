/*
 * Binds one handler method to its service instance and runs it on the ConnThreadPool thread named
 * by its ConnLocal threadMode, which defaults to 0. The result is passed to the callback in a
 * second task posted through pool 0. If invocation throws, including an exception from inside the
 * handler, null is passed instead.
 */
package com.tencent.voice.deviceconnector;

import com.tencent.voice.deviceconnector.annotation.ConnLocal;

import java.lang.reflect.Method;

// TODO 需要处理当返回时回调服务已经killed的情况
public class LocalMethod {
    private Method method;
    private Object receiver;
    private int thread;

    private LocalMethod() {

    }

    /**
     * arg is passed as the only argument. A handler whose parameters do not accept it makes invoke
     * throw, and the callback then gets null.
     */
    public void execute(final Object arg, final LocalMethodCallback callback) {
        ConnThreadPool.on(thread).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object result = method.invoke(receiver, arg);
                    callback(result, callback);
                } catch (Exception e) {
                    callback(null, callback);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With a null callback, the result is dropped.
     */
    private void callback(final Object result, final LocalMethodCallback callback) {
        if (callback != null) {
            ConnThreadPool.on(0).execute(new Runnable() {
                @Override
                public void run() {
                    callback.onReturn(result);
                }
            });
        }
    }

    public interface LocalMethodCallback {
        void onReturn(Object localMessage);
    }

    static class Builder {
        private Method method;
        private Object receiver;
        int thread;

        Builder() {

        }

        Builder setMethod(Method method, Object receiver) {
            this.method = method;
            this.receiver = receiver;
            parseMethod(method);
            return this;
        }

        LocalMethod build() {
            LocalMethod serviceMethod = new LocalMethod();
            serviceMethod.method = method;
            serviceMethod.receiver = receiver;
            serviceMethod.thread = thread;
            return serviceMethod;
        }

        /**
         * A method without ConnLocal runs on thread 0.
         */
        private void parseMethod(Method method) {
            ConnLocal serviceAnnoation = method.getAnnotation(ConnLocal.class);
            if (serviceAnnoation == null) {
                thread = 0;
            } else {
                thread = serviceAnnoation.threadMode();
            }
        }
    }
}
