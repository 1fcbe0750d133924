/*
 * Keeps the server address lists for the network access layer and picks the entry that fits the
 * current connection. onConfigUpdate parses pushed JSON into optimum, backup, report and
 * picture-report lists and into a per-BSSID Wi-Fi server map. The getters, called directly or by
 * key through get, seed built-in entries when a list is empty and choose the entry whose operator
 * code matches getOperatorType, with a fallback entry otherwise. Every method that reads or writes
 * the lists holds the instance lock, so an update and a lookup never interleave. Static helpers
 * parse JSON lists and convert between IpInfo and WnsIpInfo.
 */
package com.tencent.wns.config;

import LANRITIX.WnsIpInfo;

import android.net.Proxy;
import android.os.Build;

import com.tencent.base.data.Convert;
import com.tencent.base.os.info.AccessPoint;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.ServiceProvider;
import com.tencent.base.os.info.WifiDash;
import com.tencent.wns.debug.WnsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoManager {

	public static final int TCP_PROTOCOL = 0;

	public static final int HTTP_PROTOCOL = 1;
	public static final int MAX_PROTOCOL = 2;
	private static final String TAG = IpInfoManager.class.getName();

	public static final String BACKUP_SERVER = "BackupServer";
	public static final String TAG_IP_ARRAY = "";
	public static final String TAG_IP = "";
	public static final String TAG_PORT = "port";
	public static final String TAG_APN = "";

	public static final String BACKUP_REPORT_SERVER = "BackupReportServer";

	public static final String BACKUP_PIC_REPORT_SERVER = "BackupPicReportServer";

	public static final String WNS_SERVER_LIST = "WNSServerList";
	// 移动wap
	public static final byte cmwap = 2;
	// 联通wap
	public static final byte uniwap = 6;
	// 电信wap
	public static final byte ctwap = 8;
	// 联通net
	public static final byte uninet = 5;
	// 移动net
	public static final byte cmnet = 1;
	// 接入点名称：3GNet
	public static final byte _3gnet = 3;
	// 接入点名称：3gwap
	public static final byte _3gwap = 4;
	// 电信net
	public static final byte ctnet = 9;
	// wifi
	public static final byte wifi = 7;
	// 电信
	public static final byte cmct = 12;
	// 移动
	public static final byte cmcc = 10;
	// 联通
	public static final byte unicom = 11;
	// 默认
	public static final byte unknow = 0;


	public static final int BACK_SERVER_IP = 0;// 公网备份Server
	public static final int OPTIMUM_IP = 1;
	public static final int REPORT_SERVER_IP = 2;

	public static final int PIC_REPORT_IP = 3;

	public static final String DEFAULT_IP = "defaultIP";
	public static final String WIFI_OPTIMAL_SERVER = "WifiOptimalSer";
	public static String WIFI_OPERATOR = "WIFI_OPERATOR";

	public static final String WIFI_OPTIMAL_SER = "WifiOptimalSer";
	/**
	 * Android API level 11; getProxyIp and getProxyPort use the older Proxy calls below it and the
	 * http.proxyHost and http.proxyPort system properties from it on.
	 */
	private int HONEYCOMB = 11;
	/** The access server (host name or IP) is a setting, this system property; runs point it at this machine. */
	public static final String SERVER_PROPERTY = "mia.wns.server";
	/** The access server's port(s), comma-separated, a setting too (the defaults when unset). */
	public static final String PORT_PROPERTY = "mia.wns.port";
	/**
	 * Slot 0 holds the SERVER_PROPERTY system property, read once at class load, or the built-in
	 * host when that property is unset.
	 */
	private static String[] defaultDns = {System.getProperty(SERVER_PROPERTY, "wnsacc.qcloud.com"), ""};
	private static String[] defaultIp = {"", ""};
	public static final byte defaultDnsOutside = 0;
	public static final byte defaultDnsInside = 1;
	/**
	 * Fixed to the outside index 0, so getDefaultDns returns the property-driven slot of
	 * defaultDns.
	 */
	private static final byte whichDefaultDnsIp = defaultDnsOutside;

	/**
	 * defaultDns is assigned at class load and has two slots, so the length check passes and slot
	 * whichDefaultDnsIp (0) is returned.
	 */
	public static String getDefaultDns() {
		if (defaultDns == null) {
			return "can't.reach.here.com";
		} else if (defaultDns.length > 0) {
			return defaultDns[whichDefaultDnsIp];// 默认为外网
		} else {
			return defaultDns[defaultDnsOutside];
		}
	}

	public static String getCdnDns() {
		return getDefaultDns();
	}

	/**
	 * These four lists are emptied and refilled by onConfigUpdate through updateIpList, and the
	 * getters below refill them with built-in entries when they are empty.
	 */
	private List<IpInfo> mOptimumIPList;

	private List<IpInfo> backupServerIPList;
	private List<IpInfo> backupReportServerIPList;

	private List<IpInfo> backupPicReportServerIPList;

	/**
	 * Keyed by the Wi-Fi BSSID that was current when onConfigUpdate ran, so a lookup only hits
	 * when the device is on that same access point again.
	 */
	private ConcurrentHashMap<String, IpInfo> WifiOptimalServer;

	private byte mOperator;
	/**
	 * Maps access point names to the byte codes declared above; filled once by initApnMap in the
	 * constructor and read by getAPN.
	 */
	private Map<String, Byte> apnMap;

	public IpInfoManager() {
		this.mOptimumIPList = new ArrayList<IpInfo>();
		this.backupServerIPList = new ArrayList<IpInfo>();
		this.backupReportServerIPList = new ArrayList<IpInfo>();// 报公网备份Server
		this.backupPicReportServerIPList = new ArrayList<IpInfo>();

		this.WifiOptimalServer = new ConcurrentHashMap<String, IpInfo>();

		// Default Operator
		mOperator = Operator.Unknown.operatorCode();
		apnMap = new HashMap<String, Byte>();
		initApnMap();
	}

	/**
	 * An empty list is seeded with three entries, one per carrier operator code. A pushed list
	 * that was empty also leaves this list empty, so the seeding runs again on the next call.
	 */
	public synchronized IpInfo getBackupServerIP() {
		if (backupServerIPList.size() <= 0) {
			backupServerIPList.add(new IpInfo(Convert
					.strToIPv4(IpInfoManager.defaultIp[0]), 80,
					IpInfoManager.BACK_SERVER_IP, Operator.CMCC
							.operatorCode()));
			backupServerIPList.add(new IpInfo(Convert
					.strToIPv4(IpInfoManager.defaultIp[0]), 80,
					IpInfoManager.BACK_SERVER_IP, Operator.Unicom
							.operatorCode()));
			backupServerIPList.add(new IpInfo(Convert
					.strToIPv4(IpInfoManager.defaultIp[0]), 80,
					IpInfoManager.BACK_SERVER_IP, Operator.CMCT.operatorCode()));
		}
		IpInfo backupIpInfo = null;
		int operatorType = getOperatorType();
		// On Wi-Fi the carrier is read from ExtraConfig with the same 8, 5 and 3 codes that
		// setOperator takes. For example "8" selects the CMCC entry, while a non-numeric value or
		// any other number selects Unicom.
		if (Operator.WIFI.operatorCode() == operatorType) {
			try {
				int operatorInt = Integer.parseInt(ExtraConfig
						.readOperator());
				switch (operatorInt) {
				case 8:
					operatorType = Operator.CMCC.operatorCode();
					break;
				case 5:
					operatorType = Operator.Unicom.operatorCode();
					break;
				case 3:
					operatorType = Operator.CMCT.operatorCode();
					break;
				default:
					operatorType = Operator.Unicom.operatorCode();
					break;
				}
			} catch (NumberFormatException e) {
				operatorType = Operator.Unicom.operatorCode();
			}
		}

		// A mobile network whose provider is not recognised is also treated as Unicom, so the loop
		// below can still match one of the seeded entries.
		if (Operator.Unknown.operatorCode() == operatorType) {
			operatorType = Operator.Unicom.operatorCode();
		}

		for (IpInfo ipInfo : backupServerIPList) {
			if (operatorType == ipInfo.operator) {
				backupIpInfo = ipInfo;
				break;
			}
		}

		// Reached when a pushed list has no entry for the chosen operator; a new CMCC entry is
		// built here and is not added to the list.
		if (null == backupIpInfo) {
			backupIpInfo = new IpInfo(Convert
					.strToIPv4(IpInfoManager.defaultIp[0]), 80,
					IpInfoManager.BACK_SERVER_IP, Operator.CMCC
							.operatorCode());
		}

		return backupIpInfo;
	}

	/**
	 * Seeds entries with the literal operator codes 1, 2 and 3 when empty, returns the first entry
	 * whose operator equals getOperatorType, and otherwise returns the list's first entry.
	 */
	public synchronized IpInfo getBackupReportServerIP() {
		if (backupReportServerIPList == null) {
			return new IpInfo(Convert.strToIPv4(""), 80,
					IpInfoManager.REPORT_SERVER_IP, 1);
		}
		if (backupReportServerIPList.size() <= 0
				&& backupReportServerIPList.isEmpty()) {
			backupReportServerIPList.add(new IpInfo(Convert.strToIPv4(""),
					80, IpInfoManager.REPORT_SERVER_IP, 1));
			backupReportServerIPList.add(new IpInfo(Convert.strToIPv4(""),
					80, IpInfoManager.REPORT_SERVER_IP, 2));
			backupReportServerIPList.add(new IpInfo(Convert.strToIPv4(""),
					80, IpInfoManager.REPORT_SERVER_IP, 3));
		}
		IpInfo backupServerInfo = null;
		int operatorType = getOperatorType();
		for (IpInfo ipInfo : backupReportServerIPList) {
			if (operatorType == ipInfo.operator) {
				backupServerInfo = ipInfo;
				break;
			}
		}
		if (null == backupServerInfo && !backupReportServerIPList.isEmpty()) {

			backupServerInfo = backupReportServerIPList.get(0);

		}
		return backupServerInfo;
	}

	/**
	 * On Wi-Fi or an unknown operator the Unicom entry is chosen; otherwise the exact operator
	 * match. With no match, the first entry is returned, and that entry exists because an empty
	 * list is seeded before the search.
	 */
	private synchronized IpInfo getPicReportServerIP() {
		if (backupPicReportServerIPList.size() <= 0
				&& backupPicReportServerIPList.size() <= 0) {
			backupPicReportServerIPList.add(new IpInfo(new byte[]{},
					80, IpInfoManager.PIC_REPORT_IP, Operator.Unicom
							.operatorCode()));
			backupPicReportServerIPList.add(new IpInfo(new byte[]{},
					80, IpInfoManager.PIC_REPORT_IP, Operator.CMCT
							.operatorCode()));
		}

		IpInfo backupServerInfo = null;
		int operatorType = getOperatorType();
		for (IpInfo ipInfo : backupPicReportServerIPList) {
			if (operatorType == Operator.Unknown.operatorCode()
					|| operatorType == Operator.WIFI.operatorCode()) {
				if (ipInfo.operator == Operator.Unicom.operatorCode()) {
					backupServerInfo = ipInfo;
					break;
				}
			} else {
				if (operatorType == ipInfo.operator) {
					backupServerInfo = ipInfo;
					break;
				}
			}
		}

		if (null == backupServerInfo) {
			backupServerInfo = backupPicReportServerIPList.get(0);
		}

		return backupServerInfo;
	}

	/**
	 * Returns the first list entry whose ip differs from oldIP, and returns oldIP itself when
	 * every entry matches it. oldIP must be non-null because equals is called on it.
	 */
	public synchronized String getBackupServerIPByOldIP(String oldIP) {
		if (backupServerIPList.size() <= 0 && backupServerIPList.size() <= 0) {
			backupServerIPList.add(new IpInfo(new byte[]{}, 80,
					IpInfoManager.BACK_SERVER_IP, Operator.CMCC
							.operatorCode()));
			backupServerIPList.add(new IpInfo(new byte[]{}, 80,
					IpInfoManager.BACK_SERVER_IP, Operator.Unicom
							.operatorCode()));
			backupServerIPList.add(new IpInfo(new byte[]{}, 80,
					IpInfoManager.BACK_SERVER_IP, Operator.CMCT
							.operatorCode()));
		}
		String backupServerIP = oldIP;
		for (IpInfo ipInfo : backupServerIPList) {
			if (!oldIP.equals(ipInfo.ip)) {
				backupServerIP = ipInfo.ip;
				break;
			}
		}
		return backupServerIP;
	}

	/**
	 * Before API level 11 the value comes from Proxy.getDefaultHost; from level 11 on it comes
	 * from the http.proxyHost system property, which may be null.
	 */
	public String getProxyIp() {
		if (Build.VERSION.SDK_INT < HONEYCOMB) {
			return Proxy.getDefaultHost();
		} else {
			return System.getProperty("http.proxyHost");
		}
	}

	public int getProxyPort() {
		if (Build.VERSION.SDK_INT < HONEYCOMB) {
			return Proxy.getDefaultPort();
		} else {

			try {
				// An unset property passes null to parseInt, which throws NumberFormatException,
				// so the method returns -1. A non-numeric value also returns -1.
				String property = System.getProperty("http.proxyPort");
				return Integer.parseInt(property);
			} catch (NumberFormatException e) {
				return -1;
			}

		}
	}

	/**
	 * Returns the live list itself, which onConfigUpdate clears and refills, not a copy.
	 */
	public synchronized List<IpInfo> getOptimumIPList() {
		return mOptimumIPList;
	}

	/**
	 * On Wi-Fi the default host is returned with operator set to the APN-style wifi code 7. On
	 * mobile, the first optimum entry whose operator matches supplies the ip; otherwise the
	 * default host is kept and only the operator is filled in.
	 */
	public synchronized IpInfo getDefaultIPInfo() {
		IpInfo mSimpleIpInfo = new IpInfo();
		mSimpleIpInfo.ip = getDefaultDns();
		if (NetworkDash.isWifi()) {
			mSimpleIpInfo.operator = IpInfoManager.wifi;
			return mSimpleIpInfo;
		}
		int operatorType = getOperatorType();
		if (mOptimumIPList != null) {
			for (IpInfo ipInfo : mOptimumIPList) {
				if (ipInfo.operator == operatorType) {
					mSimpleIpInfo.ip = ipInfo.ip;
					mSimpleIpInfo.operator = operatorType;
					return mSimpleIpInfo;
				}

			}
			mSimpleIpInfo.operator = operatorType;
			return mSimpleIpInfo;
		}
		mSimpleIpInfo.operator = operatorType;
		return mSimpleIpInfo;
	}

	/**
	 * Nothing changes when either list is null. Otherwise destList is cleared first, so after the
	 * call it holds exactly the entries of src.
	 */
	public synchronized void updateIpList(List<IpInfo> src,
			List<IpInfo> destList, int type) {
		if (src != null && destList != null) {
			destList.clear();
			saveIpInfo(src, destList, type);
		}
	}

	/**
	 * The entries of src are added as the same objects, so their type field is overwritten in the
	 * caller's list too.
	 */
	private synchronized void saveIpInfo(List<IpInfo> src,
			List<IpInfo> dest, int type) {
		WnsLog.i(TAG, "saveToDabaBase type = " + type + " size = "
						+ src.size());
		for (IpInfo ipInfo : src) {
			ipInfo.type = type;
			dest.add(ipInfo);
		}
	}

	/**
	 * Any state other than mobile, including no connection at all, reports the WIFI operator code.
	 * On mobile the provider name from the current access point is mapped by
	 * Operator.getProviderCode.
	 */
	public byte getOperatorType() {

		if (NetworkDash.isMobile()) {
			AccessPoint accessPoint = NetworkDash.getAccessPoint();
			ServiceProvider provider = accessPoint.getProvider();
			return Operator.getProviderCode(provider.getName());
		} else {
			return Operator.WIFI.operatorCode();
		}
	}

	private void initApnMap() {
		apnMap.put(AccessPoint.NEVER_HEARD.getName(), unknow);
		apnMap.put(AccessPoint.NONE.getName(), unknow);
		apnMap.put(AccessPoint.CMNET.getName(), cmnet);
		apnMap.put(AccessPoint.CMWAP.getName(), cmwap);
		apnMap.put(AccessPoint.UNINET.getName(), uninet);
		apnMap.put(AccessPoint.UNIWAP.getName(), uniwap);
		apnMap.put(AccessPoint._3GNET.getName(), _3gnet);
		apnMap.put(AccessPoint._3GWAP.getName(), _3gwap);
		apnMap.put(AccessPoint.CTNET.getName(), ctnet);
		apnMap.put(AccessPoint.CTWAP.getName(), ctwap);
	}

	/**
	 * On mobile the access point name is looked up in apnMap, and unknow is returned when there is
	 * no access point. Every other network state returns the wifi code.
	 */
	public synchronized byte getAPN() {

		if (NetworkDash.isMobile()) {
			AccessPoint accessPoint = NetworkDash.getAccessPoint();

			if (accessPoint != null) {
				return apnMap.get(accessPoint.getName());
			}
			return unknow;
		}
		return wifi;
	}

	/**
	 * Maps 8 to CMCC, 5 to Unicom and 3 to CMCT, and any other value to Unknown. The raw number,
	 * not the mapped code, is what gets stored.
	 */
	public synchronized void setOperator(int operator) {
		if (operator == 8) {
			mOperator = Operator.CMCC.operatorCode();
		} else if (operator == 5) {
			mOperator = Operator.Unicom.operatorCode();
		} else if (operator == 3) {
			mOperator = Operator.CMCT.operatorCode();
		} else {
			mOperator = Operator.Unknown.operatorCode();
		}

		// The raw operator number is stored under WIFI_OPERATOR, and also under the current BSSID
		// or lowercased APN name as "operator:millis". For example, setOperator(5) on Wi-Fi writes
		// "5" and "5:" followed by the current time.
		ExtraConfig.writeConfig("WIFI_OPERATOR", String
				.valueOf(operator));
		if (NetworkDash.isWifi()) {
			String bssid = WifiDash.getBSSID();
			if (bssid != null) {
				ExtraConfig.writeConfig(bssid,
						String.valueOf(operator) + ":"
								+ System.currentTimeMillis());
			}

		}

		if (NetworkDash.isMobile()) {

			String apnName = NetworkDash.getApnName();
			if (apnName != null) {
				ExtraConfig.writeConfig(apnName.toLowerCase(),
						String.valueOf(operator) + ":"
								+ System.currentTimeMillis());
			}
		}

	}

	/**
	 * Returns null when no server was pushed or when the BSSID is unknown. An exception raised
	 * while reading the BSSID is logged and also gives null.
	 */
	public synchronized IpInfo getWifiOptimalServer() {
		IpInfo backupServerInfo = null;
		try {
			if (WifiOptimalServer == null || WifiOptimalServer.isEmpty()) {
				return null;
			}
			String bssid = WifiDash.getBSSID();
			if (bssid != null) {
				backupServerInfo = WifiOptimalServer.get(bssid);
			}

		} catch (Exception e) {
			WnsLog.i(TAG, "getWifiOptimalServer fail", e);
		}
		return backupServerInfo;
	}

	/**
	 * Null or empty input returns an empty list. Every parsed entry gets type 1, which
	 * updateIpList later replaces with the caller's type.
	 */
	public static List<IpInfo> JsonStrToIpList(String jsonStr) {

		List<IpInfo> arrIp = new ArrayList<IpInfo>();

		if (jsonStr == null || jsonStr.length() < 1) {
			return arrIp;
		}
		try {
			JSONObject jsonInfo = new JSONObject(jsonStr);
			JSONArray jsonItemList = jsonInfo.getJSONArray(TAG_IP_ARRAY);
			for (int i = 0; i < jsonItemList.length(); i++) {
				JSONObject jso = jsonItemList.getJSONObject(i);
				String ipStr = jso.getString(TAG_IP);
				byte[] ipbyte = Convert.strToIPv4(ipStr);
				int port = jso.getInt(TAG_PORT);
				String aponStr = jso.getString(TAG_APN);
				// A non-numeric apn value throws NumberFormatException, which the JSONException
				// handler does not catch, so it leaves the method.
				int apn = Integer.parseInt(aponStr);
				IpInfo ipinfo = new IpInfo(ipbyte, port, 1, apn);
				arrIp.add(ipinfo);
			}
		} catch (JSONException e) {
			// malformed JSON: keep the entries parsed so far
		}
		return arrIp;

	}

	// 配置推送消息处理
	public synchronized void onConfigUpdate(
			Map<String, Map<String, Object>> config) {
		// Each list under WNS_SERVER_LIST is replaced even when its key is missing. A missing key
		// gives null, null parses to an empty list, and the cleared list is then reseeded by its
		// getter on the next lookup.
		if (config == null || config.isEmpty()) {
			return;
		}
		if (config.containsKey(WNS_SERVER_LIST)) {
			Map<String, Object> mainKeyMap = config.get(WNS_SERVER_LIST);
			if (mainKeyMap != null && !mainKeyMap.isEmpty()) {

				// Optimum IP List
				String OptimumIP = null;
				if (mainKeyMap.get("OptimumIP") != null) {
					OptimumIP = mainKeyMap.get("OptimumIP").toString();
				}
				List<IpInfo> OptimumList = JsonStrToIpList(OptimumIP);
				updateIpList(OptimumList, mOptimumIPList, 1);

				// BackupServer 公网备份Server
				String BackupServer = null;
				if (mainKeyMap.get(BACKUP_SERVER) != null) {
					BackupServer = mainKeyMap.get(BACKUP_SERVER)
							.toString();
				}
				List<IpInfo> BackupServerlist = JsonStrToIpList(BackupServer);
				updateIpList(BackupServerlist, backupServerIPList,
						IpInfoManager.BACK_SERVER_IP);
				String BackupReportServer = null;
				if (mainKeyMap.get(BACKUP_REPORT_SERVER) != null) {
					BackupReportServer = mainKeyMap.get(BACKUP_REPORT_SERVER)
							.toString();
				}
				List<IpInfo> reportServerList = JsonStrToIpList(BackupReportServer);// 报公网备份Server

				updateIpList(reportServerList, backupReportServerIPList,
						IpInfoManager.REPORT_SERVER_IP);

				String BackupPicReportServer = null;
				if (mainKeyMap.get(BACKUP_PIC_REPORT_SERVER) != null) {
					BackupPicReportServer = mainKeyMap.get(
							BACKUP_PIC_REPORT_SERVER).toString();
				}

				List<IpInfo> PicReportServerList = JsonStrToIpList(BackupPicReportServer);

				updateIpList(PicReportServerList, backupPicReportServerIPList,
						IpInfoManager.PIC_REPORT_IP);

			}

		}

		if (config.containsKey(WIFI_OPTIMAL_SERVER)) {

			try {
				// WIFI_OPTIMAL_SER and WIFI_OPTIMAL_SERVER hold the same text, so this fetches the
				// entry that containsKey just found.
				Map<String, Object> mainKeyMap = config
						.get(WIFI_OPTIMAL_SER);

				if (mainKeyMap != null && !mainKeyMap.isEmpty()) {
					IpInfo newServer = new IpInfo();
					// A port value that is not a String fails the cast and lands in the generic
					// Exception handler; a non-numeric string lands in the NumberFormatException
					// handler. Either way the map is left unchanged.
					String portStr = (String) mainKeyMap.get(TAG_PORT);
					newServer.port = Integer.parseInt(portStr);
					newServer.ip = (String) mainKeyMap.get(TAG_IP);

					String bssid = WifiDash.getBSSID();
					if (bssid != null) {
						WifiOptimalServer.put(bssid, newServer);
					}
				}

			} catch (NumberFormatException e) {
				WnsLog.e(TAG, "NumberFormatException fail!");
			} catch (Exception e) {
				WnsLog.e(TAG, "Exception fail!");
			}

		}

	}

	/**
	 * Dispatches on the config key constants; any other key, including null, returns null.
	 */
	public synchronized IpInfo get(String key) {
		if (DEFAULT_IP.equals(key)) {
			return getDefaultIPInfo();
		}
		if (BACKUP_REPORT_SERVER.equals(key)) {
			return getBackupReportServerIP();
		}
		if (BACKUP_SERVER.equals(key)) {
			return getBackupServerIP();
		}
		if (BACKUP_PIC_REPORT_SERVER.equals(key)) {

			return getPicReportServerIP();
		}
		return null;
	}

	/**
	 * The WNS apn byte becomes the operator. The int address is turned into bytes and then into
	 * dotted text, and type comes from the caller's argument rather than from the WNS record.
	 */
	public static IpInfo toIpInfo(WnsIpInfo wnsIpInfo, int type) {
		IpInfo newIpInfo = new IpInfo();
		newIpInfo.operator = wnsIpInfo.apn;
		newIpInfo.ip = Convert
				.IPv4ToStr(Convert.intToBytes(wnsIpInfo.ip));
		newIpInfo.port = wnsIpInfo.port;
		// 类型需要用IP对照表转换，不能使用wns的
		newIpInfo.type = type;
		newIpInfo.remark = wnsIpInfo.remark;
		return newIpInfo;
	}

	public static WnsIpInfo toWnsIpInfo(IpInfo ipInfo) {
		WnsIpInfo wnsIpInfo = new WnsIpInfo();
		// The apn field is filled from ipInfo.type narrowed to a byte, not from ipInfo.operator,
		// and remark is always cleared.
		wnsIpInfo.apn = (byte) ipInfo.type;
		wnsIpInfo.ip = Convert.bytesToInt(Convert
				.strToIPv4(ipInfo.ip));
		// The port is narrowed to a short, so ports above 32767 wrap to negative values. For
		// example, 40000 becomes -25536.
		wnsIpInfo.port = (short) ipInfo.port;
		wnsIpInfo.remark = null;
		return wnsIpInfo;
	}
}
