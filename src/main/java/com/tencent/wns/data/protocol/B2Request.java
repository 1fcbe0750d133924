/*
 * Sends command "wnscloud.login" with no business payload. On a response it decodes a B2 reply and
 * hands a B2Ticket built from the downstream Uin to the callback, then records a statistic and
 * forces AccessCollector to deliver and flush. The request cipher is chosen from locally stored
 * tickets: the B2 GT key when a full B2 ticket exists, otherwise the A2 st key, otherwise no
 * encryption.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCloudCmdGetB2Rsp;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class B2Request extends Request {

	private static final String TAG = "B2Request";
	byte[] UID = null;

	public B2Request(long uin, String appUid) {
		super(uin);
		setCommand("wnscloud.login");
		WnsLog.i(TAG, "B2Request init");
	}

	public byte[] getUID() {
		return UID;
	}

	public void setUID(byte[] uID) {
		UID = uID;
	}

	/**
	 * A null downstream returns with no callback and no statistic. An empty buffer is routed
	 * through requestFailed with code 601. A reply that fails to decode returns before the
	 * statistic and the delivery steps.
	 */
	void requestSuccess(QmfDownstream downStream) {
		if (downStream == null) {
			return;
		}

		if (downStream.BusiBuff != null && downStream.BusiBuff.length > 0) {
			
			WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO)
					+ String.format("[S:%d] ", getSeqNo())
					+ "B2Request success");
			WnsCloudCmdGetB2Rsp b2Rsp = WupTool.decodeWup(WnsCloudCmdGetB2Rsp.class, downStream.BusiBuff);
			if (b2Rsp == null) {
				WnsLog.e(TAG, "WnsCmdLoginRsp null");
				return;
			}		
			

			if (mCallback != null)
				mCallback.onDataSendSuccess(getResponseUin(), 0,
						new B2Ticket(downStream.Uin, b2Rsp.B2, b2Rsp.GTKEY_B2),
						mHasTlv);

		} else {
			requestFailed(601, WnsError.getErrorMessage(601));
		}
		
		statistic("wnscloud.internal.login.b2", downStream, "protocol = " + getProtocol());
		AccessCollector.getInstance().forceDeliver();
		AccessCollector.getInstance().flush();
	}

	void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO)
				+ String.format("[S:%d] ", getSeqNo())
				+ "B2Request failed errCode = " + errCode);

		if (mCallback != null)
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg);
		statistic("wnscloud.internal.login.b2", errCode, "protocol = " + getProtocol());
	}

	byte[] getBusiData() {
		return null;
	}
	
	/**
	 * The cases are: a B2 ticket with both B2 and GT key gives mode 1 with the GT key; else an A2
	 * ticket with an st key gives mode 3; any other state gives EmptyCryptor.
	 */
	@Override
	protected Cryptor getCryptor() {
		B2Ticket b2Ticket = TicketDB.getLocalB2Ticket(getUIN());
		
		if (b2Ticket != null 
				&& b2Ticket.getB2() != null && b2Ticket.getB2Gt() != null) {
			return new WNSCryptor((byte) 1, b2Ticket.getB2Gt());
		} else {
			
			// This also stores the loaded A2 ticket in the inherited a2ticket field as a side
			// effect.
			a2ticket = TicketDB.getLocalA2Ticket(getUIN());
			if (a2ticket != null) {
				/**
				 * 本地有A2, 没有B2, 则使用A2加密
				 */				
				if (a2ticket.getStKey() != null)
					return new WNSCryptor((byte) 3, a2ticket.getStKey());
				else
					return new EmptyCryptor();
				
			} else  {
				return new EmptyCryptor();		
			}	
		}		
	}
}
