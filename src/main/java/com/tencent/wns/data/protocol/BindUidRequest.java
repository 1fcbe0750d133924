/*
 * Sends a caller-chosen command with a caller-chosen timeout and an empty payload. It reports
 * success or failure to the callback without result data. The constructor, both outcomes and the
 * timeline each append to the WnsRuntimeInfo record under this request's sequence number, which
 * builds one trace per request.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsRuntimeInfo;

public class BindUidRequest extends Request {


	private static final String TAG = "BindUidRequest";

	public BindUidRequest(long uin, String uid, String command, int timeOut) {
		super(uin);
		setCommand(command);
		appUid = uid;
		setReqeustTimeOut(timeOut);
		// This runs after setReqeustTimeOut, so the logged timeout is the field value after that
		// call.
		WnsRuntimeInfo.getInstance().addReqInfo(getSeqNo(), "seq=" + getSeqNo() + ",cmd=" + command
				+ ",timeout=" + this.timeOut + ",", true);
	}


	void requestSuccess(QmfDownstream downStream) {
		if (downStream == null) {
			return;
		}

		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo())
				+ "BindUidRequest Success " + " ,cmd=" + getCommand());
		// WnsCode, BizCode and the message are recorded whatever their values, and the callback
		// below reports success with code 0 even when BizCode is nonzero.
		WnsRuntimeInfo.getInstance().addReqInfo(getSeqNo(), ", Result[WnsCode=" + downStream.WnsCode + ", bizCode=" + downStream.BizCode + ",errMs=" + downStream.BizErrorMsg + "]");

		if (mCallback != null)
			mCallback.onDataSendSuccess(getResponseUin(), 0, null, false);
	}

	void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo())
				+ "BindUidRequest Request Failed errCode = " + errCode + ", cmd=" + getCommand());
		WnsRuntimeInfo.getInstance().addReqInfo(getSeqNo(), ", Result[requestFailed errCode =" + errCode + ", errMsg=" + errMsg + "]");
		if (mCallback != null)
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
	}

	byte[] getBusiData() { 
		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo())
				+ "BindUidRequest buildBusiData" + " ,cmd=" + getCommand());
		// Returns an empty array, not null.
		return new byte[0];
	}

	@Override
	public String getRequestTimeLine() {
		// The base timeline is returned unchanged and is also appended to this request's runtime
		// record.
		String timeLine = super.getRequestTimeLine();
		WnsRuntimeInfo.getInstance().addReqInfo(getSeqNo(), timeLine);
		return timeLine;
	}

}
