/*
 * Chooses which access servers a session should connect to. It keeps two candidate lists, one for
 * TCP (protocol 1) and one for HTTP (protocol 2), and remembers the last server of each protocol
 * that worked on the current network. reset rebuilds both lists and returns either the remembered
 * server alone or a batch to connect to in parallel. getNext answers each failure with further
 * entries drawn through per-list cursors. save stores a working server in memory and in
 * RecentlyServerDataBase under a key for the current APN, BSSID or ethernet. The lists, cursors
 * and remembered profiles are shared instance state, so reset must run before getNext draws from
 * the lists.
 */
package com.tencent.wns.session;

import com.tencent.base.os.Http;
import com.tencent.base.os.info.AccessPoint;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.ServiceProvider;
import com.tencent.base.os.info.WifiDash;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.IpInfo;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.network.DomainManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

// support parallel connect and recently connect server preference

public class MutiServerManager extends IServerManager 
{
	private final static String TAG = "MutiServerManager";
	
	/**
	 * Single instance, created on the first call to Instance.
	 */
	private static MutiServerManager sServerMgr = null;
	
	/**
	 * Ports tried for every list IP. initPort fills this from the accPort setting or from the
	 * built-in defaults.
	 */
	private int[] mPort = null;
	/**
	 * BSSID seen at the last reset on Wi-Fi. When it changes, the remembered servers are reloaded
	 * for the new access point.
	 */
	private String mWifiBSSID = null;
	private int mCdnPort = 80;
	
	//recently server info
	private ServerProfile mRecentlyTcpServerProfile = null;
	private ServerProfile mRecentlyHttpServerProfile = null;
	
	/**
	 * Time of the stored record loaded by updateRecentlyServerProfile. isNeedReset measures
	 * elapsed time from it, and save never sets it.
	 */
	private long mTimeStamp = 0;
	
	/**
	 * Network name at the last reset. It starts as the NONE name, so the first reset on any other
	 * network reloads the remembered servers.
	 */
	private String mApn = AccessPoint.NONE.getName();
	/**
	 * Parallel connect counts. The constructor replaces these defaults with the
	 * TcpParallelConnCount and HttpParallelConnCount settings.
	 */
	private int mTcpSessionNum = 2;
	private int mHttpSessionNum = 2;
	private String mDomainIP = null;
	private String mOptiIP = null;
	private String mBackupIP = null;
	private String mCdnIP = null;
	private List<ServerProfile> mTcpServerList = null;
	private List<ServerProfile> mHttpServerList = null;
	/**
	 * Cursors to the next unread entry of each list. The init methods set them back to 0, and
	 * getNextTcpProfile and getNextHttpProfile advance them.
	 */
	private int mTcpServerListIndex = 0;
	private int mHttpServerListIndex = 0;
	
	/**
	 * Background flag from the last reset. It decides whether save may skip an unchanged server.
	 */
	private boolean mIsInBackGroud = false;
	
	/**
	 * Reads the parallel counts and ports. If no IpInfo is configured, the optimal and backup IPs
	 * fall back to the default DNS. The lists stay empty until reset fills them.
	 */
	private MutiServerManager()
	{
		initPort();
		mTcpSessionNum = (int) ConfigManager.getInstance().getSetting().getLong("TcpParallelConnCount");
		mHttpSessionNum = (int) ConfigManager.getInstance().getSetting().getLong("HttpParallelConnCount");
		mTcpServerList = new ArrayList<ServerProfile>();
		mHttpServerList = new ArrayList<ServerProfile>();
		mTcpServerListIndex = 0;
		mHttpServerListIndex = 0;
		
		String domainIP = IpInfoManager.getDefaultDns();
		mDomainIP = domainIP;
		
		IpInfo ipInfo = ConfigManager.getInstance().getIpInfoManager().getDefaultIPInfo();
		mOptiIP = (ipInfo != null) ? ipInfo.getIp() : IpInfoManager.getDefaultDns();
		
		ipInfo = ConfigManager.getInstance().getIpInfoManager().getBackupServerIP();
	    mBackupIP = (ipInfo != null)? ipInfo.getIp() : IpInfoManager.getDefaultDns();
	    
	    mCdnIP = IpInfoManager.getCdnDns();
	    mRecentlyTcpServerProfile = null;
	    mRecentlyHttpServerProfile = null;
	    mIsInBackGroud = false;
	}
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized IServerManager Instance() {
		if (sServerMgr == null) {
			sServerMgr = new MutiServerManager();
		}
		
		return sServerMgr;
	}
	
