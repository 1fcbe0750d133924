/*
 * Runs one client session against a server. openSession creates a TCP or HTTP connection from the
 * profile's protocol value, 1 or 2, then posts a connect message; posted messages are handed to
 * the connection, which calls OnMsgProc back. Once OnConnect reports success, a handshake request
 * is sent, and its listener moves mCurState from initing to inited and reports success, a redirect
 * or a failure to SessionManager. Outgoing requests are registered as pending in RequestManager
 * and go out through posted messages. Received bytes go through WupBuffer and its sink into
 * RequestManager, and read timeouts are counted until a configured threshold forces a reconnect.
 */
package com.tencent.wns.session;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCmdHandShakeRsp;
import LANRITIX.WnsIpInfo;

import com.tencent.base.Global;
import com.tencent.base.os.info.AccessPoint;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.ServiceProvider;
import com.tencent.base.os.info.WifiDash;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.IpInfo;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.config.Operator;
import com.tencent.wns.data.protocol.HandShakeRequest;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.data.protocol.RequestManager;
import com.tencent.wns.data.protocol.RequestManagerSink;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsRuntimeInfo;
import com.tencent.wns.network.DomainManager;
import com.tencent.wns.network.HttpConnection;
import com.tencent.wns.network.IConnection;
import com.tencent.wns.network.IConnectionCallback;
import com.tencent.wns.network.TcpConnection;
import com.tencent.wns.service.WakeLockManager;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.util.WupTool;

import java.util.regex.PatternSyntaxException;

public class Session implements IConnectionCallback, MsgProc {
	private static final String TAG = "Session";
	  
	/**
	 * Message ids sent through mConn.PostMessage and dispatched again in OnMsgProc.
	 */
	private static final int MSG_CONNECT = 1;
	private static final int MSG_HANDLE_REQUEST = 2;
	private static final int MSG_CHECK_TIMEOUT = 3;
	private static final int MSG_DISCONNECT = 4;
	
	/**
	 * Handshake states read by isIdle, isWaiting and isAvailable. openSession sets INITING,
	 * onOpenSessionSuccess sets INITED, and failures or errors set NO_INIT.
	 */
	private static final int HANDSHAKE_NO_INIT_STATE = 0;
	private static final int HANDSHAKE_INITING_STATE = 1;
	private static final int HANDSHAKE_INITED_STATE = 2;
	private IConnection mConn = null;
	private ServerProfile mServerProfile = null; //当前连接
	/**
	 * Set only when the handshake reply names a redirect IP that differs from the current server's
	 * IP.
	 */
	private ServerProfile mRedictServerProfile = null; //redict后serverprofile
	/**
	 * Passed into every HandShakeRequest. openSession forces it to false for server types 7 and 8,
	 * whatever the caller asked for.
	 */
	private boolean misAllowRedict = true;
	private RequestManager mReqMgr = null;
	private WupBuffer mWupBuffer = null;
	private long mUin = 0; 
	/**
	 * Reset by openSession, by every unit the buffer parses, and after a forced reconnect.
	 * OnTimeOut and MSG_CHECK_TIMEOUT raise it, and checkIsReadTimeOutTooMany compares it with
	 * TimeoutRetryThreshold.
	 */
	private int mReadTimeoutCount = 0;
	
	/**
	 * Set when MSG_CONNECT reaches the connect step. It is the base for getOpenSessionTimecost and
	 * for the connect statistic's timecost.
	 */
	private long mConnectStartTime = 0;
	
	private int mCurState = HANDSHAKE_NO_INIT_STATE;
	private int mSessionNO = 0;
	private long mOpenSessionDoneTime = 0; // 会话打开结束时间
	private long mDnsWaitTime = 0;// DNS耗时
	private boolean mCrossOpr = false;
	private boolean firstHBBack;
	private long lastReqTime;
	private long lastRspTime;	

	
	/**
	 * WupBuffer calls this sink for each parsed downstream packet or TLV. Any parsed data counts
	 * as a response, so the read-timeout count is cleared before it is forwarded.
	 */
	private WupBufferSink mWBSink = new WupBufferSink() {
		public boolean OnRecvDownStream(byte[] pcBuf) {
			mReadTimeoutCount = 0;
			return mReqMgr.OnRecv(pcBuf);
		}
		public boolean OnRecvTlv(boolean isCompressed, boolean isLast, int uncompressLen, byte[] pcBuf) {
			mReadTimeoutCount = 0;
			return mReqMgr.onTlvRecv(isCompressed, isLast, uncompressLen, pcBuf);
		}
		public boolean OnAddTimeOut(int dwSeqNo) {
			// Timeouts raised by the buffer are tagged 530, which OnTimeOut records with
			// addReadTimeout without counting them.
			return OnTimeOut(dwSeqNo, 530);
		}
	};
	
