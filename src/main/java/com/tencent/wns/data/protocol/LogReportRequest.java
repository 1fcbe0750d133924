/*
 * Wraps report bytes that are already encoded as a Request for the command wnscloud.reportlog, and
 * the base class frames and encrypts them. Because needResponse is false, the manager stops
 * tracking the request once sending ends. Both result hooks only log, so no listener learns the
 * outcome.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.debug.WnsLog;

/**
 * A log report (an encoded WnsCmdReportLog) packed as a WNS frame; the uploader sends the frame
 * to the log server over HTTP, so nothing waits for a reply here.
 */
public class LogReportRequest extends Request {
    private static final String TAG = "LogReportRequest";

    /**
     * Returned unchanged by getBusiData; a null value is packed as an empty body.
     */
    private final byte[] reportData;

    public LogReportRequest(long uin, byte[] reportData, boolean needCompress, boolean https) {
        super(uin);
        setCommand("wnscloud.reportlog");
        setNeedCompress(needCompress);
        setHttps(https);
        setNeedResponse(false);
        this.reportData = reportData;
    }

    @Override
    void requestSuccess(QmfDownstream stream) {
        WnsLog.i(TAG, "[S:" + getSeqNo() + "] log report answered");
    }

    @Override
    void requestFailed(int errCode, String errMsg) {
        WnsLog.w(TAG, "[S:" + getSeqNo() + "] log report failed " + errCode + " " + errMsg);
    }

    @Override
    byte[] getBusiData() {
        return reportData;
    }
}
