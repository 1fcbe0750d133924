/*
 * Fetches configuration. The payload carries the app id and the config cookies that ConfigManager
 * holds when the payload is built. A decoded mobile_get_config_rsp is handed to the callback
 * whole. A null downstream, an empty buffer or an undecodable reply ends without any callback.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;

public class GetConfigRequest extends Request {

	private static final String TAG = "GetConfigRequest";

	public GetConfigRequest(long uin) {
		super(uin);
		setCommand("wnscloud.getconfig");
	}

	void requestSuccess(QmfDownstream downStream) {
		if (downStream == null) {
			return;
		}

		if (downStream.BusiBuff != null && downStream.BusiBuff.length > 0) {
			WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO)
					+ String.format("[S:%d] ", getSeqNo())
					+ "GetConfigRequest success");
			mobile_get_config_rsp rsp = WupTool.decodeWup(mobile_get_config_rsp.class, downStream.BusiBuff);
			if (rsp == null) {
				WnsLog.e(TAG, "mobile_get_config_rsp null");
				return;
			}

			if (mCallback != null)
				mCallback.onDataSendSuccess(getResponseUin(), 0, rsp, false);
		} 		
	}

	void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO)
				+ String.format("[S:%d] ", getSeqNo())
				+ "GetConfigRequest Failed errCode = " + errCode);

		// A failure passes the caller's code and message through unchanged, after logging them
		// with the session and sequence numbers.
		if (mCallback != null)
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
	}

	byte[] getBusiData() {
		// The cookies are read each time the payload is built, so a resent request carries the
		// cookies current at that moment.
		mobile_get_config_req getConfigReq = new mobile_get_config_req(getAppID(), (byte) 0, ConfigManager.getInstance().getConfigCookies());
		return WupTool.encodeWup(getConfigReq);
	}
}