	/**
	 * Lets RequestManager ask for send state, resend through handleRequest (so a resend is
	 * registered as pending and posted again), read the session number, and report errors through
	 * onError.
	 */
	private RequestManagerSink mRMSink = new RequestManagerSink() {
		@Override
		public boolean isSendDone(int nSeqNo) {
			if(mConn != null)
				return mConn.isSendDone(nSeqNo);
			return false;
		}
		@Override
		public boolean reSend(Request request) {
			return handleRequest(request);
		}
		@Override
		public int getSessionNo() {
			return mSessionNO;
		}
		@Override
		public void onSessionError(int arg) {
			onError(arg);
		}
	};
	/**
	 * No connection is made here. Until openSession creates mConn, postMessage returns false, so
	 * handleRequest fails every request with 520.
	 */
	public Session(){
		mConn = null;
		mServerProfile = null;
		mReadTimeoutCount = 0;
		mSessionNO = SessionConst.generateSessionNO();
		mReqMgr = new RequestManager(mRMSink);
		mWupBuffer = new WupBuffer(mWBSink, 65536);
		mCurState = HANDSHAKE_NO_INIT_STATE;
	}
	
	/**
	 * A null profile or protocol 0 returns false. Otherwise the method returns true even when
	 * start or posting failed; those failures are reported through SessionManager or the log.
	 */
	public boolean openSession(long uin, ServerProfile svrProfile, boolean bAllowRedict)
	{
		if(svrProfile== null || svrProfile.getProtocol() == 0)
			return false;
		
		mUin = uin;
		misAllowRedict = bAllowRedict;
		mReadTimeoutCount = 0;
		boolean startRet = false;
		// On a reopen, the connection is rebuilt only when the protocol changes; with the same
		// protocol the existing mConn is kept and only the profile is replaced.
		if(mServerProfile != null) {
			if(mServerProfile.getProtocol() != svrProfile.getProtocol()) {
				if(mConn != null)
					mConn.stop();

				if(svrProfile.getProtocol() == 1) {
					mConn = new TcpConnection(this);
				}
				else if(svrProfile.getProtocol() == 2) {
					mConn = new HttpConnection(this);
				}

				mServerProfile = svrProfile;
				try {
					mConn.start();
				}
				catch (Throwable e) {
					WnsLog.e(TAG, "connection start failed", e);
				}
			}
		}
		else {
			if(svrProfile.getProtocol() == 1) {
				mConn = new TcpConnection(this);
			}
			else if(svrProfile.getProtocol() == 2) {
				mConn = new HttpConnection(this);
			}

			mServerProfile = svrProfile;
			try {
				startRet = mConn.start();
			}
			catch (Throwable e) {
				WnsLog.e(TAG, "connection start failed", e);
			}
			// On a first open, a start that returns false or throws reports 562 to SessionManager,
			// yet the method still posts MSG_CONNECT.
			if (!startRet) {
				SessionManager.Instance().onSessionError(this, 562);
			}
		}

		mServerProfile = svrProfile;

		if(mServerProfile.getServerType() == 7 
				|| mServerProfile.getServerType() == 8)
			this.misAllowRedict = false;
		
		mCurState = HANDSHAKE_INITING_STATE;
		
		// The connect itself happens later, in the MSG_CONNECT case of OnMsgProc.
		postMessage(MSG_CONNECT, null,0);
		return true;
	}
	
	/**
	 * Removes the handshake request, then forces every remaining request to time out with code
	 * 515. Unlike close, the connection stays up.
	 */
	public void forceAllTImeout() 
	{
		if(mReqMgr != null) {
			mReqMgr.removeHandshakeRequest();
			mReqMgr.forceAllTimeout(515, "forceAllTImeout");
		}
	}
	
	/**
	 * After mConn is cleared, postMessage fails, so any later handleRequest returns false and
	 * notifies 520.
	 */
	public void close(){
		if(mReqMgr != null) {
			mReqMgr.removeHandshakeRequest();
			mReqMgr.forceAllTimeout(515, "close session");
		}
		if(mConn != null){
			mConn.stop();
			mConn = null;
		}
	}
	
	/**
	 * Same steps as close(), but requests are failed with the caller's reason instead of 515.
	 */
	public void close(int nReasson){
		if(mReqMgr != null) {
			mReqMgr.removeHandshakeRequest();
			mReqMgr.forceAllTimeout(nReasson, "close session");
		}
		if(mConn != null){
			mConn.stop();
			mConn = null;
		}
	}
	
