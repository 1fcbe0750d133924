/*
 * Carries an opaque business payload for a caller-chosen command through the Request pipeline. The
 * constructor records the compression, timeout, token, HTTPS and TLV options and opens a
 * runtime-info record keyed by sequence number. getBusiData returns the payload unchanged, and
 * getCryptor picks the encryption from encType. The success and failure hooks append the outcome
 * to the same runtime record before handing it to the optional callback.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.account.TicketDB;
import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsRuntimeInfo;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.NoneCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

/**
 * 透传数据接口
 */
public class TransferRequest extends Request {

    private static final String TAG = "TransferRequest";
    /**
     * Bit 4 of the header flag; with bit 19 it is set when TLV is allowed, so a flag of 0 becomes
     * 0x80010.
     */
    private static final int TLV_MASK = 1 << 4;
    private static final int TLV_NEW_MASK = (1 << 19);

    byte[] transferData = null;

    /**
     * Chooses the cryptor in getCryptor: 0 or any unlisted value gives NoneCryptor, 2 gives
     * EmptyCryptor, and 3 and 1 give a key-based WNSCryptor when a local ticket key exists.
     */
    int encType = 0;

    public TransferRequest(long uin, byte[] datatrans, String command, boolean allowTLV, boolean needComp,
                           int encType, int timeOut, int httpsFlag, OnDataSendListener callback, byte[] tokenInfo) {
        super(uin);
        setNeedCompress(needComp);
        setCommand(command);
        setCallback(callback);
        this.encType = encType;
        this.timeOut = timeOut;
        this.tokenInfo = tokenInfo;
        transferData = datatrans;
        // The bits are ORed in, so any flag bits already set before this point are kept.
        if (allowTLV) {
            flag = flag | TLV_MASK | TLV_NEW_MASK;
        }
        if (httpsFlag == 1) {
            setHttps(true);
        }

        // runtime
        WnsRuntimeInfo.getInstance().addReqInfo(
                getSeqNo(),
                "seq=" + getSeqNo() + ",cmd=" + command + ",timeout=" + timeOut
                        + ",", true);
    }

    @Override
    public String getRequestTimeLine() {
        // The parent's timeline string is also appended to this request's runtime record before it
        // is returned.
        String timeLine = super.getRequestTimeLine();
        WnsRuntimeInfo.getInstance().addReqInfo(getSeqNo(), timeLine);
        return timeLine;
    }

    @Override
    void requestSuccess(QmfDownstream stream) {
        // Exceptions thrown while logging or inside the callback are caught and logged, so none
        // escape requestSuccess.
        try {

            WnsRuntimeInfo.getInstance().addReqInfo(
                    getSeqNo(),
                    ", Result[WnsCode=" + stream.WnsCode + ", bizCode="
                            + stream.BizCode + ",errMs=" + stream.BizErrorMsg
                            + "]");

            WnsLog.i(TAG, String.format("[S:%d] ", getSeqNo()) + String.format("[C:%s] ", getCommand()) + "requestSuccess");
            if (mCallback != null) {
                mCallback.onDataSendSuccess(getResponseUin(), 0, stream, mHasTlv);
            }
        } catch (Exception e) {
            WnsLog.e(TAG, "Transfer request exception", e);
        }
    }

    @Override
    void requestFailed(int errCode, String errMsg) {
        WnsLog.e(TAG, String.format("[S:%d] ", getSeqNo()) + String.format("[C:%s] ", getCommand()) + "requestFailed errCode = " + errCode
                + WnsError.getErrorMessage(errCode));

        WnsRuntimeInfo.getInstance().addReqInfo(
                getSeqNo(),
                ", Result[requestFailed errCode =" + errCode + ", errMsg="
                        + errMsg + "]");

        if (mCallback != null) {
            // server rejected the command: a short command sent while short commands are disabled
            if (errCode == 2103) {
                // 2103 is replaced by 563 only when the command starts with "$" and short commands
                // are disabled; every other failure reaches the callback unchanged.
                if (getCommand().startsWith("$") && WnsCmdMap.instance().enableShortCommand() == false) {
                    errCode = 563;
                    WnsLog.e(TAG, "The server not support short command, pls uses long command!");
                }
            }
            mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
        }
    }

    @Override
    byte[] getBusiData() {
        return transferData;
    }

    @Override
    protected Cryptor getCryptor() {
        // Each call builds a new cryptor instance; nothing is cached between calls.
        Cryptor cry = null;
        switch (encType) {
            case 0:
                cry = new NoneCryptor();
                break;
            case 2:
                cry = new EmptyCryptor();
                break;
            case 3:
                // Looks up the A2 ticket by getUIN() and keys WNSCryptor with its st key; a
                // missing ticket or key falls back to EmptyCryptor instead of failing.
                a2ticket = TicketDB.getLocalA2Ticket(getUIN());
                if (a2ticket != null) {
                    if (a2ticket.getStKey() != null) {
                        cry = new WNSCryptor((byte) 3, a2ticket.getStKey());
                    } else {
                        cry = new EmptyCryptor();
                    }
                } else {
                    cry = new EmptyCryptor();
                }
                break;
            case 1:
                // Looks up the B2 ticket by the uin held in stream, not by getUIN(), and keys
                // WNSCryptor with its gt value, with the same EmptyCryptor fallback.
                b2ticket = TicketDB.getLocalB2Ticket(stream.getUin());
                if (b2ticket != null) {
                    if (b2ticket.getB2Gt() != null) {
                        cry = new WNSCryptor((byte) 1, b2ticket.getB2Gt());
                    } else {
                        cry = new EmptyCryptor();
                    }
                } else {
                    cry = new EmptyCryptor();
                }
                break;
            default:
                cry = new NoneCryptor();
                break;
        }

        return cry;
    }
}
