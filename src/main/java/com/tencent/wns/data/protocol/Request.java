/*
 * Base class for one outgoing request. The constructor stamps a uin and a fresh sequence number
 * into an UpStream, executeRequest packs the subclass's busi data into a frame, and onResponse or
 * notifyError route the result to requestSuccess or requestFailed. A volatile finished flag lets a
 * result through at most once, except that a TLV reply leaves the flag open until a later result.
 * The cipher is chosen from TicketDB on every pack, so the tickets held at packing time decide the
 * encryption. The timing fields feed the statistics and the timeline string.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.QmfTokenInfo;

import com.qq.jce.wup.UniAttribute;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.DeviceInfos;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request sent through a WNS session: its command and busi data, how it is encrypted, its
 * timeouts, and the listener told of the result. Subclasses give the busi data and turn the
 * reply (or failure) into the listener's calls.
 */
public abstract class Request {
    private static final String TAG = "Request";
    /**
     * Shared by every Request in the process, so sequence numbers are unique across sessions until
     * the counter wraps.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(0);
    private static final int DEFAULT_TIMEOUT = 60000;

    protected OnDataSendListener mCallback;
    protected int mSessionNO;
    protected boolean mHasTlv;
    protected A2Ticket a2ticket;
    protected B2Ticket b2ticket;
    protected int flag;
    /**
     * Built once in the constructor and reused; each executeRequest overwrites its command,
     * cryptor, flag, ticket and payload.
     */
    protected final UpStream stream;
    protected int timeOut = DEFAULT_TIMEOUT;
    protected byte[] tokenInfo;
    protected String appUid;
    protected String anonymousId;

    private final int seqNo;
    private final long uin;
    /**
     * Starts as uin and is replaced by the reply's Uin whenever that is non-zero.
     */
    private long responseUin;
    private byte priority = 0;
    private boolean needResponse = true;
    private boolean needCompress;
    private boolean https;
    private int protocol;
    private String serverIP;
    private int serverPort;
    private final long createTime = System.currentTimeMillis();
    private long pushQueueTime;
    private long sendTime;
    private long responseTime;
    /**
     * Volatile so the thread that handles replies and the thread that checks timeouts both see the
     * latest value.
     */
    private volatile boolean finished;

    protected Request(long uin) {
        this.uin = uin;
        this.responseUin = uin;
        this.seqNo = nextSeq();
        this.stream = new UpStream();
        stream.setUin(uin);
        stream.setSeqNo(seqNo);
        stream.setVersion((char) 4);
    }

    /**
     * Masks off the sign bit and skips 0, so numbers run from 1 to Integer.MAX_VALUE. For example,
     * after 0x7FFFFFFF the counter reaches 0x80000000, which masks to 0 and is skipped, and the
     * next number is 1. Zero is kept out because RequestManager treats frames with seq 0 as
     * pushes.
     */
    private static int nextSeq() {
        int s;
        do {
            s = SEQ.incrementAndGet() & 0x7FFFFFFF;
        } while (s == 0);
        return s;
    }

    public static int getAppID() {
        return Stream.getAppID();
    }

    public static String getQUA() {
        return Stream.getQUA();
    }

    // ------------------------------------------------------------------ what subclasses give

    /** The reply came with WNS code 0. */
    abstract void requestSuccess(QmfDownstream stream);

    /** The request failed (a WNS code from the server, or an internal code). */
    abstract void requestFailed(int errCode, String errMsg);

    /** The JCE busi body, null for none. */
    abstract byte[] getBusiData();

    /**
     * How the body is encrypted: with the B2 key when the uin holds a B2 ticket, else with the A2
     * st key, else with the empty key.
     */
    protected Cryptor getCryptor() {
        // Also stores the tickets in fields, so executeRequest can read b2ticket right after this
        // call to put the B2 bytes in the frame head. B2 is tried before A2.
        b2ticket = TicketDB.getLocalB2Ticket(uin);
        if (b2ticket != null && b2ticket.getB2() != null && b2ticket.getB2Gt() != null) {
            return new WNSCryptor((byte) 1, b2ticket.getB2Gt());
        }
        a2ticket = TicketDB.getLocalA2Ticket(uin);
        if (a2ticket != null && a2ticket.getStKey() != null) {
            return new WNSCryptor((byte) 3, a2ticket.getStKey());
        }
        return new EmptyCryptor();
    }