	/**
	 * Queued rather than immediate. MSG_DISCONNECT calls mConn.disconnect and leaves mConn set,
	 * unlike close.
	 */
	public void disConnect(){
		postMessage(MSG_DISCONNECT, null, 0);
	}
	
	public ServerProfile getServerProfile(){
		return mServerProfile;
	}
	
	public ServerProfile getRedictServerProfile() {
		return mRedictServerProfile;
	}
	
	/**
	 * With nothing outstanding it returns true without posting; otherwise it returns whether the
	 * check message was accepted.
	 */
	public boolean checkRequestsTimeout(){
		if(mReqMgr.isEmpty()) {
			return true;
		}
		return postMessage(MSG_CHECK_TIMEOUT, null, 0);
	}
	
	/**
	 * The request takes the configured HandshakeTimeout and an operator code: the mobile
	 * provider's code, the WIFI code, or Unknown if neither network type applies. The session id
	 * is reset to 0 before sending.
	 */
	private boolean sendHandShake()
	{
		WnsLog.d(TAG, String.format("[Session No:%d] ", mSessionNO) + "sendHandShake");

		int nHeartbeatTime = (int)ConfigManager.getInstance().getSetting().getLong("HandshakeTimeout");

		byte operator = Operator.Unknown.operatorCode();
		if(NetworkDash.isMobile()){
			AccessPoint cp = NetworkDash.getAccessPoint();
			ServiceProvider sp = cp.getProvider();
			operator = Operator.getProviderCode(sp.getName());
		}else if(NetworkDash.isWifi()){
			operator = Operator.WIFI.operatorCode();
		}
		HandShakeRequest request = new HandShakeRequest(mUin,misAllowRedict, new HandShakeListener(),
				(byte)mServerProfile.getServerType(),operator,(byte)0);
		request.setReqeustTimeOut(nHeartbeatTime);
		request.setPriority((byte) 1);

		if(mReqMgr!=null){
			mReqMgr.setSessionId(0);
		}
		WnsRuntimeInfo.getInstance().addSessionInfo("[会话][握手][" + mServerProfile.getSimpleString() + "]");
		return handleRequest(request);
	}
	
	/**
	 * The request is added as pending before the post, because OnMsgProc sends only requests it
	 * can still remove from the pending set. wakeUp runs whether or not the post succeeded.
	 */
	public boolean handleRequest(Request request){
		if(request == null) {
			WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "handleRequest request == null");
			return false;
		}

		WnsLog.d(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", request.getSeqNo()) + 
				String.format("[C:%s] ", request.getCommand()) + "handleRequest");

		// Feeds getLastNetworkCommunicationTime.
		lastReqTime = System.currentTimeMillis();
		mReqMgr.addPendingRequest(request);
		request.setSessionNo(mSessionNO);
		boolean bRet = postMessage(MSG_HANDLE_REQUEST, request, 0);
		if(!bRet) {
			request.notifyError(520, "wns not ready");
		}

