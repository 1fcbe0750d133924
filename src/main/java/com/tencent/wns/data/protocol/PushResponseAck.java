/*
 * Acknowledges a received push with a PushRsp that holds the push time, the mark, a power-saving
 * byte and the push UID. No response is expected, and success and failure are only logged, with no
 * callback. PushRspData carries the time and mark that getBusiData reads.
 */
package com.tencent.wns.data.protocol;

import PUSHAPI.PushRsp;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WupTool;

/**
 * 对于push响应的ACK模块
 */

public class PushResponseAck extends Request {
    private static final String TAG = "PushResponseAck";
    PushRspData pushRspData = null;
    String UID = null;
    boolean isInPowerSavingMode = false;
    
    public PushResponseAck(long uin, PushRspData data, String pushUID, boolean saveMode) {
        super(uin);
        // Marks the request as needing no response.
        setNeedResponse(false);//push回包
        setCommand("wnscloud.pushrsp");
        pushRspData = data;
        isInPowerSavingMode = saveMode;
        UID = pushUID;
    }
    
    @Override
    void requestSuccess(QmfDownstream response) {
        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "requestSuccess");
    }
    
    @Override
    void requestFailed(int errCode, String errInfo) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "requestFailed errCode = " + errCode);
    }
    
    @Override
    byte[] getBusiData() {
    	// pushRspData must be non-null here; power-saving mode is encoded as byte 1, otherwise 0.
    	PushRsp pushRsp = new PushRsp(pushRspData.getPushTime(), pushRspData.getMark(), (byte)(isInPowerSavingMode ? 1 : 0),UID);
        return WupTool.encodeWup(pushRsp);
    }

    /**
     * Mutable holder for the push time and mark, which default to 0 and an empty string until the
     * constructor sets them.
     */
    static public class PushRspData {
        
        private long pushTime = 0;
        private String Mark = "";

        public PushRspData(long time, String mark) {
            this.setPushTime(time);
            this.setMark(mark);
        }

        public long getPushTime() {
            return pushTime;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }        

        public String getMark() {
            return Mark;
        }
        
        public void setMark(String mark) {
            Mark = mark;
        }
    }
}