	/**
	 * Builds the TCP candidates in priority order: provider or Wi-Fi optimal server (type 1), then
	 * default DNS (type 4), then backup IP (type 5). Example: on a carrier network with four ports
	 * and a distinct backup IP, it holds 4 + 4 + 4 = 12 entries.
	 */
	private void initTcpServerList()
	{
	    mTcpServerList.clear();
	    mTcpServerListIndex = 0;
		if (NetworkDash.getProvider().getName() == ServiceProvider.CHINA_MOBILE.getName()
            || NetworkDash.getProvider().getName() == ServiceProvider.CHINA_UNICOM.getName()
            || NetworkDash.getProvider().getName() == ServiceProvider.CHINA_TELECOM.getName()) {
	        // opti ip
            for (int i = 0; i < mPort.length; i++) {
                ServerProfile Profile = new ServerProfile(mOptiIP, mPort[i], 1, 1);
                mTcpServerList.add(Profile);
            }
        } else if (NetworkDash.isWifi()) {
            //get wifibssid's perfer server
            IpInfo ipinfo = ConfigManager.getInstance().getIpInfoManager().getWifiOptimalServer();
            // With no Wi-Fi optimal server on record, the list starts at the default DNS entries.
            if (ipinfo != null) {
                ServerProfile Profile = new ServerProfile(ipinfo.ip, ipinfo.port, 1, 1);
                mTcpServerList.add(Profile);
            }
        }

	    // default dns
	    for (int i = 0; i < mPort.length; i++) {
	        ServerProfile Profile = new ServerProfile(mDomainIP, mPort[i], 1, 4);
	        mTcpServerList.add(Profile);
	    }
	    
	    //backup ip
        if (mBackupIP != null && !mBackupIP.equals(mOptiIP)) {
            for (int j = 0; j < mPort.length; j++) {
                ServerProfile Profile = new ServerProfile(mBackupIP, mPort[j], 1, 5);
                mTcpServerList.add(Profile);
            }
        }
	    
	    
	}
	
	/**
	 * Mirrors initTcpServerList with protocol 2 and adds one CDN entry at the end.
	 */
	private void initHttpServerList()
	{
	    mHttpServerList.clear();
        mHttpServerListIndex = 0;
        if (NetworkDash.getProvider().getName() == ServiceProvider.CHINA_MOBILE.getName()
            || NetworkDash.getProvider().getName() == ServiceProvider.CHINA_UNICOM.getName()
            || NetworkDash.getProvider().getName() == ServiceProvider.CHINA_TELECOM.getName()) {
            // opti ip
            for (int i = 0; i < mPort.length; i++) {
                ServerProfile Profile = new ServerProfile(mOptiIP, mPort[i], 2, 1);
                mHttpServerList.add(Profile);
            }
        } else if (NetworkDash.isWifi()) {
            //get wifibssid's perfer server
            IpInfo ipinfo = ConfigManager.getInstance().getIpInfoManager().getWifiOptimalServer();
            if (ipinfo != null) {
                ServerProfile Profile = new ServerProfile(ipinfo.ip, ipinfo.port, 2, 1);
                mHttpServerList.add(Profile);
            }
        }

        // default dns
        for (int i = 0; i < mPort.length; i++) {
            ServerProfile Profile = new ServerProfile(mDomainIP, mPort[i], 2, 4);
            mHttpServerList.add(Profile);
        }
        
        //backup ip
        if (mBackupIP != null && !mBackupIP.equals(mOptiIP)) {
            for (int j = 0; j < mPort.length; j++) {
                
                ServerProfile Profile = new ServerProfile(mBackupIP, mPort[j], 2, 5);
                mHttpServerList.add(Profile);

            }
        }
        
	    // cdn
        ServerProfile Profile = new ServerProfile(mCdnIP, mCdnPort, 2, 6);
        mHttpServerList.add(Profile);
	}
	
	/**
	 * Drops the first list entry that ServerProfile.equals matches to the remembered server. A
	 * later batch after that server fails then draws only servers not yet tried.
	 */
	private void removeRecentlyServer()
	{
	    if (mRecentlyTcpServerProfile != null && mRecentlyTcpServerProfile.getProtocol() == 1) {
            for (int i = 0; i < mTcpServerList.size(); i++) {
                if (mRecentlyTcpServerProfile.equals(mTcpServerList.get(i))) {
                    mTcpServerList.remove(i);
                    break;
                }
            }
        }
        if (mRecentlyHttpServerProfile != null && mRecentlyHttpServerProfile.getProtocol() == 2) {
            for (int j = 0; j < mHttpServerList.size(); j++) {
                if (mRecentlyHttpServerProfile.equals(mHttpServerList.get(j))) {
                    mHttpServerList.remove(j);
                    break;
                }
            }
        }
	}
	
