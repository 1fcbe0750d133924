/*
 * Turns a Call into the value a proxied service method returns.
 */
package com.tencent.voice.deviceconnector;

public interface CallAdaptor<T> {
    <R> T adapt(Call<R> call) throws Exception;

}
