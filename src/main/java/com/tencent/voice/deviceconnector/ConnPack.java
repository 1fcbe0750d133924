/*
 * Carries one request or response between a Call and the pipes. It holds the message at its local,
 * network and translated stages, the retry wrapper, the timeout, the redundancy id, and command
 * and sequence numbers.
 */
package com.tencent.voice.deviceconnector;

public abstract class ConnPack<L, M, R> {

    public L localMessage;
    public M networkMessage;
    public R translateMessage;

    public Call<L> call;

    public Call.RetryCallbackWrapper<L> callbackWrapper;

    public int timeout;
    public Class redundancyObjectClass;
    public String packId;

    public int cmd;
    public int seq;

    public static class Request<L, M, R> extends ConnPack<L, M, R> {

    }

    public static class Response<L, M, R> extends ConnPack<L, M, R> {

    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        // Throws NullPointerException when localMessage is null.
        builder.append(getClass().getSimpleName()).append(" ").append(localMessage.getClass().getSimpleName());
        return builder.toString();
    }
}