	/**
	 * Detects a network change, rebuilds both lists and picks the first servers to connect to.
	 */
	@Override
	public ServerProfile[] reset(boolean isBackGroud)
	{
	    //judge network change
	    String currentApn = NetworkDash.getApnNameOrWifiOrEthernet();
	    // Remembered servers and IPs must be reloaded before the lists are rebuilt below, because
	    // the lists are built from mOptiIP and mBackupIP.
	    if (!mApn.equalsIgnoreCase(currentApn)) {
            mApn = currentApn;
            updateRecentlyServerProfile();
            IpInfo ipInfo = ConfigManager.getInstance().getIpInfoManager().getDefaultIPInfo();
            mOptiIP = (ipInfo != null) ? ipInfo.getIp() : IpInfoManager.getDefaultDns();
            ipInfo = ConfigManager.getInstance().getIpInfoManager().getBackupServerIP();
            mBackupIP = (ipInfo != null)? ipInfo.getIp() : IpInfoManager.getDefaultDns();
	    } else if (NetworkDash.isWifi()) {
	        String bssid = WifiDash.getBSSID();
	        if (bssid != null && !bssid.equals(mWifiBSSID)) {
	            mWifiBSSID = WifiDash.getBSSID();
                updateRecentlyServerProfile();
                IpInfo ipInfo = ConfigManager.getInstance().getIpInfoManager().getDefaultIPInfo();
                mOptiIP = (ipInfo != null) ? ipInfo.getIp() : IpInfoManager.getDefaultDns();
                ipInfo = ConfigManager.getInstance().getIpInfoManager().getBackupServerIP();
                mBackupIP = (ipInfo != null)? ipInfo.getIp() : IpInfoManager.getDefaultDns();
	        }
	    }
	    // Ports are re-read on every reset, so accPort changes take effect here.
	    initPort();
	    initTcpServerList();
	    initHttpServerList();
	    
	    // Kept for save, which writes the remembered server again only in the background or when
	    // it changed.
	    mIsInBackGroud = isBackGroud;
	    
	    // In the foreground a remembered server is tried alone. TCP is preferred over HTTP, and
	    // getNext falls back to the rebuilt lists if it fails.
	    if (!isBackGroud) {
	        removeRecentlyServer();
	        if (mRecentlyTcpServerProfile != null) {
	            ServerProfile[] serverProfiles = new ServerProfile[] {mRecentlyTcpServerProfile};
	            WnsLog.i(TAG, "reset isBackGroud = " + isBackGroud + ",has recently tcp server"
	                    + mRecentlyTcpServerProfile);
	            return serverProfiles;
	        }
	        else if (mRecentlyHttpServerProfile != null) {
	            ServerProfile[] serverProfiles = new ServerProfile[] {mRecentlyHttpServerProfile};
	            WnsLog.i(TAG, "reset isBackGroud = " + isBackGroud + ",has recently http server"
	                    + mRecentlyHttpServerProfile);
	            return serverProfiles;
	        }
	    }
	    
		// With no recent profile, or in the background, try mTcpSessionNum TCP and mHttpSessionNum
		// HTTP profiles at once from the heads of the fresh lists. With counts of 2 and 2, slots 0
		// and 1 hold TCP entries 0 and 1, slots 2 and 3 hold HTTP entries 0 and 1, and both
		// indexes end at 2. A list shorter than its count (one port set) leaves null slots.
		ServerProfile[] serverProfiles = new ServerProfile[mTcpSessionNum + mHttpSessionNum];
		for (int i = 0; i < mTcpSessionNum; i++) {
		    serverProfiles[i] = getNextTcpProfile();
		}
		
		for (int i = 0; i < mHttpSessionNum; i++) {
            serverProfiles[mTcpSessionNum + i] = getNextHttpProfile();
        }

		for (int i = 0; i < serverProfiles.length; ++i)
			WnsLog.i(TAG, "reset isBackGroud = " + isBackGroud + "," + "has no recently server, so try " 
                    + mTcpSessionNum + "+" + mHttpSessionNum
                    + ",server No." + i + ":" + serverProfiles[i]);

		return serverProfiles;
	}
	
