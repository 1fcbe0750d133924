/*
 * Events a connection reports to its owner on the connection's thread: start, connect, disconnect,
 * errors, receive, per-sequence timeouts, and the begin and end of each send.
 */
package com.tencent.wns.network;

/**
 * What a connection tells its owner (a session), on the connection's own thread.
 */
public interface IConnectionCallback {
    /** The connection thread started. */
    boolean onStart();

    /** @param resultCode 0 on success, else why it failed */
    boolean OnConnect(boolean success, int resultCode);

    boolean OnDisconnect();

    boolean onError(int errCode);

    boolean OnTimeOut(int seqNo, int reason);

    boolean OnRecv(byte[] data);

    boolean onSendBegin(int seqNo);

    boolean onSendEnd(int seqNo);
}
