/*
 * Base for pipe adaptors that convert ConnPack messages between three forms, L, M and R, in both
 * directions. The constructor takes converters and interceptor lists from the factory and builds a
 * request Pipe and a response Pipe. Outgoing packs pass through getRemoteMessage before the
 * subclass's send hooks; incoming packs pass through getLocalData inside a Runnable given to
 * ConnThreadPool.on(0) before the receive hooks. Failures reach the pack's callbackWrapper, when
 * it is set, on the send-request and receive-response paths; on the other paths they are only
 * printed.
 */
package com.tencent.voice.deviceconnector.pipe.adaptor;

import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.ConnThreadPool;
import com.tencent.voice.deviceconnector.pipe.PipeInterceptor;
import com.tencent.voice.deviceconnector.pipe.convert.AbstractConverterFactory;
import com.tencent.voice.deviceconnector.pipe.convert.Converter;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * L, M and R are the types of a pack's localMessage, networkMessage and translateMessage, as shown
 * by the interceptors applied to those fields.
 */
public abstract class AbstractPipeAdaptor<L, M, R, F extends AbstractConverterFactory<L, M, R>> implements
        PipeAdaptorInterface<L, M, R> {

    private static final String TAG = AbstractPipeAdaptor.class.getSimpleName();

    /**
     * The pipes copy their converters and lists from the factory once, in the constructor; after
     * that the factory is reached only through getConverterFactory.
     */
    private final F baseConverterFactory;

    private AbstractPipeAdaptor<L, M, R, F>.Pipe requestPipe;    // Request 方向的转码管道 L->M->R     或   R->M->L
    private AbstractPipeAdaptor<L, M, R, F>.Pipe responsePipe;   // Response 方向的转码管道 R->M->L     或   L->M->R

    public AbstractPipeAdaptor(F baseConverterFactory) {

        this.baseConverterFactory = baseConverterFactory;

        // Requests and notifies share one protocol converter and one serialization converter,
        // while responses get their own pair, so the two pipes differ only in their converters.
        Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> protocolConverter = baseConverterFactory.getRequestNotifyProtocolConverter();
        Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> respProtocolConverter = baseConverterFactory.getResponseProtocolConverter();

        Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> networkConverter = baseConverterFactory.getSerializationConverter();
        Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> respNetworkConverter = baseConverterFactory.getRespSerializationConverter();

        // Both pipes receive these same list objects, so every interceptor sees requests and
        // responses alike, and any later change to a list shows up in both pipes.
        final LinkedList<PipeInterceptor<L, L>> appPipeInterceptors = baseConverterFactory.appPipeInterceptors;
        final LinkedList<PipeInterceptor<M, M>> networkPipeInterceptors = baseConverterFactory.networkPipeInterceptors;
        final LinkedList<PipeInterceptor<R, R>> transferPipeInterceptors = baseConverterFactory.transferPipeInterceptors;

        requestPipe = new Pipe(protocolConverter, networkConverter, appPipeInterceptors, networkPipeInterceptors, transferPipeInterceptors);
        responsePipe = new Pipe(respProtocolConverter, respNetworkConverter, appPipeInterceptors, networkPipeInterceptors, transferPipeInterceptors);
    }

    protected F getConverterFactory() {
        return baseConverterFactory;
    }

    /**
     * 请求经 L -> M -> R 转换后发送
     */
    @Override
    public final void sendRequest(final ConnPack.Request<L, M, R> originConnPack) {
        try {
            // The cast checks only the Request class; if a converter returned another ConnPack
            // subtype, the ClassCastException is caught below and sent to the callback.
            ConnPack.Request<L, M, R> connPack = (ConnPack.Request<L, M, R>) requestPipe.getRemoteMessage(originConnPack);
            // Either a null connPack, from a converter returning null, or a null translateMessage,
            // for example from a transfer interceptor returning null, means nothing is sent.
            if (connPack != null && connPack.translateMessage != null) {
                onSendRequest(connPack);
            } else {
                // 转换直接就失败了, 需要告诉 Call 内部失败了;
                if (connPack != null && connPack.callbackWrapper != null)
                    connPack.callbackWrapper.onFailure(new Exception("Exception when process send localMessage " + connPack.localMessage), this);
            }
        } catch (Exception e) {
            // By this point app interceptors may already have overwritten originConnPack's
            // localMessage in place.
            if (originConnPack.callbackWrapper != null)
                originConnPack.callbackWrapper.onFailure(e, this);
        }
    }

    /**
     * 响应经 L -> M -> R 转换后发送
     */
    @Override
    public final void sendResponse(final ConnPack.Response<L, M, R> originConnPack) {
        try {
            // Nothing is checked here: the pack goes to onSendResponse even if the chain stopped
            // early, and any failure is only printed.
            ConnPack.Response<L, M, R> connPack = (ConnPack.Response<L, M, R>) responsePipe.getRemoteMessage(originConnPack);
            onSendResponse(connPack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到的请求在管道线程中经 R -> M -> L 转换
     */
    @Override
    public final void recvRequest(final ConnPack.Request<L, M, R> originConnPack) {

        // Exceptions inside this Runnable are printed and never reach a callback.
        ConnThreadPool.on(0).execute(new Runnable() {
            @Override
            public void run() {

                try {
                    ConnPack.Request<L, M, R> connPack = (ConnPack.Request<L, M, R>) requestPipe.getLocalData(originConnPack);
                    onRecvRequest(connPack);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 收到的响应在管道线程中经 R -> M -> L 转换
     */
    @Override
    public final void recvResponse(final ConnPack.Response<L, M, R> originConnPack) {

        // Same hand-off as recvRequest, except that a failure is passed, together with this
        // adaptor, to the original pack's callbackWrapper.
        ConnThreadPool.on(0).execute(new Runnable() {
            @Override
            public void run() {

                try {
                    ConnPack.Response<L, M, R> connPack = (ConnPack.Response<L, M, R>) responsePipe.getLocalData(originConnPack);
                    onRecvResponse(connPack);
                } catch (Exception e) {
                    // 异常直接回调给上层处理
                    if (originConnPack.callbackWrapper != null)
                        originConnPack.callbackWrapper.onFailure(e, AbstractPipeAdaptor.this);
                }

            }
        });
    }

    @Override
    public L getRespSync(final ConnPack.Request<L, M, R> originConnPack) {

        // Converts as sendRequest does, but calls onGetRespSync without checking translateMessage;
        // on any exception it prints it and returns null, so null can mean either failure or a
        // null reply.
        L ret = null;
        try {
            ConnPack.Request<L, M, R> connPack = (ConnPack.Request<L, M, R>) requestPipe.getRemoteMessage(originConnPack);
            ret = onGetRespSync(connPack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    // ------------------------------------------ 抽象方法区 --------------------------------------------


    protected abstract L onGetRespSync(ConnPack.Request<L, M, R> connPack) ;

    /**
     * Called only with a non-null pack whose translateMessage is non-null after the request pipe
     * has run.
     */
    protected abstract void onSendRequest(ConnPack.Request<L, M, R> connPack) ;

    /**
     * If an interceptor returned null, the pack arrives with that stage's field null and the later
     * stages skipped.
     */
    protected abstract void onRecvRequest(ConnPack.Request<L, M, R> connPack) ;

    protected abstract void onSendResponse(ConnPack.Response<L, M, R> connPack) ;

    protected abstract void onRecvResponse(ConnPack.Response<L, M, R> connPack) ;

    // ---------------------------------------------------------------------------------------------------------
    //
    //
    //                                                 转码管道定义
    //
    //
    // --------------------------------------------------------------------------------------------------------

	/*
     * Pipe 不维护状态
	 */
    private class Pipe {

        /**
         * This is the L-M stage: getRemoteStruct runs after the app interceptors when sending, and
         * getLocalObject runs before them when receiving.
         */
        private final Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> protocolConverter;
        private final Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> networkConverter;
        private final LinkedList<PipeInterceptor<L, L>> appPipeInterceptors;
        private final LinkedList<PipeInterceptor<M, M>> networkPipeInterceptors;
        private final LinkedList<PipeInterceptor<R, R>> transferPipeInterceptors;

        Pipe(Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> protocolConverter, Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> networkConverter,
             LinkedList<PipeInterceptor<L, L>> appPipeInterceptors, LinkedList<PipeInterceptor<M, M>> networkPipeInterceptors,
             LinkedList<PipeInterceptor<R, R>> transferPipeInterceptors) {
            this.protocolConverter = protocolConverter;
            this.networkConverter = networkConverter;
            this.appPipeInterceptors = appPipeInterceptors;
            this.networkPipeInterceptors = networkPipeInterceptors;
            this.transferPipeInterceptors = transferPipeInterceptors;
        }

        /**
         * 发送方向: L -> M -> R, 任一拦截器返回 null 时提前返回
         */
        ConnPack<L, M, R> getRemoteMessage(ConnPack<L, M, R> originConnPack) throws Exception {
            // When sending, each list runs front to back, and app interceptors write into
            // originConnPack itself, so the caller's pack is changed.
            for (PipeInterceptor<L, L> appPipeInterceptor : appPipeInterceptors) {
                originConnPack.localMessage = appPipeInterceptor.proceedSendMessage(originConnPack.localMessage);
                // This early return hands back the pack before any conversion, with its other two
                // fields as they were on entry.
                if (originConnPack.localMessage == null) return originConnPack;
            }

            // Later stages work on the pack the converter returns, which may be a different object
            // from originConnPack.
            ConnPack<L, M, R> connPack = protocolConverter.getRemoteStruct(originConnPack);
            for (PipeInterceptor<M, M> networkPipeInterceptor : networkPipeInterceptors) {
                connPack.networkMessage = networkPipeInterceptor.proceedSendMessage(connPack.networkMessage);
                if (connPack.networkMessage == null) return connPack;
            }

            connPack = networkConverter.getRemoteStruct(connPack);
            for (PipeInterceptor<R, R> transferPipeInterceptor : transferPipeInterceptors) {
                connPack.translateMessage = transferPipeInterceptor.proceedSendMessage(connPack.translateMessage);
                if (connPack.translateMessage == null) return connPack;
            }

            return connPack;
        }

        /**
         * 接收方向: R -> M -> L, 拦截器按逆序执行, 任一拦截器返回 null 时提前返回
         */
        ConnPack<L, M, R> getLocalData(ConnPack<L, M, R> originConnPack) throws Exception {
            // When receiving, each list runs back to front: with an app list [A, B], sending
            // applies A then B and receiving applies B then A, so each receive step mirrors its
            // send step.
            Iterator<PipeInterceptor<R, R>> transferPipeInterceptorIterator = transferPipeInterceptors.descendingIterator();
            while (transferPipeInterceptorIterator.hasNext()) {
                originConnPack.translateMessage = transferPipeInterceptorIterator.next().proceedRecvMessage(originConnPack.translateMessage);
                if (originConnPack.translateMessage == null) return originConnPack;
            }
            // Here networkConverter runs first, turning R back into M, the reverse of its final
            // step in getRemoteMessage.
            ConnPack<L, M, R> connPack = networkConverter.getLocalObject(originConnPack);
            Iterator<PipeInterceptor<M, M>> networkPipeInterceptorIterator = networkPipeInterceptors.descendingIterator();
            while (networkPipeInterceptorIterator.hasNext()) {
                connPack.networkMessage = networkPipeInterceptorIterator.next().proceedRecvMessage(connPack.networkMessage);
                if (connPack.networkMessage == null) return connPack;
            }
            connPack = protocolConverter.getLocalObject(connPack);
            Iterator<PipeInterceptor<L, L>> appPipeInterceptorIterator = appPipeInterceptors.descendingIterator();
            while (appPipeInterceptorIterator.hasNext()) {
                connPack.localMessage = appPipeInterceptorIterator.next().proceedRecvMessage(connPack.localMessage);
                if (connPack.localMessage == null) return connPack;
            }

            return connPack;
        }


    }

}