	/**
	 * Tells whether enough time has passed since the stored timestamp to justify a reset.
	 */
	@Override
	public boolean isNeedReset()
	{
	    long currentTime = System.currentTimeMillis();
        // With nothing remembered, no reset is requested on time grounds.
        if ((mRecentlyTcpServerProfile == null) && (mRecentlyHttpServerProfile == null)) {
            return false;
        }
        else if (mRecentlyTcpServerProfile == null) {
            //只有获取的服务器空，控制重试
            return currentTime - mTimeStamp >= ConfigManager.getInstance().getSetting().getLong("NoneTcpRetryInterval");
        }
        else {
            // With a remembered TCP server, a reset is due once UpdateOptimumIpInterval ms have
            // passed. For example, with timestamp 1000 and interval 500 this is true from 1500 on.
            return currentTime - mTimeStamp >= ConfigManager.getInstance().getSetting().getLong("UpdateOptimumIpInterval");
        }
	}
	
	/**
	 * Chooses what to try after a server failed. Remembered servers (type 3 or 8) are followed by
	 * a parallel batch, and other servers by the next single list entry.
	 */
	@Override
	public ServerProfile[] getNext(ServerProfile serverProfile, int failReason)
	{

		// A missing profile or no network gives null, which means nothing more to try.
		if (serverProfile == null) {
			WnsLog.e(TAG, "getNext serverProfile == null!!!");
			return null;
		}
		
		if (!NetworkDash.isAvailable()) {
			WnsLog.e(TAG, "getNext Network is not available!!!");
			return null;
		}

		WnsLog.i(TAG, "getNext failserver info:" + serverProfile + ",failReason = "
		        + failReason);
		if (serverProfile.getProtocol() == 1) {
		    // The remembered TCP server failed. The next mTcpSessionNum TCP entries are tried
		    // together with any remembered HTTP server.
		    if (serverProfile.getServerType() == 3 || serverProfile.getServerType() == 8) {
		        if (mRecentlyHttpServerProfile != null) {
                    // With mTcpSessionNum 2 the array has three slots: TCP entries in 0 and 1 and
                    // the remembered HTTP server in 2. A TCP slot may be null once the list runs
                    // out.
                    ServerProfile[] serverProfiles = new ServerProfile[mTcpSessionNum + 1];
                    for (int i = 0; i < mTcpSessionNum; i++) {
                        serverProfiles[i] = getNextTcpProfile();
                    }
                    serverProfiles[mTcpSessionNum] = mRecentlyHttpServerProfile;
                    
                    for (int i = 0; i < serverProfiles.length; ++i)
                        WnsLog.i(TAG, "getNext recently tcp failed,and has rencently http server,so try " 
                                + mTcpSessionNum + "+1, server No." + i + ":" + serverProfiles[i]);

                    return serverProfiles;
                } else {
                    // With no remembered HTTP server, the full TCP plus HTTP batch from the list
                    // heads is used, as in reset.
                    int tryNum = mTcpSessionNum + mHttpSessionNum;
                    ServerProfile[] serverProfiles = new ServerProfile[tryNum];
                    for (int i = 0; i < mTcpSessionNum; i++) {
                        serverProfiles[i] = getNextTcpProfile();
                    }
                    for (int j = 0; j < mHttpSessionNum; j++) {
                        serverProfiles[mTcpSessionNum + j] = getNextHttpProfile();
                    }

                    for (int i = 0; i < serverProfiles.length; ++i)
                        WnsLog.i(TAG, "getNext recently tcp failed,and has no rencently http server,so try " 
                                + mTcpSessionNum + "+" + mHttpSessionNum
                                + ", server No." + i + ":" + serverProfiles[i]);

                    return serverProfiles;
                }
            }
		    else {
		        // An ordinary TCP server failed, so only the next TCP entry is tried. Once the
		        // cursor reaches the list size, null ends TCP retries.
		        if (mTcpServerListIndex == mTcpServerList.size()) {
		            WnsLog.i(TAG, "getNext no tcp server to try");
		            return null;
		        } else {
		            ServerProfile[] serverProfiles = new ServerProfile[] {getNextTcpProfile()};
		            WnsLog.i(TAG, "getNext get tcp server," + serverProfiles[0]);
		            return serverProfiles;
		        }
		    }
		}
		else if (serverProfile.getProtocol() == 2) {
		    // The remembered HTTP server failed. Only the next mHttpSessionNum HTTP entries are
		    // tried.
		    if (serverProfile.getServerType() == 3 || serverProfile.getServerType() == 8) {
		        int tryNum = mHttpSessionNum;
                ServerProfile[] serverProfiles = new ServerProfile[tryNum];
                for (int i = 0; i < mHttpSessionNum; i++) {
                    serverProfiles[i] = getNextHttpProfile();
                }

                for (int i = 0; i < serverProfiles.length; ++i)
                    WnsLog.i(TAG, "getNext recently http failed,so try " 
                            + mHttpSessionNum
                            + " http server, server No." + i + ":" + serverProfiles[i]);

                return serverProfiles;
            }
            else {
                // On a WAP network, a failed direct HTTP server is retried once through the
                // default HTTP proxy. The caller's profile is changed in place, and its proxy IP
                // is then set, so a second failure moves on to the list.
                if (NetworkDash.isWap()
                        && (serverProfile.getProxyIP() == null)) {
                    serverProfile.setProxyIP(Http.HttpProxy.Default.getHost());
                    serverProfile.setPorxyPort(Http.HttpProxy.Default.getPort());
                    ServerProfile[] serverProfiles = new ServerProfile[] {serverProfile};
                    WnsLog.i(TAG, "getNext http server failed,and is wap network,so try  :" + serverProfile);
                    return serverProfiles;
                } else if (mHttpServerListIndex == mHttpServerList.size()) {
                    WnsLog.i(TAG, "getNext no http server to try");
                    return null;
                } else {
                    ServerProfile[] serverProfiles = new ServerProfile[] {getNextHttpProfile()};
                    WnsLog.i(TAG, "getNext get http server," + serverProfiles[0]);
                    return serverProfiles;
                }
            }
		}

		// Protocols other than 1 and 2 have no candidates.
		return null;
	}
	
