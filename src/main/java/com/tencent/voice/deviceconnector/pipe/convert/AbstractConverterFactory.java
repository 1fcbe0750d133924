/*
 * Holds the interceptor chains and converters that a pipe needs for one protocol stack, typed by
 * the three message types L, M and R. Interceptors are appended to public LinkedLists in call
 * order, and subclasses supply four converters that each map a ConnPack to a ConnPack of the same
 * types: one for requests or notifications, one for responses, and two for serialization.
 */
package com.tencent.voice.deviceconnector.pipe.convert;

import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.pipe.PipeInterceptor;

import java.util.LinkedList;

@SuppressWarnings("ALL")
public abstract class AbstractConverterFactory<L, M, R> {

    /**
     * Each list holds only interceptors whose input and output share one type, so a chain never
     * changes the layer type.
     */
    public LinkedList<PipeInterceptor<L, L>> appPipeInterceptors = new LinkedList<>();
    public LinkedList<PipeInterceptor<M, M>> networkPipeInterceptors = new LinkedList<>();
    public LinkedList<PipeInterceptor<R, R>> transferPipeInterceptors = new LinkedList<>();

    public final void addNetworkPipeInterceptor(PipeInterceptor<M, M> requestSeqPipeInterceptor) {
        networkPipeInterceptors.add(requestSeqPipeInterceptor);
    }

    public final void addAppPipeInterceptor(PipeInterceptor<L, L> interceptor) {
        appPipeInterceptors.add(interceptor);
    }

    public final void addTransferPipeInterceptor(PipeInterceptor<R, R> interceptor) {
        transferPipeInterceptors.add(interceptor);
    }

    public abstract Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> getRequestNotifyProtocolConverter();

    public abstract Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> getResponseProtocolConverter();

    public abstract Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> getSerializationConverter();

    public abstract Converter<ConnPack<L, M, R>, ConnPack<L, M, R>> getRespSerializationConverter();

}
