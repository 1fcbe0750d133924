/*
 * Serves a fixed test server instead of a discovered list. The constructor takes either a single
 * "host:port" string or a JSON object with one entry per network. reset picks the entry for the
 * current WiFi or carrier network and returns it as a one-element profile list. getNext then walks
 * a configured list of alternate ports on the same IP. reset must run before getNext, because
 * reset loads the port list and rewinds the index. save accepts everything, and isNeedReset always
 * returns false.
 */
package com.tencent.wns.session;

import com.tencent.base.data.Convert;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.ServiceProvider;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.debug.WnsLog;

import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TestServerManager extends IServerManager {
	private final static String								TAG						= "TestServerManager";

	String													mWifiServer;
	String													mCmccServer;
	String													mUnicomServer;
	String													mTelecomServer;
	String													mDefServer;

	/**
	 * Filled by initPort from the accPort setting, or with 80, 443, 8080 and 14000 when that
	 * setting is absent or unparsable; portIndex is the next position getNext hands out.
	 */
	private int[]											mPort					= null;
	private int												portIndex				= 0; 

	/**
	 * Stays false unless the JSON form is used, where a missing try_port key means true; while
	 * false, getNext returns null.
	 */
	private boolean											tryPort;

	String													mServerIP;
	int														mServerPort;

	public TestServerManager(String str_ip) {
		// JSON input needs wifi, default and a mobile object holding cmcc, unicom and telecom. A
		// missing key throws JSONException and nulls every entry, so reset then returns null. Any
		// other string, including null, is used for every network.
		if (str_ip != null && str_ip.startsWith("{"))
		{
			try
			{
				JSONObject jsonIP = new JSONObject(str_ip);
				String strWifi = jsonIP.getString("wifi");
				JSONObject jsonMobile = jsonIP.getJSONObject("mobile");
				String strCmcc = jsonMobile.getString("cmcc");
				String strUnicom = jsonMobile.getString("unicom");
				String strTelecom = jsonMobile.getString("telecom");
				String strDefault = jsonIP.getString("default");
				
				mWifiServer = strWifi;
				mCmccServer = strCmcc;
				mUnicomServer = strUnicom;
				mTelecomServer = strTelecom;
				mDefServer = strDefault;
				if (jsonIP.has("try_port")) {
					tryPort = jsonIP.getBoolean("try_port");
				} else {
					tryPort = true;
				}
			}
			catch (JSONException ex)
			{
				mWifiServer = null;
				mCmccServer = null;
				mUnicomServer = null;
				mTelecomServer = null;
				mDefServer = null;
				WnsLog.e(TAG, "Debug IP Format Error : ", ex);
			} catch (Exception e) {
				WnsLog.e(TAG, "Debug IP Format Error : ", e);
			}
		}
		else
		{
			mWifiServer = str_ip;
			mCmccServer = str_ip;
			mUnicomServer = str_ip;
			mTelecomServer = str_ip;
			mDefServer = str_ip;
		}
	}

	public ServerProfile[] getNext(ServerProfile currentServer, int nFailReason) {
		WnsLog.i(TAG, "getNext");
		
		// Each call returns the current server's IP with the next configured port until the list
		// is used up, then null.
		if (currentServer != null && tryPort && portIndex < mPort.length)
		{
			ServerProfile[] serverProfile = new ServerProfile[1];
			serverProfile[0] = new ServerProfile(currentServer.getServerIP(), mPort[portIndex++], currentServer.getProtocol(), currentServer.getServerType());
			return serverProfile;
		}

		return null;
	}

	public boolean save(ServerProfile serverProfile) {
		WnsLog.i(TAG, "save");
		return true;
	}

	public ServerProfile[] reset(boolean isBackGroud) {
		initPort();
		String strServer = null;
		if(NetworkDash.isWifi())
		{
			strServer = mWifiServer;
		}
		else
		{
			ServiceProvider provider = NetworkDash.getProvider();
			switch(provider) {
				case CHINA_MOBILE:
                    strServer = mCmccServer;
					break;
				case CHINA_UNICOM:
                    strServer = mUnicomServer;
					break;
				case CHINA_TELECOM:
                    strServer = mTelecomServer;
					break;
				default:
                    strServer = mDefServer;
					break;
					
			}
		}
		
		if(strServer == null)
		{
			return null;
		}
		
		String[] arr = null;
		try {
			// An entry such as "host:8080" gives the IP and port. With no colon, both are cleared
			// and a profile with a null IP and port 0 is still returned. A non-numeric port
			// becomes 0.
			arr = strServer.split(":");
			if(arr != null && arr.length > 1)
			{
				mServerIP = arr[0].trim();
				mServerPort = Convert.strToInt(arr[1].trim(), 0);
			}
			else
			{
				WnsLog.w(TAG, "Server Format Error, Change to Null Server");
				mServerIP = null;
				mServerPort = 0;
			}
		} catch (NullPointerException ex) {
			WnsLog.w(TAG, "reset NullPointerException", ex);
			return null;
		} catch (PatternSyntaxException ex) {
			WnsLog.w(TAG, "reset NullPointerException", ex);
			return null;
		}
		
		ServerProfile serverProfile[] = new ServerProfile[1];
		ServerProfile serverItem = new ServerProfile(mServerIP, mServerPort, 1, 7);
		serverProfile[0] = serverItem;
		WnsLog.i(TAG, "reset " + serverItem);
		return serverProfile;
	}

	public boolean isNeedReset() {
		return false;
	}

	private void initPort() {
		portIndex = 0;
		String accPort = (String) ConfigManager.getInstance().getSetting().getObject("accPort", null);
		boolean flag = true;
		if (accPort != null)
		{
			String[] portArr = null;
			try
			{
				portArr = accPort.split(",");
			}
			catch (PatternSyntaxException e)
			{
				flag = false;
			}
			if (portArr != null)
			{
				mPort = new int[portArr.length];
				int i = 0;
				for (String port : portArr)
				{
					try
					{
						mPort[i++] = Integer.parseInt(port);
					}
					catch (NumberFormatException e)
					{
						flag = false;
						break;
					}
				}
			}
		}
		// A partly parsed list is discarded when any item fails, so the defaults replace it.
		if (mPort == null || mPort.length <= 0 || !flag)
		{
			mPort = new int[]
			{ 80, 443, 8080, 14000 };
		}
	}
}