	/**
	 * Builds the storage key for remembered servers: the APN name on mobile, the BSSID on Wi-Fi,
	 * or a fixed word on ethernet. An unknown network type gives null, and nothing is stored or
	 * loaded.
	 */
	private String getKey() {
	    String bid = null;
	    if (NetworkDash.isMobile()) {
	        bid = NetworkDash.getApnName();
	    } else if (NetworkDash.isWifi()) {
	        bid = WifiDash.getBSSID();
	    } else if (NetworkDash.isEthernet()) {
	    	bid = "ethernet";
	    } else {
	        WnsLog.i(TAG, "Network(" + NetworkDash.getType() + ") is unkown,so donot save recently IP");
	    }
	    
	    // This placeholder BSSID cannot tell access points apart, so it gives no key.
	    if ("00:00:00:00:00:00".equals(bid)) {
	        bid  = null;
        }
	    
	    return bid;
	}

	/**
	 * Remembers a server that connected. It returns false for null, type 7, unknown protocol or no
	 * storage key.
	 */
	@Override
	public boolean save(ServerProfile serverProfile)
	{
	    if ((serverProfile == null) || (serverProfile.getServerType() == 7)) {
            return false;
        }
	    String domain = serverProfile.getServerIP();
	    // Replaces the address in the caller's profile with the result of
	    // DomainManager.queryDomainIP before it is compared or stored.
	    serverProfile.setServerIP(DomainManager.Instance().queryDomainIP(domain));
	    if ( serverProfile.getProtocol() == 1)
	    {
		    // In the foreground an unchanged remembered server needs no new write. In the
		    // background it is always written again, which refreshes its stored timestamp.
		    if ((!mIsInBackGroud) && (mRecentlyTcpServerProfile != null) && (mRecentlyTcpServerProfile.equals(serverProfile))) {
                return true;
            }
		    // Stored as a copy typed 3, so after the next reset getNext recognizes it as the
		    // remembered server when it fails.
		    mRecentlyTcpServerProfile = new ServerProfile(serverProfile.getServerIP(), serverProfile.getServerPort(), serverProfile.getProxyIP(), 
		            serverProfile.getPorxyPort(), serverProfile.getProtocol(), 3);
	    	
        }
	    else if (serverProfile.getProtocol() == 2) 
	    {
	    	if ((!mIsInBackGroud) && (mRecentlyHttpServerProfile != null) && (mRecentlyHttpServerProfile.equals(serverProfile))) {
	    		return true;
	    	}
	    	
	    	mRecentlyHttpServerProfile = new ServerProfile(serverProfile.getServerIP(), serverProfile.getServerPort(), serverProfile.getProxyIP(), 
	                serverProfile.getPorxyPort(), serverProfile.getProtocol(), 3);
	    }
	    else
	    {
	    	return false;
	    }
	    
	    // The in-memory profile is already updated at this point, even if no key exists and
	    // nothing is written.
	    String key = getKey();
	    if (key == null) {
	        WnsLog.e(TAG, "save key == null!!!");
	        return false;
	    }
	    
	    WnsLog.i(TAG, "save key = " + key + ", server profile = " + serverProfile);
	    
	    RecentlyServerDataBase recentlyServerDB = new RecentlyServerDataBase();
	    // An existing record for this key is updated. Both protocols' profiles and the timestamp
	    // are overwritten from memory.
	    RecentlyServerData recentlyServerData = recentlyServerDB.getData(key);
	    if (recentlyServerData == null) {
	        recentlyServerData = new RecentlyServerData();
	    }
	    recentlyServerData.setRecentlyTcpServerProfile(mRecentlyTcpServerProfile);
	    recentlyServerData.setRecentlyHttpServerProfile(mRecentlyHttpServerProfile);
	    recentlyServerData.setTimeStamp(System.currentTimeMillis());
	    
	    recentlyServerDB.setData(key, recentlyServerData);
	    
        return true;
	}
	
