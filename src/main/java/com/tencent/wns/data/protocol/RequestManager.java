/*
 * Tracks one session's requests in two collections guarded by the object's monitor: a pending list
 * in arrival order and an in-flight map keyed by sequence number. handleRequest packs a request
 * and puts it in the map with a deadline. onSendBegin, onSendEnd and addReadTimeout update that
 * entry, OnRecv and onTlvRecv match incoming frames to it, and checkRequestsTimeout,
 * forceAllTimeout and remainRequest empty the map. Entries are removed while holding the lock, but
 * onResponse, notifyError and listener calls run after the lock is released.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.data.push.BusinessPush;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.Parser;
import com.tencent.wns.util.compress.CompressionFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The requests of one session: those waiting to be sent (pending) and those sent and waiting for
 * their reply (in flight, by sequence number). Packs requests, matches received frames to them,
 * hands pushes on, and ends requests whose time is up.
 */
public class RequestManager {
    private static final String TAG = "RequestManager";
    private static final String HANDSHAKE = "wnscloud.handshake";

    private final RequestManagerSink sink;
    private final LinkedList<Request> pending = new LinkedList<Request>();
    /**
     * Linked, so iteration follows insertion order; checkRequestsTimeout and forceAllTimeout
     * notify requests in that order.
     */
    private final LinkedHashMap<Integer, Sent> inFlight = new LinkedHashMap<Integer, Sent>();
    private long sessionId;
    /**
     * -1 differs from every session id, including 0, so the first frame after construction or
     * remainRequest is packed as changed, which resends device info and token.
     */
    private long lastSessionId = -1;
    private boolean sessionIdSupported = true;
    /**
     * The request whose TLV reply is arriving. Only one is held at a time, so a second TLV reply
     * replaces it.
     */
    private Request tlvRequest;

    /**
     * Timing for one sent request. sendBegin and sendEnd stay 0 until those events happen, and
     * once deadline passes, checkRequestsTimeout ends the request.
     */
    private static final class Sent {
        final Request request;
        long sendBegin;
        long sendEnd;
        long deadline;

        Sent(Request request) {
            this.request = request;
        }
    }

    public RequestManager(RequestManagerSink sink) {
        this.sink = sink;
    }

    public synchronized void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void setSessionIdSupported(boolean supported) {
        this.sessionIdSupported = supported;
    }

    public synchronized void addPendingRequest(Request request) {
        // Ignores null and requests already queued, so adding a request again after remainRequest
        // does not duplicate it.
        if (request != null && !pending.contains(request)) {
            pending.add(request);
        }
    }

    /**
     * @return the request when it was still pending, else null
     */
    public synchronized Request removePendingRequest(Request request) {
        return pending.remove(request) ? request : null;
    }

    /**
     * Packs the request for sending and tracks it until its reply.
     *
     * @return the frame, null when it cannot be packed
     */
    public byte[] handleRequest(Request request) {
        long sid;
        boolean changed;
        // Reads the id while holding the lock but packs outside it, because packing looks up
        // tickets and encrypts.
        synchronized (this) {
            sid = sessionIdSupported ? sessionId : 0L;
            changed = sid != lastSessionId;
        }
        byte[] data = request.executeRequest(sid, changed);
        if (data == null) {
            return null;
        }
        synchronized (this) {
            // lastSessionId changes only after a successful pack, so after a failed pack the next
            // frame is still marked as changed.
            lastSessionId = sid;
            Sent s = new Sent(request);
            // The first deadline covers both sending and the reply: with the defaults, 60000 +
            // 60000 ms from now.
            s.deadline = System.currentTimeMillis() + request.getSendTimeout() + request.getRecvTimeout();
            inFlight.put(request.getSeqNo(), s);
        }
        return data;
    }

    public synchronized boolean onSendBegin(int seqNo) {
        // Returns false for a seq that is not in flight: already answered, timed out, or never
        // packed here.
        Sent s = inFlight.get(seqNo);
        if (s == null) {
            return false;
        }
        s.sendBegin = System.currentTimeMillis();
        s.request.setSendTime(s.sendBegin);
        return true;
    }

