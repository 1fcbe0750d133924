/*
 * Wraps Android WifiManager calls for a network-setup flow: reading and filtering nearby access
 * points, building WifiConfiguration objects for open, WEP and WPA networks, adding, enabling,
 * reconnecting and removing saved networks, and switching the radio. Each public method fetches
 * WifiManager from the Context it is given, and the only shared state is the static WifiLock.
 * Saved networks are matched by SSID through parseSSID, which strips the quotes the platform
 * stores, so callers pass bare SSIDs. A typical setup picks a type with getSecurityType or
 * getSecutityTypeBySSID, builds a config with createWifiInfo, then registers and connects it with
 * addWifi or addReflectWifi. Every scan-result read goes through
 * SensitiveInfoHookUtils.invokeGetScanResults and is preceded by a
 * ReportManager.reportMethodAccess call.
 */
package com.tencent.mia.networkconfig.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.mutils.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WifiUtiles {

    private static final String TAG = WifiUtiles.class.getSimpleName();
    /**
     * Single WifiLock shared by createWifiLock and releaseWifiLock; it is created lazily on first
     * use, then reused and never set back to null.
     */
    private static WifiManager.WifiLock lock;

    public static final String TYPE_AP = "ap";
    public static final String TYPE_WIFI = "wt";
    /**
     * Methods below test the literal -1 for a failed addNetwork or an SSID with no saved
     * configuration.
     */
    public static final int UNKOWN_NETWORKID = -1;
    /**
     * Security type codes 0 to 3, produced by getSecurityType and consumed by the type branches of
     * createWifiInfo.
     */
    public static final int OPEN = 0;
    public static final int WEP = 1;
    public static final int WPA = 2;
    public static final int WPA2 = 3;

    /**
     * Requests a scan and then reads results at once; because startScan is asynchronous, the
     * returned list is what the platform had cached, not necessarily this scan's output.
     */
    public static List<ScanResult> getScanedWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        mWifiAdmin.startScan();
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getScanedWifi",
                "()Ljava/util/List;");
        List<ScanResult> scanResults=SensitiveInfoHookUtils.invokeGetScanResults(mWifiAdmin,"com.tencent.mia.networkconfig.util.WifiUtiles.getScanedWifi");
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        return scanResults;
    }

    /**
     * 删除网络
     */
    public static boolean removeWifi(Context context) {
        // Removes the saved entry of the current connection; returns false when getConnectedWifi
        // gives null or anything throws, and true once removeNetwork was called, whatever that
        // call returned.
        try {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = getConnectedWifi(context);
            if (mWifiInfo == null) {
                return false;
            }
            mWifiManager.removeNetwork(mWifiManager.getConnectionInfo().getNetworkId());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static WifiInfo getConnectedWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiAdmin.getConnectionInfo();
        return info;
    }




    /**
     * Returns the first saved configuration whose unquoted SSID equals the bare ssid, or null when
     * the manager or its saved list is null or nothing matches.
     */
    private static WifiConfiguration isExists(WifiManager mWifiManager, String ssid) {
        if (null != mWifiManager && mWifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration existingConfig : mWifiManager
                    .getConfiguredNetworks()) {
                if (existingConfig.SSID != null && parseSSID(existingConfig.SSID).equals(ssid)) {
                    Log.d(TAG, "isExists=" + existingConfig.SSID);
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * Builds but does not add a config; as a side effect it removes any saved network with the
     * same SSID. A type outside 0 to 3 leaves key management empty.
     */
    public static WifiConfiguration createWifiInfo(Context context, String SSID, String password, int type) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wifiConfig = new WifiConfiguration();

        // The bitsets are cleared so only the flags set by the chosen type branch apply.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // The platform stores SSIDs quoted, so Home becomes "Home"; isExists below gets the bare
        // SSID because it compares unquoted values.
        wifiConfig.SSID = "\"" + SSID + "\"";

        // Removing the old entry here means the caller's later addNetwork starts with no saved
        // configuration under this SSID.
        WifiConfiguration tempConfig = isExists(mWifiAdmin, SSID);
        if (tempConfig != null) {
            boolean flag = mWifiAdmin.removeNetwork(tempConfig.networkId);
            Log.d(TAG, "Remove network " + flag);
        }

        if (type == OPEN) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WEP) {
            // WEP puts the quoted key in slot 0, transmits with it, and uses key management NONE
            // since the key is static; the entry is also marked as a hidden SSID.
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.wepTxKeyIndex = 0;
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WPA || type == WPA2) {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }

        wifiConfig.status = WifiConfiguration.Status.ENABLED;//默认wifi开关的状态
        // One above the highest saved priority, e.g. saved priorities 3 and 7 give 8, so this
        // network is preferred over the others.
        wifiConfig.priority = getMaxPriority(mWifiAdmin) + 1; //   设置高连接优先级
        return wifiConfig;
    }


    /**
     * 添加一个网络并连接
     */
    public static int addWifi(Context context, WifiConfiguration wcg) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // addNetwork returns -1 on failure, in which case no connection step runs and -1 is
        // returned.
        int netId = mWifiAdmin.addNetwork(wcg);
        Log.d(TAG, "addwifi=" + netId);
        if (netId != -1) {
            Log.d(TAG, "addwifi ok=" + netId);
            mWifiAdmin.disconnect();
            // false keeps other saved networks enabled; the config is then persisted and reconnect
            // lets the platform choose, helped by the raised priority.
            mWifiAdmin.enableNetwork(netId, false);
            mWifiAdmin.saveConfiguration();
            mWifiAdmin.reconnect();
        }
        return netId;
    }


    /**
     * 添加一个网络并连接
     */
    public static int addReflectWifi(Context context, WifiConfiguration wcg) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int netId = mWifiAdmin.addNetwork(wcg);
        Log.d(TAG, "addwifi=" + netId);
        if (netId != -1) {
            Log.d(TAG, "addwifi ok=" + netId);
            mWifiAdmin.disconnect();
            connectWifiByReflectMethod(mWifiAdmin, netId);
        }
        return netId;
    }

    /**
     * Reuses the first saved config whose SSID matches; otherwise adds a new open config.
     * enableNetwork with true disables all other saved networks so the device attaches to this
     * one. Returns the network id used.
     */
    public static int connectHotspotWifi(Context context, String ssid) {
        int netId = -1;
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiAdmin == null) {
            return -1;
        }
        List<WifiConfiguration> configurations = mWifiAdmin.getConfiguredNetworks();
        if (configurations != null && configurations.size() > 0) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration.SSID != null && parseSSID(configuration.SSID).equals(ssid)) {
                    mWifiAdmin.disconnect();
                    netId = configuration.networkId;
                    mWifiAdmin.enableNetwork(configuration.networkId, true);
                    break;
                }
            }
        }
        if (netId == -1) {
            WifiConfiguration wcg = new android.net.wifi.WifiConfiguration();
            wcg.SSID = "\"" + ssid + "\"";
            // A newly added hotspot entry is assumed open, with no key management.
            wcg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            netId = mWifiAdmin.addNetwork(wcg);
            Log.d(TAG, "addwifi ok=" + netId);
            mWifiAdmin.disconnect();
            mWifiAdmin.enableNetwork(netId, true);
        }
        mWifiAdmin.reconnect();
        return netId;
    }

    /**
     * Only drops the current connection when the radio is on; saved networks are untouched.
     */
    public static void resetWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiAdmin.isWifiEnabled()) {
            mWifiAdmin.disconnect();
        }
    }

    public static void openWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!mWifiAdmin.isWifiEnabled()) {//若wifi是关闭状态则打开
            mWifiAdmin.setWifiEnabled(true);
        }
    }


    public static void closeWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiAdmin.isWifiEnabled()) {//若wifi是打开状态则关闭
            mWifiAdmin.setWifiEnabled(false);
        }
    }


    /**
     * Each call acquires the lock again; WifiLocks are reference counted by default, so each
     * acquire needs its own release.
     */
    public static void createWifiLock(Context context) {
        if (lock == null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            lock = wifiManager.createWifiLock(TAG);
        }
        lock.acquire();
    }

    /**
     * Releases a single acquisition; after several createWifiLock calls it must be called as many
     * times.
     */
    public static void releaseWifiLock() {
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    /*
     * 获取已配置网络中最大的prirority值
     * */
    private static int getMaxPriority(final WifiManager wifiManager) {
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        int pri = 0;
        if (configurations == null) {
            Log.d(TAG, "the configure networks is null");
            return 0;
        }
        for (final WifiConfiguration config : configurations) {
            if (pri < config.priority) {
                pri = config.priority;
            }
        }
        return pri;   //返回设置的最大的连接优先级
    }





   /*
    * 获取当前连接wifi的network id，若WifiInfo为空则返回0
    * */


    public static int getNetworkId(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiAdmin.getConnectionInfo();
        if (mWifiInfo == null) {
            return 0;
        }
        return mWifiInfo.getNetworkId();
    }

    public static void disconnectWifi(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiAdmin.disconnect();
    }


    /**
     * Only asks the platform to reconnect; returns its result, or false when no WifiManager is
     * available.
     */
    public static boolean connectWifi(Context context) {
        final WifiManager config = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (config == null) {
            return false;
        }
        return config.reconnect();
    }


    /**
     * Enables the first saved network with a matching SSID and disables all others; reconnect runs
     * even with no match, and the result is false then.
     */
    public static boolean enableNetworkBySSID(Context context, String ssid) {
        boolean flag = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
        if (wifiConfigList == null) {
            return false;
        }
        for (Iterator<WifiConfiguration> itr = wifiConfigList.iterator(); itr.hasNext(); ) {
            WifiConfiguration ap = itr.next();
            if (ap != null && ap.SSID != null && parseSSID(ap.SSID).equals(ssid)) {
                flag = wifiManager.enableNetwork(ap.networkId, true);
                break;
            }
        }

        wifiManager.reconnect();
        return flag;
    }

    /**
     * Unlike enableNetworkBySSID, disconnects first and enables with false so other saved networks
     * stay enabled; returns the matched id, or -1 when nothing matched.
     */
    public static int connectNetworkBySSID(Context context, String ssid) {
        int netId = -1;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return netId;
        }
        List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
        if (wifiConfigList == null) {
            return netId;
        }
        for (Iterator<WifiConfiguration> itr = wifiConfigList.iterator(); itr.hasNext(); ) {
            WifiConfiguration ap = itr.next();
            if (ap != null && ap.SSID != null && parseSSID(ap.SSID).equals(ssid)) {
                wifiManager.disconnect();
                netId = ap.networkId;
                wifiManager.enableNetwork(ap.networkId, false);
                break;
            }
        }
        wifiManager.reconnect();
        return netId;
    }


    /**
     * Keeps one cached scan result per SSID in first-seen order, dropping blank SSIDs and results
     * outside 2.4 GHz. The targetSSID is kept on its first sighting even on 5 GHz, e.g. a 5180 MHz
     * entry is stored and later replaced by a stronger 2412 MHz one.
     */
    public static List<ScanResult> getWifiList(Context context, String targetSSID) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> newWifList = new ArrayList<>();
        Map<String, ScanResult> scanResultsMap = new LinkedHashMap<>();
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getWifiList",
                "()Ljava/util/List;");
        // Reads the scan results a separate time only to log their count.
        Log.d(TAG, "getScanResults size=" + SensitiveInfoHookUtils.invokeGetScanResults(mWifiAdmin,"com.tencent.mia.networkconfig.util.WifiUtiles.getWifiList").size());
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getWifiList",
                "()Ljava/util/List;");
        List<ScanResult> wifiList = SensitiveInfoHookUtils.invokeGetScanResults(mWifiAdmin,"com.tencent.mia.networkconfig.util.WifiUtiles.getWifiList");
        for (ScanResult wifi : wifiList) {
            String key = wifi.SSID;
            int level = wifi.level;
            ScanResult scanResult = scanResultsMap.get(wifi.SSID);
            if (scanResult != null) {
                // A duplicate replaces the stored entry only if it is stronger and on 2.4 GHz;
                // levels are dBm, so -40 beats -70.
                if (scanResult.level < level && is24GHz(wifi.frequency)) {
                    scanResultsMap.put(key, wifi);
                }
            } else {
                if (key.equals(targetSSID)) {
                    scanResultsMap.put(key, wifi);
                }
                if (key.trim().isEmpty() || !is24GHz(wifi.frequency)) {

                } else {
                    scanResultsMap.put(key, wifi);
                }
            }
        }
        // Either branch yields the map's values in insertion order; the copy gives a standalone
        // ArrayList.
        if (scanResultsMap.values() instanceof List) {
            newWifList = (List) scanResultsMap.values();
        } else {
            newWifList = new ArrayList<>(scanResultsMap.values());
        }
        return newWifList;
    }


    /**
     * Returns cached results as the platform gives them, without triggering a scan or filtering.
     */
    public static List<ScanResult> getRawWifiList(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getRawWifiList",
                "()Ljava/util/List;");
        return SensitiveInfoHookUtils.invokeGetScanResults(mWifiAdmin,"com.tencent.mia.networkconfig.util.WifiUtiles.getRawWifiList");
    }



    /**
     * Returns whether the scan request was accepted; results arrive later.
     */
    public static boolean startScan(Context mContext) {
        WifiManager mWifiAdmin = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return mWifiAdmin.startScan();
    }

    /**
     * Takes the lowest byte first, the order WifiInfo.getIpAddress uses; e.g. 0x0101A8C0 gives
     * 192.168.1.1. Masking with 0xFF keeps each byte correct despite the sign-extending shift.
     */
    public static String intToIpV4(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Maps the RSSI onto 3 levels, so the result is 0, 1 or 2.
     */
    public static int calculateSignalLevel(Context currentContext, int rssi) {
        WifiManager wifiManager = (WifiManager) currentContext.getSystemService(Context.WIFI_SERVICE);
        return WifiManager.calculateSignalLevel(rssi, 3);
    }


    /**
     * WPA is tested before WEP, so any string containing WPA2 gives WPA2 and WPA alone gives WPA;
     * e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA2 and "[ESS]" gives OPEN. Null or empty input gives
     * WPA2.
     */
    public static int getSecurityType(String capabilities) {
        int security = WPA2;
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
                    Log.i(TAG, "wpa2");
                    security = WPA2;
                } else {
                    Log.i(TAG, "wpa");
                    security = WPA;
                }
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                security = WEP;
            } else {
                security = OPEN;
            }
        }
        return security;
    }

    /**
     * Wraps a bare SSID in quotes, the form WifiConfiguration and WifiInfo use.
     */
    public static String getWifiInfoSsid(String ssid) {
        return "\"" + ssid + "\"";
    }

    /**
     * Uses the first cached scan result with an exact SSID match; WPA2 when none matches.
     */
    public static int getSecutityTypeBySSID(Context context, String ssid) {
        int security = WPA2;
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getSecutityTypeBySSID",
                "()Ljava/util/List;");
        List<ScanResult> wifiList = SensitiveInfoHookUtils.invokeGetScanResults(mWifiAdmin,"com.tencent.mia.networkconfig.util.WifiUtiles.getSecutityTypeBySSID");
        for (ScanResult scanResult : wifiList) {
            if (scanResult.SSID.equals(ssid)) {
                security = getSecurityType(scanResult.capabilities);
                Log.d(TAG, "getSecutityTypeBySSID=" + security);
                break;
            }
        }
        return security;
    }

    /**
     * Strips one surrounding pair of quotes; the length check leaves a lone quote as is, and null
     * comes back null, so callers check for null before calling equals on the result.
     */
    private static String parseSSID(String s) {
        if (s != null && s.length() >= 2 && s.charAt(0) == '"'
                && s.charAt(s.length() - 1) == '"') {
            return s.substring(1, s.length() - 1);
        } else {
            return s;
        }
    }

    /**
     * Removes every quote, including inner ones, unlike parseSSID; it is an instance method.
     */
    public final String cleanSSID(String SSID) {
        if (SSID == null)
            return null;
        return SSID.replaceAll("\"", "");
    }

    /**
     * is current
     * wifi is 5ghz
     */
    public static boolean is5GHzWifi(Context context) {
        String ssid;
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiAdmin.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int freq = mWifiInfo.getFrequency();
            return freq > 4900 && freq < 5900;
        } else {
            ssid = parseSSID(SensitiveInfoHookUtils.invokeGetSSID(mWifiInfo,"com.tencent.mia.networkconfig.util.WifiUtiles.is5GHzWifi"));
            return isCheck5GHzWifi(context, ssid);
        }
    }

    /**
     * check ssid
     * is 5ghz
     */
    public static boolean isCheck5GHzWifi(Context context, String ssid) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "isCheck5GHzWifi",
                    "()Ljava/util/List;");
            List<ScanResult> wifiList = SensitiveInfoHookUtils.invokeGetScanResults(wifiManager,"com.tencent.mia.networkconfig.util.WifiUtiles.isCheck5GHzWifi");
            for (ScanResult scanResult : wifiList) {
                if (scanResult.SSID.equals(ssid)) {
                    return scanResult.frequency > 4900 && scanResult.frequency < 5900;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }


    /**
     * isPoorNetworkAvoidanceEnabled
     */
    public static boolean isPoorNetworkAvoidanceEnabled(Context ctx) {
        ContentResolver cr = ctx.getContentResolver();
        int value = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            value = Settings.Global.getInt(cr, "wifi_watchdog_poor_network_test_enabled", -1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            value = Settings.Secure.getInt(cr, "wifi_watchdog_poor_network_test_enabled", -1);
        } else {
            return false;
        }

        if (value != -1) {
            return value == 1;
        }

        // finds the default value from WifWatchdogStateMachine class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Field field;
            try {
                Class classType = Class.forName("android.net.wifi.WifiWatchdogStateMachine");
                field = classType.getField("DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED");
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                // The field is static, so no instance is passed to getBoolean.
                return field.getBoolean(null);
            } catch (IllegalAccessException e) {
                return false;
            } catch (NoSuchFieldException e) {
                return false;
            } catch (ClassNotFoundException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return true;
        }
    }

    // ============================================ External
    private static Resources getExternalResources(Context ctx, String pkg) {
        final PackageManager pm = ctx.getPackageManager();
        if (pm != null) {
            try {
                return pm.getResourcesForApplication(pkg);
            } catch (final PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    /**
     * 0 means not found, the same value getIdentifier returns for an unknown name.
     */
    private static int getExternalIdentifier(Context ctx, String pkg, String key, String type) {
        final Resources res = getExternalResources(ctx, pkg);
        return (res == null) ? 0 : res.getIdentifier(key, type, pkg);
    }

    /**
     * Returns def when the package is missing or defines no string with that name; resources are
     * looked up a second time to read the value.
     */
    public static String getExternalString(Context ctx, String pkg, String key, String def) {
        final int id = getExternalIdentifier(ctx, pkg, key, "string");
        if (id != 0) {
            final Resources res = getExternalResources(ctx, pkg);
            return (res == null) ? def : res.getString(id);
        }
        return def;
    }

    /**
     * Removes the saved network with the given id only if its SSID fully matches Mia_ plus four
     * lowercase hex digits or one of two fixed names; every other saved network is enabled without
     * disabling the rest, then reconnect runs. Returns reconnect's result, or false when the saved
     * list is null.
     */
    public static boolean removeNetworkAndFallBack(Context context, int mMiaDeviceNetworkId) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> wifiConfigList = mWifiManager.getConfiguredNetworks();
        boolean flag = false;
        if (wifiConfigList != null) {
            for (Iterator<WifiConfiguration> itr = wifiConfigList.iterator(); itr.hasNext(); ) {
                WifiConfiguration ap = itr.next();
                // matches needs the whole string, so "Mia_1a2b" qualifies but "Mia_1A2B" and
                // "Mia_1a2b5" do not; an id of -1 never removes anything.
                if (mMiaDeviceNetworkId != -1 && mMiaDeviceNetworkId == ap.networkId && (parseSSID(ap.SSID).matches("^Mia_[a-f0-9]{4}") || parseSSID(ap.SSID).equals("Ting Ting") || parseSSID(ap.SSID).equals("AI-Ting"))) {
                    mWifiManager.removeNetwork(mMiaDeviceNetworkId);
                } else {
                    mWifiManager.enableNetwork(ap.networkId, false);
                }
            }
            flag = mWifiManager.reconnect();
            Log.d(TAG, "removeNetworkAndFallBack reconnect=" + flag);
        }
        return flag;
    }

    /**
     * True only when a saved configuration has this bare SSID; false when the manager or saved
     * list is null.
     */
    public static boolean isWifiExists(Context context, String ssid) {

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == mWifiManager) {
            Log.d(TAG, "wifiManager == null");
            return false;
        } else if (mWifiManager.getConfiguredNetworks() == null) {
            Log.d(TAG, "getConfiguredNetworks == null");
            return false;
        } else {
            for (WifiConfiguration existingConfig : mWifiManager
                    .getConfiguredNetworks()) {
                Log.d(TAG, "wifiConfiguration = " + existingConfig.SSID);
                if (existingConfig.SSID != null && parseSSID(existingConfig.SSID).equals(ssid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 反射方式连接wifi
     * 根据反射机制，获取connect方法对象，并通过invoke方法进行连接对应wifi网络
     * */
    private static Method connectWifiByReflectMethod(WifiManager wifiManager, int netId) {
        Method connectMethod = null;
        if (Build.VERSION.SDK_INT >= 17) {
            //version 17 之后
            Log.i(TAG, "connectWifiByReflectMethod road 1");
            Method[] methods = wifiManager.getClass().getDeclaredMethods();
            for (Method methodSub : methods) {
                if ("connect".equalsIgnoreCase(methodSub.getName())) {
                    Class<?>[] types = methodSub.getParameterTypes();
                    if (types != null && types.length > 0) {
                        if ("int".equalsIgnoreCase(types[0].getName())) {
                            connectMethod = methodSub;
                        }
                    }
                }
            }
            if (connectMethod != null) {
                try {
                    connectMethod.invoke(wifiManager, netId, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "connectWifiByReflectMethod Android " + Build.VERSION.SDK_INT + " error!");
                    return null;
                }
            }
        }
        return connectMethod;
    }

    /**
     * Returns false for a saved open network (key management NONE) and true for any other saved
     * one; an SSID with no saved config also gives true, while a null manager or saved list gives
     * false.
     */
    public static boolean isWifiSecurity(Context context, String ssid) {

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == mWifiManager) {
            Log.d(TAG, "wifiManager == null");
            return false;
        } else if (mWifiManager.getConfiguredNetworks() == null) {
            Log.d(TAG, "getConfiguredNetworks == null");
            return false;
        } else {
            for (WifiConfiguration existingConfig : mWifiManager
                    .getConfiguredNetworks()) {
                Log.d(TAG, "wifiConfiguration = " + existingConfig.SSID);
                if (existingConfig.SSID != null && parseSSID(existingConfig.SSID).equals(ssid)) {
                    Log.d(TAG, "test==" + existingConfig.allowedKeyManagement);
                    return !existingConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE);
                }
            }
        }
        return true;
    }

    /**
     * Reports whether the Wi-Fi radio is enabled, not whether a network is connected.
     */
    public static boolean isWifiOpen(Context context) {
        WifiManager mWifiAdmin = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return mWifiAdmin.isWifiEnabled();
    }


    /**
     * Exclusive 2400 to 2500 MHz range, so 2412 and 2484 count and 5180 does not.
     */
    private static boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

}
