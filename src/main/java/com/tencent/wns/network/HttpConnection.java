/*
 * Wraps ConnectionImpl as connection type 2 and gates every operation on the isLibLoaded result
 * captured once at construction. When that result is false, each call returns false or does
 * nothing instead of reaching the base implementation. connect records the target address before
 * the check, so getServerIP and getServerPort report the last requested target even when the
 * connection was refused.
 */
package com.tencent.wns.network;

public class HttpConnection extends ConnectionImpl {
	String mServerIP = null;
	int mServerPort = 0;
	private boolean mIsLoaded = false;

	public HttpConnection(IConnectionCallback callBack) {
		// 2: HTTP 连接类型
		super(2);
		// Checked only once; this instance does not see later changes.
		mIsLoaded = isLibLoaded();
		setCallback(callBack);
	}

	@Override
	public boolean connect(String serverIP, int serverPort, String proxyIP,
			int proxyPort, int readTimeout, int mss) {
		// Stored before the loaded check, so the getters reflect the request even when connect
		// returns false.
		mServerIP = serverIP;
		mServerPort = serverPort;
		if (!mIsLoaded)
			return false;
		return super.connect(serverIP, serverPort, proxyIP, proxyPort,
				readTimeout, mss);
	}

	@Override
	public String getServerIP() {
		return mServerIP;
	}

	@Override
	public int getServerPort() {
		return mServerPort;
	}

	@Override
	public boolean start() {
		if (!mIsLoaded)
			return false;
		return super.start();
	}

	@Override
	public boolean stop() {
		if (!mIsLoaded)
			return false;
		return super.stop();
	}

	@Override
	public void wakeUp() {
		if (!mIsLoaded)
			return;
		super.wakeUp();
	}

	@Override
	public boolean disconnect() {
		if (!mIsLoaded)
			return false;
		return super.disconnect();
	}

	@Override
	public boolean SendData(byte[] data, int sendId, int totaltime,
			int timeoutPerPacket) {
		if (!mIsLoaded)
			return false;
		return super.SendData(data, sendId, totaltime, timeoutPerPacket);
	}

	@Override
	public void removeSendData(int id) {
		if (!mIsLoaded)
			return;
		super.removeSendData(id);
	}

	@Override
	public void removeAllSendData() {
		if (!mIsLoaded)
			return;
		super.removeAllSendData();
	}

	@Override
	public boolean isSendDone(int id) {
		if (!mIsLoaded)
			return false;
		return super.isSendDone(id);
	}

	@Override
	public boolean isRunning() {
		if (!mIsLoaded)
			return false;
		return super.isRunning();
	}
}