		if(mConn != null) {
			mConn.wakeUp();
		}
		return bRet;
	}
	
	public boolean isNoRequest(){
		return mReqMgr.isEmpty();
	}
	
	public int getWeight(){
		return mReqMgr.getWeight();
	}
	
	/**
	 * A handshake in progress is never idle. An open session is idle only when RequestManager's
	 * weight is 0, and a session that is not open counts as idle.
	 */
	public boolean isIdle() {
		switch(mCurState){
		case HANDSHAKE_INITING_STATE:
			return false;
		case HANDSHAKE_INITED_STATE:
			return mReqMgr.getWeight() == 0;
		case HANDSHAKE_NO_INIT_STATE:
		default:
			return true;
		}
	}
	
	/**
	 * Same states as isIdle, but an open session waits once every send has finished. onSendEnd
	 * uses this to notify SessionManager.onIdle.
	 */
	public boolean isWaiting(){
		switch(mCurState){
		case HANDSHAKE_INITING_STATE:
			return false;
		case HANDSHAKE_INITED_STATE:
			if(mReqMgr.isAllSendDone() )
				return true;
			else
				return false;
		case HANDSHAKE_NO_INIT_STATE:
		default:
			return true;
		}
	}
	
	/**
	 * True only after a successful handshake.
	 */
	public boolean isAvailable(){
		switch(mCurState){
		case HANDSHAKE_INITED_STATE:
			return true;
		case HANDSHAKE_NO_INIT_STATE:
		case HANDSHAKE_INITING_STATE:
		default:
			return false;
		}
	}
	
	public boolean isCrossOpr(){
		return mCrossOpr;
	}
	
	/**
	 * Turns the handshake reply into an open result. An empty business buffer means success
	 * without redirect, and a reply that cannot be decoded fails with reason 2.
	 */
	private class HandShakeListener implements OnDataSendListener 
	{
		public void onDataSendSuccess(long uin, int cmd, Object obj, boolean isCompressed)
		{
			if(obj == null) {
				return;
			}
			
			QmfDownstream packet = (QmfDownstream) obj;

			if( (packet.BusiBuff == null || packet.BusiBuff.length == 0) ) {//直接成功
				onOpenSessionSuccess(0);
				return;
			}
			
			WnsCmdHandShakeRsp rsp;
			if((rsp =WupTool.decodeWup(WnsCmdHandShakeRsp.class, packet.BusiBuff)) == null) {
				onOpenSessionFail(2);
				return;
			}

			// Client info of at least one character is parsed by setWifiOperator.
			if(rsp.clientinfo!=null && rsp.clientinfo.length()>=1){
				setWifiOperator(rsp.clientinfo);
			}
			mCrossOpr = (rsp.cross_opr == 1);
			WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", packet.Seq) 
					+ "HandShake success [" + "clientinfo = " + rsp.clientinfo +  
					",uprinciple = " + rsp.uprinciple + ",cross_opr = " + rsp.cross_opr + "]");

			//握手成功，解析redict
			if(rsp.redirect.size() > 0) {
				// Only the first redirect entry is used, and the list is cleared afterwards. The
				// same IP reports 0; a different IP builds a profile with the current proxy and
				// protocol and server type 2, then reports 1.
				WnsIpInfo wnsIpInfo = rsp.redirect.get(0);
				IpInfo info = IpInfoManager.toIpInfo(wnsIpInfo,0);
				rsp.redirect.clear();
				if(mServerProfile.getServerIP().equals(info.ip)) {
					onOpenSessionSuccess(0);
				}			
				else {
					WnsLog.w(TAG, "HandShake need redirect ip = " + info.ip + ", port = " + info.port);
					mRedictServerProfile = new ServerProfile(info.ip, info.port,
							mServerProfile.getProxyIP(), mServerProfile.getPorxyPort(),mServerProfile.getProtocol(),
							2);
					onOpenSessionSuccess(1);
				}
			}
			else {
				onOpenSessionSuccess(0);
			}
			
		}
		
		/**
		 * Any send failure of the handshake fails the open with reason 2.
		 */
		public void onDataSendFailed(long uin, int errCode, String errMsg)
		{
			onOpenSessionFail(2);
		}
		
		/**
		 * Progress is ignored for handshakes.
		 */
		public void onDataSendProgress(long uin, boolean isDebugPkg, byte[] buf)
		{
			
		}
		
	}
	
	public long getOpenSessionTimecost(){
		return mOpenSessionDoneTime - mConnectStartTime;
	}
	
	public long getDnsWaitTime(){
		return mDnsWaitTime;
	}
	
	/**
	 * The state becomes INITED before SessionManager is told, so isAvailable is already true
	 * inside that callback. needRedict is 0 or 1 as passed by the listener.
	 */
	public void onOpenSessionSuccess(int needRedict){
		mOpenSessionDoneTime = System.currentTimeMillis();
		mCurState = HANDSHAKE_INITED_STATE;
		WnsRuntimeInfo.getInstance().addSessionInfo("[会话][成功][" + mServerProfile.getSimpleString() + "] 重定向:" + needRedict + " 耗时:" + getOpenSessionTimecost() + "ms");
		SessionManager.Instance().onOpenSessionSuccess(this, needRedict);
	}

	/**
	 * Reasons used here are 1 for connect or DNS failure, 2 for a handshake failure, and 3 for
	 * socket status 526 during the handshake.
	 */
	public void onOpenSessionFail(int nReason){
		mOpenSessionDoneTime = System.currentTimeMillis();
		mCurState = HANDSHAKE_NO_INIT_STATE;
		WnsRuntimeInfo.getInstance().addSessionInfo("[会话][失败][" + mServerProfile.getSimpleString() + "] 信息:" + SessionConst.getSessionReason(nReason) + ", 耗时:" + getOpenSessionTimecost() + "ms");
		SessionManager.Instance().onOpenSessionFail(this, nReason);
	}
	
    /**
     * Names the calling thread after the protocol. Protocols other than 1 and 2, or no profile,
     * leave the name unchanged.
     */
    public boolean onStart() { //IConnection Start函数回调，用于设置线程名，便于调试
        if(this.mServerProfile != null && mServerProfile.getProtocol() == 1) {
            Thread.currentThread().setName("TcpSession");
        }
        else if(this.mServerProfile != null && mServerProfile.getProtocol() == 2) {
            Thread.currentThread().setName("HttpSession");
        }
        return true;
    }
	/**
	 * Both outcomes are recorded as statistics. The state stays INITING after a successful connect
	 * until the handshake listener decides.
	 */
	public boolean OnConnect(boolean bSuccessed,int resultCode)
	{
		if(bSuccessed){
			connectStatistic(resultCode);
			sendHandShake();
		}
		else{
			connectStatistic(resultCode);
			onOpenSessionFail(1);
		}
		return true;
	}

	/**
	 * Clears buffered bytes so data from the old connection is not joined to the next one. It then
	 * drops the handshake request and calls remainRequest for the rest.
	 */
	public boolean OnDisconnect()
	{
		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnDisconnect");
		
		mWupBuffer.reset();
		if(mReqMgr!=null){
			mReqMgr.removeHandshakeRequest();
			mReqMgr.remainRequest();
		}
		return true;
	}
	/**
	 * While INITING, the open fails (526 gives reason 3, anything else 2). While INITED, the
	 * session drops to NO_INIT, calls remainRequest and reports the status. In NO_INIT it only
	 * logs.
	 */
	public boolean onError(int mSocketStatus)
	{
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "onError socketStatus " + mSocketStatus);
		
		switch(mCurState){
		case HANDSHAKE_INITING_STATE:
			mReqMgr.removeHandshakeRequest();
			if(mSocketStatus == 526)
				onOpenSessionFail(3);
			else
				onOpenSessionFail(2);
			break;
		case HANDSHAKE_INITED_STATE:
			mCurState =HANDSHAKE_NO_INIT_STATE;
			mReqMgr.remainRequest(); 
			SessionManager.Instance().onSessionError(this, mSocketStatus);
		    break;
		default:
			WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "onError wrong state = " + mCurState);
			break;
		}
		
		return true;
	}

	/**
	 * 514 resets the state, queues a disconnect and reports 514. 527 and 515 count as read
	 * timeouts and may force a reconnect. 530 comes from the buffer sink and is only recorded. Any
	 * other reason is ignored.
	 */
	public boolean OnTimeOut(int dwSeqNo, int mReason)
	{
		WnsLog.d(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnTimeOut seqNo = " + dwSeqNo + ",reason = " + mReason);
		if (514 == mReason) {
			mCurState = HANDSHAKE_NO_INIT_STATE;
			disConnect();
			SessionManager.Instance().onSessionError(this, 514);
		}
		else if ((527 == mReason)
			||(515 == mReason)) {
			mReqMgr.notifyReadTimeout(dwSeqNo);
			mReadTimeoutCount ++;
			checkIsReadTimeOutTooMany();
		}
		else if(mReason == 530) {
			mReqMgr.addReadTimeout(dwSeqNo);
		}
		return true;
	}
	/*
	 * 收包
	 */
	public boolean OnRecv(byte[] pcBuf)
	{
		// In the background, a wake lock of WakeLockOnRecvLife ms (default 1000) covers the
		// append. The finally block releases the sequence, which is -1 when no lock was taken. A
		// socket exception queues a disconnect and routes its code through onError; other
		// exceptions only return false.
		if(mWupBuffer != null) {
			int wakeLockSeq = -1;
			lastRspTime = System.currentTimeMillis();
			try {
				if (WnsGlobal.isForeground() == false) {
					wakeLockSeq = WakeLockManager.getInstance().acquire(Global.getContext(), 
							ConfigManager.getInstance().getSetting().getLong("WakeLockOnRecvLife", 1000));
				}
				mWupBuffer.append(pcBuf);
			}
			catch(WnsSocketExecption e) {
				WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnRecv", e);
				disConnect();
				onError(e.errCode);
				return false;
			}
			catch (Exception e) {
				WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnRecv", e);
				return false;
			}
			finally {
				WakeLockManager.getInstance().release(wakeLockSeq);
			}
			
			return true;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Forwards to RequestManager.
	 */
	public boolean onSendBegin( int dwSeqNo) {
		return mReqMgr.onSendBegin(dwSeqNo);
	}

	/**
	 * After a send finishes, SessionManager.onIdle is called if the session now counts as waiting.
	 */
	public boolean onSendEnd(int dwSeqNo){
		boolean bRes = mReqMgr.onSendEnd(dwSeqNo);
		if(isWaiting()) {
			SessionManager.Instance().onIdle();
		}
		return bRes;
	}
	
	/********************* MsgProc Begin ***********************/
	public void OnMsgProc(int uMsgID, Object lpData, int dwTimeout)
	{
		// Runs each message posted through postMessage. dwTimeout is not used by any case.
		switch(uMsgID) {
		case MSG_HANDLE_REQUEST: {
			Request request = (Request)lpData;
			if(request == null) { 
				return;
			}

			// A request that is no longer pending is skipped, so a post leads to a send only while
			// the request is still registered.
			if(mReqMgr.removePendingRequest(request) == null) {
				return;
			}
			// HTTP connections turn off session-id support before the request is encoded.
			if(mServerProfile != null && mServerProfile.getProtocol() == 2) {
				mReqMgr.setSessionIdSupported(false);
			}
			byte[] reqBuff = mReqMgr.handleRequest(request);
			// A null encoding fails ordinary requests with 526. For the handshake command, a fresh
			// HandShakeRequest is built and encoded instead, but SendData still uses the original
			// request's sequence number and timeouts.
			if(reqBuff == null) {
				if(!"wnscloud.handshake".equals(request.getCommand())){
					request.notifyError(526, "wns package error");
					return;
				}
				else {
					//发送握手包
					int nHeartbeatTime = (int)ConfigManager.getInstance().getSetting().getLong("HandshakeTimeout");
					byte operator = Operator.Unknown.operatorCode();
					if(NetworkDash.isMobile()){
						AccessPoint cp = NetworkDash.getAccessPoint();
						ServiceProvider sp = cp.getProvider();
						operator = Operator.getProviderCode(sp.getName());
					}else if(NetworkDash.isWifi()){
						operator = Operator.WIFI.operatorCode();
					}
					HandShakeRequest handShakeReq = new HandShakeRequest(mUin,misAllowRedict, new HandShakeListener(),
							(byte)mServerProfile.getServerType(),operator,(byte)0);
					handShakeReq.setReqeustTimeOut(nHeartbeatTime);
					if(mReqMgr!=null){
						mReqMgr.setSessionId(0);
					}
					reqBuff = mReqMgr.handleRequest(handShakeReq);
					if(reqBuff == null) {
						request.notifyError(526, "wns package error");
						return;
					}
				}
			}

			// The request is stamped with the connection's address, queue time and type before the
			// data is sent.
			request.setServerIP(mConn.getServerIP());
			request.setServerPort(mConn.getServerPort());
			request.setPushQueueTime(System.currentTimeMillis());
			request.setProtocol(mConn.getConnectionType());

			mConn.SendData(reqBuff, request.getSeqNo(), request.getSendTimeout(), request.getRecvTimeout());
			break;
		}
		case MSG_CHECK_TIMEOUT:
			// checkRequestsTimeout returns how many requests timed out, and that number is added
			// to the running count.
			mReadTimeoutCount += mReqMgr.checkRequestsTimeout();
			checkIsReadTimeOutTooMany();			
			break;

		// A literal server address is used directly. The default or CDN DNS address is resolved
		// through DomainManager, and a null result fails the open with reason 1. mDnsWaitTime
		// covers this step: started at 1000 and done at 1120 gives 120 ms.
		case MSG_CONNECT: {
			if(mServerProfile == null) {
				WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnMsgProc mServerProfile == null!!!");				
				onOpenSessionFail(1);
				return;
			}

			String strConnectIP =null;
			long ndsStartTime = System.currentTimeMillis();

			if (!IpInfoManager.getDefaultDns().equals(mServerProfile.getServerIP())
					&& !IpInfoManager.getCdnDns().equals(mServerProfile.getServerIP())){
				strConnectIP = mServerProfile.getServerIP();
				WnsRuntimeInfo.getInstance().addSessionInfo("[会话][开始][" + mServerProfile.getSimpleString() + "]");
			} else {
				strConnectIP = DomainManager.Instance().getDomainIP(mServerProfile.getServerIP());
				WnsRuntimeInfo.getInstance().addSessionInfo("[会话][开始][" + mServerProfile.getSimpleString() + "] [域名解析:" + strConnectIP + "]");
				if(strConnectIP == null) {
					onOpenSessionFail(1);
					return;
				}
			}
			
			
			WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) +  "connect " + mServerProfile);
			mConnectStartTime = System.currentTimeMillis();
			mDnsWaitTime = mConnectStartTime - ndsStartTime;

			// The connect uses the configured ConnectTimeout; the last argument is 0.
			int nConnectIntimeout =(int)ConfigManager.getInstance().getSetting().getLong("ConnectTimeout");
			if(mConn != null)
				mConn.connect(strConnectIP, mServerProfile.getServerPort(),
					mServerProfile.getProxyIP(), mServerProfile.getPorxyPort(), nConnectIntimeout,0);

			break;
		}
		case MSG_DISCONNECT: {
			if(mConn != null){
				mConn.disconnect();
			}
			break;
		}
		default:
			WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "OnMsgProc unknow uMsgID = " +uMsgID );
			break;
		}
		
	}
	/********************* MsgProc End ***********************/
	
	private boolean postMessage(int uMsgID, Object lpData, int dwTimeout)
	{
		// Returns false when there is no connection or the connection refuses the message. A
		// NullPointerException thrown inside PostMessage is swallowed, and bSend stays false.
		boolean bSend = false;
		if (mConn == null) {
			WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "postMessage " + uMsgID + " mConn == null!!!!");
			return bSend;
		}
		try {
			if (!(bSend = mConn.PostMessage(uMsgID, lpData, dwTimeout, this))) {
				WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "mMessage must be full!!!!uMsgID = " +uMsgID );
			}
		}
		catch (NullPointerException npe) {
			
		}
		return bSend;
	}
	
	/**
	 * With a threshold of 3, the third counted timeout queues a disconnect, calls remainRequest,
	 * resets the count and reports 515 to SessionManager.
	 */
	private void checkIsReadTimeOutTooMany(){ //读超时次数达到阈值则强制重连
		long nMaxRetry = ConfigManager.getInstance().getSetting().getLong("TimeoutRetryThreshold");
		if(mReadTimeoutCount >= nMaxRetry) {
			WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + "checkIsReadTimeOutTooMany mReadTimeoutCount = " 
					+ mReadTimeoutCount + ",force reconnect");	
			disConnect();
			mReqMgr.remainRequest();
			mReadTimeoutCount = 0;
			SessionManager.Instance().onSessionError(this, 515);
		}
	}
	
	/**
	 * Nothing is recorded without a network, or for an HTTP connect that did not return 0.
	 */
	private void connectStatistic(int resultCode) {
		if(NetworkDash.isAvailable() == false) {
			return;
		}
		
		if(mServerProfile != null && mServerProfile.getProtocol() == 2 && resultCode != 0) {
			return;
		}
				
		String tips = "";
		if(NetworkDash.isMobile()) {
			tips += "signalStrength = " + NetworkDash.getCellLevel();
		}
		else {
			tips += "signalStrength = " + WifiDash.getSignalLevel();		}
		String mode = "connect result:[" + mServerProfile + ", "
			+ tips;

		
		long timecost = System.currentTimeMillis() - mConnectStartTime;
		// A result of 0 is mapped by server type: 1 to 6 give 541 to 546 (type 3 gives 543), 8
		// gives 572, and others stay 0. A failure code is replaced by 564, 565 or 566 for
		// foreground, background or power saving; any other state keeps the code as passed.
		if(resultCode == 0) {
			switch (mServerProfile.getServerType()) {
			case 1:
				resultCode = 541;
				break;
			case 2:
				resultCode = 542;
				break;
			case 3:
				resultCode = 543;
				break;
			case 4:
				resultCode = 544;
				break;
			case 5:
				resultCode = 545;
				break;
			case 6:
				resultCode = 546;
				break;
			case 8:
				resultCode = 572;
				break;
			default:
				resultCode = 0;
				break;
			} 
		}
		else {
			WnsGlobal.RuntimeState runtimeState = WnsGlobal.getRuntimeState();
			if(runtimeState == WnsGlobal.RuntimeState.Foreground) {
				resultCode = 564;
			}
			else if(runtimeState == WnsGlobal.RuntimeState.Background) {
				resultCode = 565;
			}
			else if(runtimeState == WnsGlobal.RuntimeState.PowerSaving) {
				resultCode = 566;
			}
		}

		String strServerIP = "";
		if(mConn != null) {
			strServerIP = mConn.getServerIP();
		}

		int nServerPort = 0;
		if(mConn != null) {
			nServerPort = mConn.getServerPort();
		}

		// One record carries command name, server IP, port, uin, timecost, result code and the
		// mode text under keys 10, 15, 16, 9, 12, 11 and 17.
		Statistic stats = AccessCollector.getInstance().create();
		stats.setValue(10, "wnscloud.internal.connect");
		stats.setValue(15, strServerIP);
		stats.setValue(16, nServerPort);
		stats.setValue(9, mUin);
		stats.setValue(12, timecost);
		stats.setValue(11, resultCode);
		stats.setValue(17, mode);
		AccessCollector.getInstance().collect(stats);
		
		
		// When SessionConst.isNewApn holds, the same values are recorded again under the ".first"
		// command name.
		if(SessionConst.isNewApn()) {
			stats = AccessCollector.getInstance().create();
			stats.setValue(10, "wnscloud.internal.connect.first");
			stats.setValue(15, strServerIP);
			stats.setValue(16, nServerPort);
			stats.setValue(9, mUin);
			stats.setValue(12, timecost);
			stats.setValue(11, resultCode);
			stats.setValue(17, mode);
			AccessCollector.getInstance().collect(stats);
		}

		WnsLog.w(TAG, String.format("[Session No:%d] ", mSessionNO) + mode + ",timecost = " + timecost + "ms,errorCode = " + resultCode + "]");
	}
	
	/**
	 * Client info is split on "/". The first item is saved as the client IP, and the last item is
	 * parsed as the operator number, so "x/y/5" gives IP "x" and operator 5. A non-numeric last
	 * item returns after the IP is saved.
	 */
	private void setWifiOperator(String clientInfo) {
		IpInfoManager mgr = ConfigManager.getInstance().getIpInfoManager();
		if(mgr == null) {
			return;
		}
		
		String[] itemList = null;
		try {
			itemList = clientInfo.split("/");
		}
		catch (PatternSyntaxException ex) {
			return;
		}
		if(itemList == null || itemList.length < 1) {
			return;
		}    		
		
		//save client ip
		AccessCollector.getInstance().setClientIP(itemList[0]);
		String isp = itemList[itemList.length-1];
		int ispVal = -1;
		try {
			ispVal  = Integer.parseInt(isp);
		}
		catch (NumberFormatException ex) {
			return;
		}
		
		mgr.setOperator(ispVal);
		doNetMatchStatistic(ispVal);
	}
	
	/**
	 * Not reported on wifi. Values 3, 5 and 8 are mapped to Operator codes, and others give 0. res
	 * packs three mismatch bits, from high to low: server vs APN, server vs MCC, APN vs MCC. Only
	 * the MCC side differing gives binary 011, which is 3.
	 */
	private void doNetMatchStatistic(int ispFromClientInfo) {	
		if(NetworkDash.isWifi()){
			return;
		}
		
		int ispFromWns = 0;
		if(ispFromClientInfo == 3){
			ispFromWns = Operator.CMCT.operatorCode();
		}else if(ispFromClientInfo == 5){
			ispFromWns = Operator.Unicom.operatorCode();
		}else if(ispFromClientInfo == 8){
			ispFromWns = Operator.CMCC.operatorCode();
		}
		
		int ispFromApn = convertToIsp(NetworkDash.getProvider());
		int ispFromMcc = convertToIsp(NetworkDash.getProvider(true));
		
		int res = 0;
		res |= ispFromWns==ispFromApn ? 0 : 1;
		res <<= 1;
		res |= ispFromWns==ispFromMcc ? 0 : 1;
		res <<= 1;
		res |= ispFromApn==ispFromMcc ? 0 : 1;
		
		// The report value is the server-side operator, the APN name and the IMSI, joined by "|".
		String value = new StringBuilder()
		.append(ispFromWns).append("|")
		.append(NetworkDash.getApnName()).append("|") 
		.append(NetworkDash.getIMSI())
		.toString();
		
		Statistic report = AccessCollector.getInstance().create();
		report.setValue(10, "wnscloud.internal.netmatchinfo");
		report.setValue(11, res);
		report.setValue(17, value);
		report.setValue(9, mUin);
		AccessCollector.getInstance().collect(report);
	}
	
	/**
	 * The three named provider constants map to 1, 2 and 3; null or any other provider gives 0.
	 */
	private int convertToIsp(ServiceProvider sp) {
		if(sp == null) return 0;
		
		if(sp == ServiceProvider.CHINA_MOBILE) {
			return 1;
		}
		else if(sp == ServiceProvider.CHINA_UNICOM) {
			return 2;
		}
		else if(sp == ServiceProvider.CHINA_TELECOM) {
			return 3;
		}
		else {
			return 0;
		}
	}
	
	public int getSessionNO() {
		return mSessionNO;
	}
	public void setSessionNO(int sessionNO) {
		mSessionNO = sessionNO;
	}
	/**
	 * Only stored and returned here.
	 */
	public boolean isFirstHBBack() {
		return firstHBBack;
	}
	public void setFirstHBBack(boolean firstHBBack) {
		this.firstHBBack = firstHBBack;
	}
	public long getLastReqTime() {
		return lastReqTime;
	}
	public long getLastRspTime() {
		return lastRspTime;
	}
	
	/**
	 * Returns the later of the last request and last receive time, or 0 if neither has happened
	 * yet.
	 */
	public long getLastNetworkCommunicationTime(){
		return getLastReqTime()>getLastRspTime()?getLastReqTime():getLastRspTime();
	}
}
