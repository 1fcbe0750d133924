/*
 * Sends the wnscloud.unbind command with the given app uid and an empty body, logging each stage
 * and reporting the outcome to the optional callback without any payload.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.debug.WnsLog;

public class UnBindUidRequest extends Request {
    private static final String TAG = "UnBindUidRequest";

    public UnBindUidRequest(long uin, String appUid) {
        super(uin);
        setCommand("wnscloud.unbind");
        this.appUid = appUid;
    }

    @Override
    void requestSuccess(QmfDownstream stream) {
        // A null downstream is dropped silently, so the callback hears neither success nor
        // failure.
        if (stream == null) return;
        WnsLog.i(TAG, String.format(
                "[Session No:%d] ", mSessionNO)
                + String.format("[S:%d] ", getSeqNo()) + "UnBindUidRequest Success");
        if (mCallback != null) {
            mCallback.onDataSendSuccess(getResponseUin(), 0, null, false);
        }
    }

    @Override
    void requestFailed(int errCode, String errMsg) {
        WnsLog.e(TAG, String.format(
                "[Session No:%d] ", mSessionNO)
                + String.format("[S:%d] ", getSeqNo()) + "UnBindUidRequest Request Failed errCode = " + errCode);
        if (mCallback != null) {
            mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
        }
    }

    @Override
    byte[] getBusiData() {
        WnsLog.i(TAG, String.format(
                "[Session No:%d] ", mSessionNO)
                + String.format("[S:%d] ", getSeqNo()) + "UnBindUidRequest buildBusiData");

        // No business bytes are sent; the uid travels in the appUid field set by the constructor.
        return new byte[0];
    }

}