    /** Adds entries to the frame's extra data. */
    protected void buildExtraData(UniAttribute extraData) {
    }

    /** Whether the request may use the session id. */
    protected boolean requestSessionIdSupported() {
        return true;
    }

    // ------------------------------------------------------------------ packing

    /**
     * Packs the request into a WNS frame.
     *
     * @param sessionId        the session's id (0 for none)
     * @param sessionIdChanged whether the id changed since the last frame (device info and token
     *                         are then sent again)
     * @return the frame, or null when it cannot be packed
     */
    public byte[] executeRequest(long sessionId, boolean sessionIdChanged) {
        try {
            // A null body is sent as zero bytes instead of failing.
            byte[] busi = getBusiData();
            if (busi == null) {
                busi = new byte[0];
            }
            Cryptor cryptor = getCryptor();
            if (cryptor == null) {
                WnsLog.e(TAG, "[S:" + seqNo + "] no cryptor");
                return null;
            }
            // The ticket goes into the frame head only when getCryptor chose the B2 cipher; with
            // the A2 or empty cipher the head carries none.
            B2Ticket b2 = (cryptor.getEnc() == 1) ? b2ticket : null;
            UniAttribute extra = new UniAttribute();
            extra.setEncodeName("UTF-8");
            if (needCompress) {
                // the busi data inside the frame is zlib-compressed
                extra.put(Stream.BUSI_COMP_CONTROL, 1);
            }
            buildExtraData(extra);
            // When no token is stored, or decoding yields null, an empty token of TokenType.EMPTY
            // with no bytes and no extras is sent.
            QmfTokenInfo token = tokenInfo == null ? null : WupTool.decodeWup(QmfTokenInfo.class, tokenInfo);
            if (token == null) {
                token = new QmfTokenInfo(TokenType.EMPTY.value(), new byte[0], new HashMap<Integer, byte[]>(0));
            }
            // A subclass that returns false from requestSessionIdSupported always sends 0, which
            // also keeps the 0x20 flag bit below clear.
            long sid = requestSessionIdSupported() ? sessionId : 0L;
            byte[] body = stream.createUpStream(busi, needCompress, extra, DeviceInfos.getInstance().getSimpleDeviceInfos(false),
                    sid, sessionIdChanged, token, appUid, anonymousId, https);
            if (body == null) {
                return null;
            }
            byte[] encrypted = cryptor.encrypt(body);
            if (encrypted == null) {
                return null;
            }
            // The head fields are written only after the body has been built and encrypted. Any
            // null or exception before this point returns null and leaves them as the previous
            // pack set them.
            stream.setCommand(getCommand());
            stream.setCryptor(cryptor.getEnc());
            // Adds 0x20 to the subclass's flag only when a non-zero session id went into the body;
            // for example, flag 0x01 with sid 42 gives 0x21.
            stream.setFlag(flag | (sid != 0 ? 0x20 : 0));
            stream.setTicket(b2 != null ? b2.getB2() : null);
            stream.setStream(encrypted);
            return stream.toByteArray();
        } catch (Exception e) {
            WnsLog.e(TAG, "[S:" + seqNo + "] pack failed", e);
            return null;
        }
    }

    // ------------------------------------------------------------------ results

