/*
 * Receives a Call's asynchronous outcome as a response or a failure.
 */
package com.tencent.voice.deviceconnector;

public abstract class Callback<L> {

    public abstract void onResponse(L resp);

    public abstract void onFailure (Throwable t);
}
