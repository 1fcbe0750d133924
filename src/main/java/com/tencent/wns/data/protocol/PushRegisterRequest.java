/*
 * Builds the push registration command, anonymous when the UIN is 999. It turns push on or off
 * with a flag and scene. getBusiData encodes a WnsCmdPushRegisterReq from BizGlobal.pushUID, the
 * on/off state, the flag, the scene and two vendor push IDs. The listener is told of success only
 * when the response carries a body, while failures always reach it.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCmdPushRegisterReq;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.biz.BizGlobal;
import com.tencent.wns.util.WupTool;

public class PushRegisterRequest extends Request 
{
	private static final String TAG = "PushRegisterRequest";
	public boolean onoff = true;
	public int pushFlag = 1;
    private short scene = 0;
    public String xiaomiId;
    public String huaweiId;

    /**
     * appUid is stored in the inherited field, and the vendor IDs are kept for getBusiData.
     */
    public PushRegisterRequest(long uin, boolean ONorOFF, int pFlag, byte[] uid, short scene, String appUid, String xiaomiId, String huaweiId) {
        super(uin);
        setCommand(uin == 999L ? "wnscloud.anony.register" : "wnscloud.push.register");
        this.onoff = ONorOFF;
        this.pushFlag = pFlag;
        this.scene = scene;
        this.appUid = appUid;        
        this.xiaomiId = xiaomiId;
        this.huaweiId = huaweiId;
        
        WnsLog.i(TAG, "PUSH-REGISTER init, with ON-OFF = " + onoff +" & flag = " + pFlag + ",scene=" + scene);
    }
    
    @Override
    void requestSuccess(QmfDownstream response) {
        if(response == null)
        	return;
        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "PushRegisterRequest Success");
        // A response with an empty body is logged as success but never reaches the listener.
        if(response.BusiBuff != null && response.BusiBuff.length > 0 && mCallback != null){
        	mCallback.onDataSendSuccess(getResponseUin(), 0, response,false);
        }
    }

    @Override
    void requestFailed(int errCode, String errInfo) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "PUSH-REGISTER Request Failed errCode = " + errCode);
        if(mCallback != null)
        	mCallback.onDataSendFailed(getResponseUin(), errCode, errInfo);
    }

    @Override
    byte[] getBusiData() {
        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo())
        		+ "PUSH-REGISTER buildBusiData,anonyId=" + anonymousId +",xiaomiId=" + xiaomiId +",huaweiId="+huaweiId);
        byte[] buf = new byte[] {};
        
        // pushUID goes in both as bytes and as a string; the remaining fields are fixed at null,
        // false, 0 or an empty string.
        WnsCmdPushRegisterReq pushReq = new WnsCmdPushRegisterReq(BizGlobal.pushUID.getBytes(), null, onoff, false, 
        		(short)0, (short)0, BizGlobal.pushUID, pushFlag,"", scene,"",xiaomiId,huaweiId);
        buf = WupTool.encodeWup(pushReq);
        
        // An empty encoding is replaced by the single byte 0x20, so the body sent is never empty.
        if (buf.length == 0) {
            buf = new byte[] { 0x20 };
        }
        return buf;
    }
    
    //getter
    public short getScene()
    {
    	return scene;
    }
    
    //setter
    public void setScene(short scene)
    {
    	this.scene = scene;
    }
}