    /**
     * Hands a reply to the request: WNS code 0 is success, any other a failure with that code.
     */
    public void onResponse(QmfDownstream down, boolean hasTlv) {
        // A finished request ignores later replies, so a reply that arrives after a timeout does
        // not reach the subclass.
        if (finished) {
            return;
        }
        // For a TLV reply, finished stays false, so a later notifyError still reaches the
        // subclass.
        finished = !hasTlv;
        responseTime = System.currentTimeMillis();
        // A reply carrying Uin 0 keeps the request's own uin.
        responseUin = down.Uin != 0 ? down.Uin : uin;
        mHasTlv = hasTlv;
        if (down.WnsCode == 0) {
            requestSuccess(down);
        } else {
            requestFailed(down.WnsCode, down.BizErrorMsg);
        }
    }

    /**
     * Ends the request with an error, once.
     */
    public void notifyError(int errCode, String errMsg) {
        if (finished) {
            return;
        }
        // Set before requestFailed runs, so a repeated timeout or forced error for the same
        // request is dropped.
        finished = true;
        responseTime = System.currentTimeMillis();
        requestFailed(errCode, errMsg);
    }

    public boolean isFinished() {
        return finished;
    }

    /** One access statistic for the request's result. */
    protected void statistic(String cmd, int wnsCode, String detail) {
        Statistic s = AccessCollector.getInstance().create();
        s.setValue(Statistic.CommandId, cmd);
        s.setValue(Statistic.WNSCODE, wnsCode);
        s.setValue(Statistic.ToUIN, uin);
        s.setValue(Statistic.Sequence, seqNo);
        // The cost runs from creation, not from sending, so queue time is included; before any
        // reply, the current time is used instead.
        s.setValue(Statistic.TimeCost, (responseTime > 0 ? responseTime : System.currentTimeMillis()) - createTime);
        s.setValue(Statistic.ServerIP, serverIP);
        s.setValue(Statistic.Port, serverPort);
        s.setValue(Statistic.Detail, detail);
        AccessCollector.getInstance().collect(s);
    }

    protected void statistic(String cmd, QmfDownstream down, String detail) {
        // A null downstream is recorded with WNS code 0.
        statistic(cmd, down == null ? 0 : down.WnsCode, detail);
    }

    // ------------------------------------------------------------------ properties

    public int getSeqNo() {
        return seqNo;
    }

    public String getCommand() {
        return stream.getCommand();
    }

    public void setCommand(String command) {
        stream.setCommand(command);
    }

    public long getUIN() {
        return uin;
    }

    /** The uin the server answered for (the wid once one is given), else the request's uin. */
    public long getResponseUin() {
        return responseUin;
    }

    public void setCallback(OnDataSendListener callback) {
        mCallback = callback;
    }

    public OnDataSendListener getCallback() {
        return mCallback;
    }

    /**
     * Zero and negative values are ignored, which keeps the previous timeout (60000 ms by
     * default).
     */
    public void setReqeustTimeOut(int timeout) {
        if (timeout > 0) {
            this.timeOut = timeout;
        }
    }

    public int getRequestTimeOut() {
        return timeOut;
    }

    /** Time allowed to send the frame. */
    public int getSendTimeout() {
        // Returns the same timeOut as getRecvTimeout, so RequestManager's first deadline (send
        // plus receive) is twice that value: 120000 ms by default.
        return timeOut;
    }

    /** Time allowed for the reply once sent. */
    public int getRecvTimeout() {
        return timeOut;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public byte getPriority() {
        return priority;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void setSessionNo(int sessionNo) {
        this.mSessionNO = sessionNo;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setPushQueueTime(long time) {
        this.pushQueueTime = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSendTime(long time) {
        this.sendTime = time;
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * When the request was made, queued, sent and answered, relative to its creation.
     */
    public String getRequestTimeLine() {
        return "timeline[queue=" + rel(pushQueueTime) + ",send=" + rel(sendTime) + ",rsp=" + rel(responseTime) + "]";
    }

    private String rel(long t) {
        // Unset times print as "-"; a request sent 15 ms after creation prints send=15.
        return t == 0 ? "-" : String.valueOf(t - createTime);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[seq=" + seqNo + ", cmd=" + getCommand() + ", uin=" + uin
                + ", timeout=" + timeOut + "]";
    }
}
