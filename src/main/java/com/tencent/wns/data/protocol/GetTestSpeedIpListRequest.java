/*
 * Asks the server for a list of speed-test IP addresses for the operator code given at
 * construction. The operator is encoded into the payload, and on success the callback receives
 * only the test_ip_info field of the decoded reply. A null downstream, an empty buffer or a reply
 * that fails to decode produces no callback.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCmdGetTestSpeedIpListReq;
import LANRITIX.WnsCmdGetTestSpeedIpListRsp;

import com.tencent.wns.config.Operator;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;

public class GetTestSpeedIpListRequest extends Request {

	private static final String TAG = "GetTestSpeedIpListRequest";
	/**
	 * Starts as the Unknown operator code, but the constructor always overwrites it with its
	 * argument.
	 */
	byte mOperator = Operator.Unknown.operatorCode();

	public GetTestSpeedIpListRequest(long uin, byte operator) {
		super(uin);
		this.mOperator = operator;
		setCommand("wnscloud.gettestip");
	}

	void requestSuccess(QmfDownstream downStream) {
		if (downStream == null) {
			return;
		}

		if (downStream.BusiBuff != null && downStream.BusiBuff.length > 0) {
			WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO)
					+ String.format("[S:%d] ", getSeqNo())
					+ "GetTestSpeedIpListRequest Success");
			WnsCmdGetTestSpeedIpListRsp rsp = WupTool.decodeWup(WnsCmdGetTestSpeedIpListRsp.class,
					downStream.BusiBuff);
			// A decode failure is logged with the session and sequence numbers, and the method
			// returns without notifying the callback.
			if (rsp == null) {
				WnsLog.e(TAG, String.format("[Session No:%d] ",
						mSessionNO)
						+ String.format("[S:%d] ", getSeqNo())
						+ "WnsCmdGetTestSpeedIpListRsp is null");
				return;
			}
			
			if (mCallback != null)
				mCallback.onDataSendSuccess(getResponseUin(), 0,
						rsp.test_ip_info, false);
		} 		
	}

	void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO)
				+ String.format("[S:%d] ", getSeqNo())
				+ "GetTestSpeedIpListRequest Failed errCode= " + errCode);
		if (mCallback != null)
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
	}

	byte[] getBusiData() {
		WnsCmdGetTestSpeedIpListReq getTestSpeedIpListReq = new WnsCmdGetTestSpeedIpListReq(
				mOperator);
		return WupTool.encodeWup(getTestSpeedIpListReq);
	}
	
	/**
	 * Overrides the base class to return false for this request type.
	 */
	protected boolean requestSessionIdSupported() {
		return false;
	}
}
