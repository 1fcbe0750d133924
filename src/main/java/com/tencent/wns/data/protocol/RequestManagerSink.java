/*
 * Callbacks a request manager makes on its session: checking whether a request's bytes are all
 * sent, resending a request, reading the session number, and reporting fatal errors.
 */
package com.tencent.wns.data.protocol;

/**
 * What a RequestManager asks of the session it serves.
 */
public interface RequestManagerSink {
    /** Whether the connection has sent all bytes of request seqNo. */
    boolean isSendDone(int seqNo);

    /** Sends the request again on the session. */
    boolean reSend(Request request);

    int getSessionNo();

    /** The session's data went wrong (errCode) and the session should be dropped. */
    void onSessionError(int errCode);
}
