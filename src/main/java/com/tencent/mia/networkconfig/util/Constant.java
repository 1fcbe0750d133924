/*
 * Shared constants for the network-setup flows: timeouts in milliseconds, retry counts, numeric
 * error and message codes, soft-AP names and addresses, and the four setup type identifiers. Error
 * codes sit in separate ranges, 0 to 8 for NSD, 10 to 15 for config and 21 to 28 for hotspot, and
 * the message codes start at 100.
 */
package com.tencent.mia.networkconfig.util;

public class Constant {
    public static final int COMM_BUFF_LEN = 1024;
    public static final int COMM_PORT = 10000;

    /**
     * 120 * 1000 = 120000 ms, two minutes.
     */
    public static final int COMM_TIMEOUT_MS = 120 * 1000;
    public static final int DISCOVERY_TIMEOUT_MS = 5000;
    /**
     * Twice DISCOVERY_TIMEOUT_MS, 10000 ms.
     */
    public static final int DISCOVERY_SETTINGS_TIMEOUT_MS = 5000 * 2;
    public static final int NSD_COMM_RETRY_TIMES = 10;
     //APP发现音响超时时间
    public static final int NSD_DISCOVERED_WAIT_TIMES = 5000 * 4;

    /**
     * 150 checks at COOEE_WAIT_WIFI_CONNECT_INTERVAL_MS of 200 ms span 30000 ms, the same as
     * COOEE_SEND_TIMEOUT_MS.
     */
    public static final int COOEE_WAIT_WIFI_CONNECT_TIMES = 150;
    public static final int COOEE_WAIT_WIFI_CONNECT_INTERVAL_MS = 200;
    public static final int COOEE_INTERVAL_MS = 8;
    /**
     * 80 sends at COOEE_INTERVAL_MS of 8 ms span 640 ms.
     */
    public static final int COOEE_MAX_SEND_TIMES = 80;
    public static final int COOEE_SEND_TIMEOUT_MS = 30 * 1000;

    public static final int CONFIG_NET_COMM_WAIT_PAIR_RETRY_TIMES = 180;

    /**
     * NSD error codes run 0 to 8 without gaps.
     */
    public static final int ERROR_NSD_USER_SELECTED = 0;
    public static final int ERROR_NSD_FAILED = 1;
    public static final int ERROR_NSD_DISCOVERY_TIMEOUT = 2;
    public static final int ERROR_NSD_RESOLVE_FAILED = 3;
    public static final int ERROR_NSD_RESOLVE_UNMATCH = 4;
    public static final int ERROR_NSD_START_DISCOVERY_FAILED = 5;
    public static final int ERROR_NSD_STOP_DISCOVERY_FAILED = 6;
    public static final int ERROR_NSD_COMM_EXCEPTION = 7;
    public static final int ERROR_NSD_COMM_UNREACHABLE = 8;

    /**
     * Config error codes run 10 to 15; 16 to 20 are not defined here.
     */
    public static final int ERROR_CONFIG_FAILED = 10;
    public static final int ERROR_CONFIG_COOEE_SEND_TIMEOUT = 11;
	public static final int ERROR_CONFIG_COMM_FAILED = 12;

    public static final int ERROR_CONFIG_PAIR_FAILED = 13;
    public static final int ERROR_CONFIG_GET_SID_FAILED = 14;
    public static final int ERROR_CONFIG_FIND_SID_FAILED = 15;

    /**
     * Message codes 100 to 102 lie above every error code defined here.
     */
    public static final int MSG_CONFIG_PROGRESS = 100;
    public static final int MSG_CONFIG_FINNISH = 101;
    public static final int MSG_CONFIG_FAILED = 102;

    /**
     * Same prefix as the literal start of SOFTAP_SSID_PATTERN.
     */
    public static final String SOFTAP_SSID = "Mia_";
    /**
     * Anchored with ^ but not $: String.matches accepts only names like "Mia_3fa0", while
     * Matcher.find also accepts longer names beginning that way; uppercase hex digits do not
     * match.
     */
    public static final String SOFTAP_SSID_PATTERN = "^Mia_[a-f0-9]{4}";
    public static final String SOFTAP_PWD = "12345678";

    /**
     * Only the first three octets, with no trailing dot; a full address needs "." and a host part
     * appended.
     */
    public static final String SOFT_AP_GATEWAY_IP = "192.168.43";
    public static final int SOFT_AP_HOTSPOT_TOTAL_TIMEOUT_MS = 5 * 60 * 1000;  // 软热点配网超时时间
    public static final int SOFT_AP_HOTSPOT_CONNECT_TIMEOUT_MS = 8 * 1000;
    public static final int SOFT_AP_HOTSPOT_HOME_CONNECT_TIMEOUT_MS = 15 * 1000;
    /**
     * 60 * 1000 = 60000 ms, one minute.
     */
    public static final int SOFT_AP_HOTSPOT_CONNECT_PAIR_TIMEOUT_MS = 60 * 1000;
    public static final int SOFT_AP_HOTSPOT_COMM_DELAY_MS = 2 * 1000;
    public static final int SOFT_AP_HOTSPOT_COMM_INTERVAL_MS = 1000;
    /**
     * 60000 ms, three times SOFT_AP_HOTSPOT_COMM_WITH_SPEAKER_TIMEOUT_MS.
     */
    public static final int SOFT_AP_HOTSPOT_COMM_TIMEOUT_MS = 60 * 1000;
    public static final int SOFT_AP_HOTSPOT_COMM_WITH_SPEAKER_TIMEOUT_MS = 20 * 1000; //通讯超时

    public static final int SOFT_AP_HOTSPOT_FIND_TIMEOUT_MS = 20 * 1000; //查找超时时间
    public static final int SOFT_AP_HOTSPOT_COMM_RETRY_TIMES = 50;
    //音响软热点IP检查间隔
    public static final int SOFT_AP_HOTSPOT_COMM_IP_CHECK_INTERVAL_MS = 1000;
    public static final int SOFT_AP_RETRY_TIMES = 1;
    public static final int SOFT_AP_FIND_RETRY_TIMES = 10;
    public static final int SOFT_AP_HOME_RETRY_TIMES = 3;

    /**
     * Hotspot error codes run 21 to 28.
     */
    public static final int ERROR_CONFIG_HOTSPOT_FIND_TIMEOUT = 21;
    public static final int ERROR_CONFIG_HOTSPOT_CONNECT_FAILED = 22;
    public static final int ERROR_CONFIG_HOTSPOT_COMM_FAILED = 23;
    public static final int ERROR_CONFIG_HOTSPOT_HOMEAP_CONNECT_FAILED = 24;
    public static final int ERROR_CONFIG_HOTSPOT_AUTO_CONNECT_FAILED = 25;
    public static final int ERROR_CONFIG_HOTSPOT_ONE_MINUTE_TIMEOUT = 26;
    public static final int ERROR_CONFIG_HOTSPOT_AUTO_HOME_CONNECT_FAILED = 27;
    public static final int ERROR_CONFIG_HOTSPOT_FIVE_MINUTE_TIMEOUT = 28;

	//四类类型的配法引导使用
	public static final int CONFIG_NET_TYPE_COOEE = 0;  // bubble sound
	public static final int CONFIG_NET_TYPE_SOUND = 1;  // sound link
	public static final int CONFIG_NET_TYPE_BLUE = 2;   // bluetooth
	public static final int CONFIG_NET_TYPE_HOTSPOT = 3;    // hotspot
    public static final String SOFTAP_SSID_TING ="Ting Ting";
    public static final String SOFTAP_SSID_AITING="AI-Ting";

}