    /**
     * A frame is fully sent; a request that awaits no reply ends here.
     */
    public boolean onSendEnd(int seqNo) {
        Request done = null;
        synchronized (this) {
            Sent s = inFlight.get(seqNo);
            if (s == null) {
                return false;
            }
            s.sendEnd = System.currentTimeMillis();
            // Once the frame is sent, only the receive timeout remains, counted again from the
            // moment sending ended.
            s.deadline = s.sendEnd + s.request.getRecvTimeout();
            if (!s.request.isNeedResponse()) {
                // A request that needs no reply is removed here and never notified, so neither
                // requestSuccess nor requestFailed runs on this path.
                inFlight.remove(seqNo);
                done = s.request;
            }
        }
        if (done != null) {
            WnsLog.d(TAG, "[S:" + seqNo + "] sent, no reply awaited");
        }
        return true;
    }

    /**
     * A whole frame arrived: a reply to an in-flight request, or a push.
     *
     * @return false when the frame could not be read
     */
    public boolean OnRecv(byte[] packet) {
        Parser parser = new Parser(packet);
        QmfDownstream down;
        try {
            down = parser.parse();
        } catch (Exception e) {
            WnsLog.e(TAG, "parse failed", e);
            down = null;
        }
        // Ping frames are checked after parsing and go no further, even when parsing failed.
        if (parser.isPing()) {
            return true;
        }
        // The head's seq is read before the body is known to be readable, so an unreadable body
        // can still fail the matching request with 524.
        int seq = parser.getSeqNo();
        if (down == null) {
            Request r = takeInFlight(seq);
            if (r != null) {
                r.notifyError(524, "unpack failed");
            }
            return false;
        }
        // A non-zero seq in the body overrides the one in the head.
        if (down.Seq != 0) {
            seq = down.Seq;
        }
        synchronized (this) {
            // Every readable frame updates whether session ids are supported, and handleRequest
            // uses that for the next frame.
            sessionIdSupported = parser.IsSessionIdSupported();
        }
        boolean tlv = parser.isTlvPack();
        Request r;
        synchronized (this) {
            Sent s = inFlight.get(seq);
            r = s == null ? null : s.request;
            // A TLV reply keeps its entry in flight until onTlvRecv sees the last part, so the
            // timeout check and addReadTimeout still find it.
            if (r != null && !tlv) {
                inFlight.remove(seq);
            }
            if (r != null && tlv) {
                tlvRequest = r;
            }
        }
        if (r == null) {
            // A frame that matches no request goes to BusinessPush when it is marked as a push or
            // push-ack, or when its seq is 0, which is never given to a request. Other unmatched
            // frames, such as late replies after a timeout, are only logged.
            if (parser.isPushCmd() || parser.isNeedPushAck() || seq == 0) {
                BusinessPush.Instance().handlePush(down);
            } else {
                WnsLog.w(TAG, "[S:" + seq + "] reply to no request");
            }
            return true;
        }
        r.onResponse(down, tlv);
        return true;
    }

