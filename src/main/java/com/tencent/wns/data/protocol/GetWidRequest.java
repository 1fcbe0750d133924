/*
 * Obtains a wid and a B2 ticket. getBusiData creates an OpenSSLNative key pair and sends the
 * client public key, unless key generation fails or the device runs API 24 or later. The reply's
 * encoded B2 is either decrypted with a secret derived from the server public key or decoded
 * directly. On success the callback gets a B2Ticket keyed by the returned wid, and WnsBinder is
 * told of a new session. getBusiData must run before requestSuccess, because it sets ecdh and
 * mKey.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCloudCmdGetB2Rsp;
import LANRITIX.WnsCloudCmdGetWidReq;
import LANRITIX.WnsCloudCmdGetWidRsp;

import android.os.Build;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.openssl.OpenSSLNative;
import com.tencent.wns.service.WnsBinder;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

import oicq.wns_sdk.tools.cryptor;

public class GetWidRequest extends Request {

	/**
	 * Stays null when no client key was sent, which selects plain decoding unless the server
	 * supplies a public key.
	 */
	private byte[] mKey;
	OpenSSLNative ecdh;
	private static final String TAG = "GetWidRequest";

	public GetWidRequest(long uin, String appUid) {
		super(uin);
		setCommand("wnscloud.getwid");
	}

	void requestSuccess(QmfDownstream downStream) {
		if (downStream == null) {
			requestFailed(526, "服务器回应读取失败,downStream为空");
			return;
		}

		long uin = 0;

		byte[] busiBuff = downStream == null ? null : downStream.BusiBuff;
		if (busiBuff != null && busiBuff.length > 0) {
			WnsLog.i(TAG, String.format("[S:%d] ", getSeqNo())
					+ "GetWidRequest success");
			WnsCloudCmdGetWidRsp getWidRsp = WupTool.decodeWup(WnsCloudCmdGetWidRsp.class, busiBuff);
			if (getWidRsp == null) {
				requestFailed(526, "服务器回应读取失败,getWidRsp解析失败");
				return;
			}
			byte[] public_serverkey = getWidRsp.public_serverkey;
			byte[] B2 = getWidRsp.encode_B2;
			uin = getWidRsp.wid;
			WnsCloudCmdGetB2Rsp b2Rsp = null;
			// 有服务器公钥或本地已生成公钥时，B2 需经协商密钥解密
			if ((public_serverkey != null && public_serverkey.length != 0) || mKey != null) {
				if (public_serverkey == null || public_serverkey.length == 0) {
					requestFailed(526, "服务器回应读取失败,服务器公钥非法");
					return;
				}
				if (B2 == null || B2.length <= 0) {
					requestFailed(526, "服务器回应读取失败,encodedB2非法");
					return;
				}
				try {
					// The shared secret comes from the server public key and the key pair held in
					// ecdh; any exception from here through decoding ends as 526.
					byte[] secKey = ecdh.generatePriKeyPro(public_serverkey,
							"");
					if (secKey == null || secKey.length <= 0) {
						requestFailed(526, "服务器回应读取失败,计算机共享密钥失败");
						return;
					}
					byte[] decrypt = cryptor.decrypt(B2, 0, B2.length, secKey);
					b2Rsp = WupTool.decodeWup(
							WnsCloudCmdGetB2Rsp.class, decrypt);
				} catch (Exception e) {
					WnsLog.e(TAG, "Key Agree Failed", e);
					requestFailed(526, "服务器回应读取失败,异常");
					return;
				}
			} else {
				b2Rsp = WupTool.decodeWup(WnsCloudCmdGetB2Rsp.class, B2);
			}
			if(b2Rsp == null) {
				requestFailed(526, "服务器回应读取失败,b2Rsp为空");
				return;
			}

			// The ticket and the callback use the wid from the reply, not getResponseUin.
			if (mCallback != null){
				mCallback.onDataSendSuccess(uin, 0,
						new B2Ticket(uin, b2Rsp.B2, b2Rsp.GTKEY_B2), mHasTlv);
			}
			if (WnsBinder.Instance != null) {
				WnsBinder.Instance.onNewSession();
			}
		} else {
			if (mCallback != null)
				mCallback.onDataSendFailed(uin,
						526, "服务器回应读取失败");
		}
		statistic(getCommand(), downStream, "protocol = " + getProtocol());
		AccessCollector.getInstance().forceDeliver();
		AccessCollector.getInstance().flush();		
	}

	/**
	 * Always reports uin 0, because no wid is known on failure.
	 */
	void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[S:%d] ", getSeqNo())
				+ "GetWidRequest failed errCode = " + errCode + ", errMsg=" + errMsg);

		if (mCallback != null)
			mCallback.onDataSendFailed(0, errCode, errMsg);
		statistic(getCommand(), errCode, "protocol = " + getProtocol());
	}

	byte[] getBusiData() {
		WnsLog.i(TAG, " getBusiData");
		try {
			ecdh = new OpenSSLNative();
			mKey = ecdh.generatePubKeyPro("");
		} catch (Throwable e) {
			WnsLog.i(TAG, "getBusiData Faild", e);
			mKey = null;
		}
		WnsLog.i(TAG, "android.os.Build.VERSION.SDK_INT:"
				+ Build.VERSION.SDK_INT);
		// On API 24 (Android 7.0) and later the client key is cleared even when generation
		// succeeded, so a reply there is decrypted only if the server sends its own key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mKey = null;
		}
		WnsCloudCmdGetWidReq aReq = new WnsCloudCmdGetWidReq();
		aReq.public_clientkey = mKey;
		aReq.wid = getUIN();
		return WupTool.encodeWup(aReq);
	}
	
	@Override
	protected Cryptor getCryptor() {
		return new EmptyCryptor();
	}
}