	/**
	 * Loads the remembered servers for the current network key. Both are cleared first, so a
	 * missing key or record leaves none remembered and mTimeStamp unchanged.
	 */
	private void updateRecentlyServerProfile() {
		mRecentlyTcpServerProfile = null;
		mRecentlyHttpServerProfile = null;
		
		String key = getKey();
	    if (key == null) {
	        WnsLog.e(TAG, "updateRecentlyServerProfile key == null!!!");
	        return;
	    }
	    
	    WnsLog.i(TAG, "updateRecentlyServerProfile key = " + key);
	    
	    RecentlyServerDataBase recentlyServerDB = new RecentlyServerDataBase();
	    RecentlyServerData recentlyServerData = recentlyServerDB.getData(key);
	    if (recentlyServerData != null) {
	        mRecentlyTcpServerProfile = recentlyServerData.getRecentlyTcpServerProfile();
            mRecentlyHttpServerProfile = recentlyServerData.getRecentlyHttpServerProfile();
            mTimeStamp = recentlyServerData.getTimeStamp();
	    }
	}

	/**
	 * Reads ports from the comma-separated accPort setting. Any entry that is not a number makes
	 * it use the defaults: "80,443" gives {80, 443}, while "80,abc" or an empty value gives {80,
	 * 443, 8080, 14000}.
	 */
	private void initPort()
	{
		boolean success = true;
		String accPort = (String) ConfigManager.getInstance().getSetting()
				.getObject("accPort", null);
		// With accPort absent, mPort keeps the array from the previous call, and it gets the
		// defaults only when none was set before.
		if (accPort != null) {
			String[] ports = null;
			try {
			    ports = accPort.split(",");
			} catch (PatternSyntaxException e) {
			    success = false;
			}
			
			if (null != ports) {
				mPort = new int[ports.length];
				int index = 0;
				
				for (String port : ports) {
                    try {
                        mPort[index++] = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        // fall back to default ports
                        success = false;
                        break;
                    }
                }
			}
		} 
		
		if ((mPort == null) || (mPort.length <= 0) || !success) {
			mPort = new int[] { 80, 443, 8080, 14000 };
		}
		
		// The CDN port comes from the CdnPort setting on every call, whatever happened to accPort.
		mCdnPort = (int) ConfigManager.getInstance().getSetting().getLong("CdnPort");
	}
	
	/**
	 * Returns the entry at the TCP cursor and advances it, or null once every entry has been
	 * handed out. Entries are never repeated until initTcpServerList runs again.
	 */
	private ServerProfile getNextTcpProfile() {
		if (mTcpServerListIndex == mTcpServerList.size()) {
            return null;
        }
        ServerProfile ServerProfile = mTcpServerList.get(mTcpServerListIndex++);
        return ServerProfile;
	}
	
	/**
	 * Same as getNextTcpProfile, for the HTTP list and cursor.
	 */
	private ServerProfile getNextHttpProfile() {
		if (mHttpServerListIndex == mHttpServerList.size()) {
            return null;
        }
        ServerProfile ServerProfile = mHttpServerList.get(mHttpServerListIndex++);
        return ServerProfile;
	}
}
