/*
 * Builds heartbeat commands, using the anonymous command when the uin is 999. getBusiData encodes
 * the last push time, connection info and scene. buildExtraData attaches a config request whose
 * cookie depends on the scene and on per-scene flag bits kept by ConfigManager. On success, push
 * data in the body goes to BusinessPush, and the extra block is decoded for config (plain or
 * ZIP-compressed) and for a reconnect flag. Statistics are recorded next, and the listener is told
 * last with code 0. Failures record statistics, flush access records for code 526, and then reach
 * the listener.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import LANRITIX.SdkConnMgrInfo;
import LANRITIX.WnsCmdHeartBeatReq;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Operator;
import com.tencent.wns.data.push.BusinessPush;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.compress.ICompression;

public class HeartBeatReqeust extends Request {

    private static final String TAG = "HeartBeatReqeust";
    
    byte[] UID = null;
    private byte ipPrinciple = 4;
    private byte apnType = Operator.Unknown.operatorCode();
    private byte isBackground = 0;
    /**
     * Only shown by toString; it is not part of the encoded body.
     */
    private boolean isShamHeartBeat = false;
    private byte mScene ;
    
    /**
     * Value of the "reconnect" extra key that makes SessionManager reconnect the heartbeat for
     * this UIN.
     */
    private final static int NEEDRECONNECT = 1;

    /**
     * 初始化心跳的属性
     * @param uin 用户的UIN
     * @param ipPrinciple IP策略
     * @param apnType apn类型
     * @param bg 是否处于后台
     * @param isShamHeartBeat 是否为假心跳包
     */
    public HeartBeatReqeust(long uin, byte ipPrinciple, byte apnType, byte bg,boolean isShamHeartBeat,byte scene) {
        super(uin);
        // UIN 999 selects the anonymous heartbeat command; any other UIN uses the normal one.
        setCommand(uin == 999L?"wnscloud.anony.heartbeat" : "wnscloud.heartbeat");
        this.ipPrinciple = ipPrinciple;
        this.apnType = apnType;
        this.isBackground = bg;
        this.isShamHeartBeat = isShamHeartBeat;
        this.mScene = scene;
    }

    /**
     * 请求成功返回的结果
     * @param response 发送请求的返回结果
     */
    @Override
    void requestSuccess(QmfDownstream response) {
    	if(response == null)
    		return;
    	
        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust success");

        //处理PUSH数据
        if(response.BusiBuff != null && response.BusiBuff.length > 0 && mCallback != null)
        {
        	//处理心跳包里面PUSH下来的数据
        	BusinessPush.Instance().handlePush(response);
        }
        
        //解包EXTRA内的配置数据
        if(response.Extra != null && response.Extra.length > 0)
        {
        	UniAttribute wupExtra = new UniAttribute();
        	wupExtra.decode(response.Extra);
        	mobile_get_config_rsp config = null;
        	//兼容新旧配置中心
        	if(wupExtra.containsKey("conf_info_rsp_len"))
        	{
        		int contextLen = (Integer)wupExtra.get("conf_info_rsp_len");
            	byte[] context = (byte[])wupExtra.get("conf_info_rsp");
        		// A non-zero length means the bytes are ZIP-compressed and are decompressed before
        		// WUP decoding; a length of 0 means they are decoded as they are.
        		if(contextLen != 0)
            	{
            		//解压缩后再解wup
            		ICompression zipCompression = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP);
            		// If no ZIP compressor is returned, config stays null and the config callback
            		// below is skipped.
            		if(zipCompression != null)
            			config = WupTool.decodeWup(mobile_get_config_rsp.class, zipCompression.decompress(context));
            	}
            	else
            	{
            		config = WupTool.decodeWup(mobile_get_config_rsp.class, context);
            	}
        	}
        	else
        	{
        		config = (mobile_get_config_rsp)wupExtra.get("conf_info_rsp");
        	}
        	if(config != null && mCallback != null)
        	{
        		// The config goes out with code 548, separate from the later code 0 call, so one
        		// heartbeat can give the listener two success calls.
        		mCallback.onDataSendSuccess(getResponseUin(), 548, config,false);
        	}
        	
        	// A missing key counts as 0; only the exact value 1 triggers a reconnect.
        	int reconnectFlag = (wupExtra.containsKey("reconnect"))?((Integer)wupExtra.get("reconnect")):0;
        	WnsLog.w(TAG, "get extra reconnect_flag = " + reconnectFlag);
        	if(NEEDRECONNECT == reconnectFlag){
        		SessionManager.Instance().heartbeatReconnect(getUIN());
        	}
        }
        
        // Statistics are written after push and config handling and before the final listener
        // call.
        statistic("wnscloud.internal.heartbeat", response, "protocol = " + getProtocol());
        if(mCallback != null)
        	mCallback.onDataSendSuccess(getResponseUin(), 0, null,false);
    }

    /**
     * 请求失败返回的结果
     * @param errCode 返回的错误码
     * @param errInfo 返回的错误信息
     */
    @Override
    void requestFailed(int errCode, String errInfo) {
        
        WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust Failed errCode = " + errCode);
        // Same handling as the handshake: 526 records the WupTool error text and flushes access
        // records at once.
        if(errCode == 526)
        {
        	statistic("wnscloud.internal.heartbeat", errCode, WupTool.getLastError());
        	//立刻上报日志
			AccessCollector.getInstance().forceDeliver();
			AccessCollector.getInstance().flush();
        }else{
        	statistic("wnscloud.internal.heartbeat", errCode, "protocol = " + getProtocol());
        }
        // Unlike the handshake, the listener here is told after statistics and any flush.
        if(mCallback != null)
            mCallback.onDataSendFailed(getResponseUin(), errCode, errInfo);
    }

    @Override
    byte[] getBusiData() {
    	byte[] buffer = null;
    	// The push time is narrowed to int to fit the request field.
    	long time = BusinessPush.Instance().getPushTime();
    	WnsCmdHeartBeatReq wnsCmdHeartBeatReq = new WnsCmdHeartBeatReq((int)time,new SdkConnMgrInfo(ipPrinciple,apnType,isBackground),mScene);
    	buffer = WupTool.encodeWup(wnsCmdHeartBeatReq);
    	
        WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "getBusiData UID = " 
        		+ Convert.bytesToASCIIString(UID)+",mScene="+mScene+",busi data len="+buffer.length);
        return buffer;
    }
    
    /**
     * Shows only sequence number, command and the sham flag, none of the encoded fields.
     */
    @Override
    public String toString()
    {
    	String str = "";
    	str = str + " seqNO = " + getSeqNo();
    	str = str + " command = " + getCommand();
    	str = str + " isShamHeartBeat = " + isShamHeartBeat;
    	return str;
    }

    @Override
    protected void buildExtraData(UniAttribute extraData){
    	//每个scene有对应的配置字段
    	int configScenceFlag = ConfigManager.getInstance().getConfigCookiesSceneFlag();
    	String configCookie = ConfigManager.getInstance().getConfigCookies();
    	String configCookieCustom = null;
    	
    	//场景标志位已置位则不带cookie，否则使用主cookie
    	switch(mScene){
    	case 1:
    		configCookieCustom = (Utils.Bit.has(configScenceFlag, 1))?
    				null:
    					ConfigManager.getInstance().getConfigCookies();
    				break;
    	case 2:
    		configCookieCustom = (Utils.Bit.has(configScenceFlag, 2))?
    				null:
    					ConfigManager.getInstance().getConfigCookies();
    				break;
    	case 3:
    		configCookieCustom = (Utils.Bit.has(configScenceFlag, 4))?
    				null:
    					ConfigManager.getInstance().getConfigCookies();
    				break;
    	case 4:
    		configCookieCustom = (Utils.Bit.has(configScenceFlag, 8))?
    				null:
    					ConfigManager.getInstance().getConfigCookies();
    				break;
    	case 5:
    		configCookieCustom = (Utils.Bit.has(configScenceFlag, 16))?
    				null:
    					ConfigManager.getInstance().getConfigCookies();
    				break;
    	// Any other scene, including 0, always sends the main cookie.
    	default:
    		configCookieCustom = ConfigManager.getInstance().getConfigCookies();
    		break;
    	}
    	
    	// The app ID, scene and chosen cookie are sent in the extra data under "conf_info_req".
    	mobile_get_config_req configReq = new mobile_get_config_req(getAppID(),mScene,configCookieCustom);
    	extraData.put("conf_info_req", configReq);
    }
}
