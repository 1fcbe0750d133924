package com.tencent.wns.session;

/**
 * Receives what a WupBuffer cuts out of the received bytes.
 */
public interface WupBufferSink {
    /** A whole WNS frame. */
    boolean OnRecvDownStream(byte[] packet);

    /** A TLV part of a reply. */
    boolean OnRecvTlv(boolean isCompressed, boolean isLast, int uncompressLen, byte[] buf);

    /** Part of the reply to seqNo has arrived (its wait restarts). */
    boolean OnAddTimeOut(int seqNo);
}