    /**
     * A TLV part of the reply being received.
     */
    public boolean onTlvRecv(boolean isCompressed, boolean isLast, int uncompressLen, byte[] buf) {
        Request r;
        synchronized (this) {
            r = tlvRequest;
            // On the last part, the request leaves the in-flight map and tlvRequest is cleared
            // before its data is handed over.
            if (isLast && r != null) {
                inFlight.remove(r.getSeqNo());
                tlvRequest = null;
            }
        }
        if (r == null) {
            return false;
        }
        byte[] data = buf;
        if (isCompressed) {
            data = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP).decompress(buf);
            // A failed decompression ends the whole request with 524, even when earlier parts were
            // already delivered.
            if (data == null) {
                r.notifyError(524, "tlv decompress failed");
                return false;
            }
        }
        OnDataSendListener cb = r.getCallback();
        if (cb != null) {
            // Passes the uin the reply came for, not the request's own uin.
            cb.onDataSendProgress(r.getResponseUin(), !isLast, data);
        }
        return true;
    }

    private synchronized Request takeInFlight(int seq) {
        Sent s = inFlight.remove(seq);
        return s == null ? null : s.request;
    }

    /**
     * Ends the requests whose time is up: those not yet sent with 519, sent ones with 527 (read
     * timeout).
     *
     * @return how many sent requests timed out waiting for their reply
     */
    public int checkRequestsTimeout() {
        long now = System.currentTimeMillis();
        List<Request> sendTimeouts = new ArrayList<Request>();
        List<Request> readTimeouts = new ArrayList<Request>();
        synchronized (this) {
            for (Iterator<Request> it = pending.iterator(); it.hasNext(); ) {
                Request r = it.next();
                // A pending request times out against its send timeout counted from creation, so
                // time spent in the queue counts.
                if (now - r.getCreateTime() > r.getSendTimeout()) {
                    it.remove();
                    sendTimeouts.add(r);
                }
            }
            for (Iterator<Map.Entry<Integer, Sent>> it = inFlight.entrySet().iterator(); it.hasNext(); ) {
                Sent s = it.next().getValue();
                if (now > s.deadline) {
                    it.remove();
                    // Past the deadline, a request whose frame finished sending (sendEnd recorded,
                    // or the sink says so) ends with 527 read timeout. Otherwise the frame never
                    // finished sending and the request ends with 519.
                    if (s.sendEnd > 0 || sink.isSendDone(s.request.getSeqNo())) {
                        readTimeouts.add(s.request);
                    } else {
                        sendTimeouts.add(s.request);
                    }
                }
            }
        }
        // Errors are raised after leaving the lock: send timeouts first, then read timeouts.
        for (Request r : sendTimeouts) {
            r.notifyError(519, "send timeout");
        }
        for (Request r : readTimeouts) {
            r.notifyError(527, "read timeout");
        }
        // Only read timeouts are counted, so a caller sees 0 when every expired request was
        // unsent.
        return readTimeouts.size();
    }

    /**
     * The reply to seqNo timed out.
     */
    public void notifyReadTimeout(int seqNo) {
        Request r = takeInFlight(seqNo);
        if (r != null) {
            r.notifyError(527, "read timeout");
        }
    }

    /**
     * Part of seqNo's reply is arriving: its reply time starts again.
     */
    public synchronized void addReadTimeout(int seqNo) {
        Sent s = inFlight.get(seqNo);
        if (s != null) {
            // Restarts the deadline from now instead of extending it. For example, with a 60000 ms
            // timeout and a part arriving 50 s after sending, the reply now has until 110 s after
            // sending.
            s.deadline = System.currentTimeMillis() + s.request.getRecvTimeout();
        }
    }

    /**
     * Ends every request with errCode.
     */
    public void forceAllTimeout(int errCode, String errMsg) {
        List<Request> all = new ArrayList<Request>();
        synchronized (this) {
            all.addAll(pending);
            pending.clear();
            for (Sent s : inFlight.values()) {
                all.add(s.request);
            }
            inFlight.clear();
            // Clearing tlvRequest stops onTlvRecv from delivering parts for a request that has
            // already ended.
            tlvRequest = null;
        }
        for (Request r : all) {
            r.notifyError(errCode, errMsg);
        }
    }

    /**
     * Drops the handshake (its outcome is the session's, reported by the session itself).
     */
    public synchronized void removeHandshakeRequest() {
        // Removed without notifyError, so nothing here calls the handshake request's callback.
        for (Iterator<Request> it = pending.iterator(); it.hasNext(); ) {
            if (HANDSHAKE.equals(it.next().getCommand())) {
                it.remove();
            }
        }
        for (Iterator<Map.Entry<Integer, Sent>> it = inFlight.entrySet().iterator(); it.hasNext(); ) {
            if (HANDSHAKE.equals(it.next().getValue().request.getCommand())) {
                it.remove();
            }
        }
    }

    /**
     * The connection dropped: requests sent on it go back to waiting, to be sent again or ended
     * with the session.
     */
    public synchronized void remainRequest() {
        // Sent requests go back to the end of pending in send order, keeping their sequence
        // numbers, and are not notified.
        for (Sent s : inFlight.values()) {
            if (!pending.contains(s.request)) {
                pending.add(s.request);
            }
        }
        inFlight.clear();
        tlvRequest = null;
        // Reset so the next frame is packed as carrying a changed session id, even when the id is
        // the same.
        lastSessionId = -1;
    }

    /**
     * Takes the waiting requests (to move them to another session).
     */
    public synchronized List<Request> takePendingRequests() {
        // Only waiting requests move; in-flight ones stay tracked here.
        List<Request> re = new ArrayList<Request>(pending);
        pending.clear();
        return re;
    }

    public synchronized int getWeight() {
        return pending.size() + inFlight.size();
    }

    public synchronized boolean isEmpty() {
        return pending.isEmpty() && inFlight.isEmpty();
    }

    public synchronized boolean isAllSendDone() {
        if (!pending.isEmpty()) {
            return false;
        }
        for (Sent s : inFlight.values()) {
            // A sent request counts as done once sendEnd is recorded or the sink reports it, so
            // requests that are only waiting for replies do not make this false.
            if (s.sendEnd == 0 && !sink.isSendDone(s.request.getSeqNo())) {
                return false;
            }
        }
        return true;
    }
}
