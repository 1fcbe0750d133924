/*
 * Builds the session handshake command. getBusiData encodes a WnsCmdHandShakeReq holding the
 * redirect flag and an SdkConnMgrInfo made from the IP policy, APN type and background bytes, and
 * getCryptor supplies an EmptyCryptor for this request. On success the listener is told first. The
 * response body is then decoded to see whether the server sent a redirect address, which is only
 * written into statistics. On failure the listener gets the error, and error code 526 also pushes
 * the collected access records out at once.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.SdkConnMgrInfo;
import LANRITIX.WnsCmdHandShakeReq;
import LANRITIX.WnsCmdHandShakeRsp;
import LANRITIX.WnsIpInfo;

import com.tencent.base.data.Convert;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.config.Operator;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

public class HandShakeRequest extends Request {

    private static final String TAG = "HandShakeRequest";
    
    /**
     * Encoded as 1 when true and 0 when false in the handshake body.
     */
    boolean needRedirect = false;
    
    /**
     * These three defaults are always overwritten by the constructor; getBusiData copies the
     * values into SdkConnMgrInfo.
     */
    private byte ipPrinciple = 4;
    private byte apnType = Operator.Unknown.operatorCode();
    private byte isBackground = 0;
    
    /**
     * 初始化握手的属性
     * @param uin 用户的UIN
     * @param redirect 是否需要重定向
     * @param listener 发送结果的回调
     */
    public HandShakeRequest(long uin, boolean redirect, OnDataSendListener listener, byte ip, byte apn, byte bg) {
        super(uin);
        setCommand("wnscloud.handshake");
        setCallback(listener);
        this.needRedirect = redirect;
        this.ipPrinciple = ip;
        this.apnType = apn;
        this.isBackground = bg;
    }

    /**
     * 请求成功返回的结果
     * @param response
     */
    @Override
    void requestSuccess(QmfDownstream response) {
        // A null response ends here, so neither the listener nor statistics hear of it.
        if(response == null){
            return;
        }

        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HandShakeRequest success");
        // The listener gets the raw response with code 0 before the redirect check, so success is
        // reported whatever the body holds.
        if(mCallback != null)
            mCallback.onDataSendSuccess(getResponseUin(), 0, response, false);
    	
    	//如果成功，里面有没有包含重定向的响应信息
        if(response.BusiBuff != null && response.BusiBuff.length > 0)
        {
        	WnsCmdHandShakeRsp wnsCmdHandShakeRsp = WupTool.decodeWup(WnsCmdHandShakeRsp.class, response.BusiBuff);
        	// Only index 0 of the redirect list is read, and only to build log text; a list of
        	// three entries still reports one address.
        	if(wnsCmdHandShakeRsp != null && wnsCmdHandShakeRsp.redirect != null && wnsCmdHandShakeRsp.redirect.size() > 0)
	    	{
	    		WnsIpInfo wnsIpInfo = wnsCmdHandShakeRsp.redirect.get(0);
	    		// The int IP is turned into bytes and then into dotted text, and the port is cast
	    		// to int for printing.
	    		String str = "need redirect ip = " + Convert.IPv4ToStr(Convert.intToBytes(wnsIpInfo.ip))
	    				+",port = " + (int) wnsIpInfo.port;
	    		statistic("wnscloud.internal.handshake", response, str);
	    	}else{
	    		statistic("wnscloud.internal.handshake", response, "no need redirect");
	    	}
        }else{
        	// A missing or empty body is recorded the same way as a decoded response without
        	// redirect entries.
        	statistic("wnscloud.internal.handshake", response, "no need redirect");
        }
    }

    /**
     * 请求失败返回的结果
     * @param errCode 返回的错误码
     * @param errInfo 返回的错误信息
     */
    @Override
    void requestFailed(int errCode, String errInfo) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HandShakeRequest Failed errCode = " + errCode);
        if(mCallback != null)
            mCallback.onDataSendFailed(getResponseUin(), errCode, errInfo);
        
        String str = "no need redirect";
        // For 526 the last WupTool error message is added to the statistic text and the shared
        // AccessCollector is told to deliver and flush right away; any other code records only the
        // plain text.
        if(errCode == 526)
        {
        	String errMsg = WupTool.getLastError();
        	statistic("wnscloud.internal.handshake", errCode, str + " current errMessage = " + errMsg);
        	//立刻上报日志
			AccessCollector.getInstance().forceDeliver();
			AccessCollector.getInstance().flush();
        }else{
        	statistic("wnscloud.internal.handshake", errCode, str);
        }
    }

	@Override
	protected Cryptor getCryptor() {
		// A new EmptyCryptor is returned on every call instead of the base class's cryptor.
		return new EmptyCryptor();
	}
	
    @Override
    byte[] getBusiData() {
    	WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "getBusiData needRedirect = " + needRedirect + ",ipPrinciple = " + ipPrinciple + ",apnType =" + apnType + ",isBackground = " + isBackground);
    	byte[] buffer = null;
    	// The boolean becomes the int 1 or 0 that the request type takes.
    	WnsCmdHandShakeReq wnsCmdHandShakeReq = new WnsCmdHandShakeReq((needRedirect ? 1 : 0),new SdkConnMgrInfo(ipPrinciple, apnType, isBackground)); 
        buffer = WupTool.encodeWup(wnsCmdHandShakeReq);
        return buffer;
    }
}
