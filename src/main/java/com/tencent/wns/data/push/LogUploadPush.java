/*
 * Handles a server request for a log upload. The request arrives either as a whole downstream body
 * through handlePush or as a single tagged message that BusinessPush forwards to handleSTMsg. Both
 * paths decode a WnsCmdLogUploadReq and hand it, with the uin, to the registered listener if there
 * is one.
 */
package com.tencent.wns.data.push;

import PUSHAPI.STMsg;

import QMF_LOG.WnsCmdLogUploadReq;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;

public class LogUploadPush implements IPush, IPushSTMsg {
    private static LogUploadPush push = new LogUploadPush();
    private final static String TAG = LogUploadPush.class.getName();
    LogUploadPushListener mListener = null;

    private LogUploadPush() {
    }

    public static LogUploadPush Instance() {
        return push;
    }

    @Override
    public boolean handlePush(QmfDownstream rsp) {
        if (rsp == null) {
            return false;
        }
        // No null check on BusiBuff here, unlike BusinessPush. A null or undecodable body should
        // show up as a null req.
        WnsCmdLogUploadReq req = WupTool.decodeWup(WnsCmdLogUploadReq.class, rsp.BusiBuff);
        if (req == null) {
            WnsLog.e(TAG, "WnsCmdLogUploadReq == null");
            return false;
        }
        // Copying the field to a local means a concurrent setListener(null) between the check and
        // the call cannot cause a null dereference.
        LogUploadPushListener listener = mListener;
        if (listener != null) {
            listener.notifyListener(rsp.Uin, req);
        }
        return false;
    }

    public LogUploadPushListener getListener() {
        return mListener;
    }

    public void setListener(LogUploadPushListener listener) {
        mListener = listener;
    }

    @Override
    public void handlePushAsync(QmfDownstream rsp, HandlePushCallback callback) {

    }

    @Override
    public boolean handleSTMsg(STMsg msg, Long uid) {
        WnsLog.d(TAG, "handleSTMsg upload log.");
        if (msg == null) {
            return false;
        }
        WnsCmdLogUploadReq req = WupTool.decodeWup(WnsCmdLogUploadReq.class, msg.Data);
        if (req == null) {
            WnsLog.e(TAG, "WnsCmdLogUploadReq == null");
            return false;
        }
        LogUploadPushListener listener = mListener;
        if (listener != null) {
            listener.notifyListener(uid, req);
        }
        // Returns true once the request decodes, even if no listener is set. handlePush returns
        // false in every case.
        return true;
    }

    @Override
    public void handleSTMsgAsync(STMsg msg, Long uid, HandlePushSTMsgCallback callback) {
    }
}
