/*
 * Static helpers over the Android WifiManager for scanning, building and adding network
 * configurations, falling back to other saved networks and holding a Wi-Fi lock. Each method
 * fetches WifiManager from the given Context, so calls share no state except the static lock used
 * by createWifiLock and releaseWifiLock. getCipherType returns the security codes that
 * createWifiInfo takes as type, and addWifi accepts the configuration createWifiInfo builds,
 * adding, enabling, saving and reconnecting it. Scan results are read through
 * SensitiveInfoHookUtils after the access is reported with ReportManager.
 */
package com.tencent.voice.deviceconnector.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;

import java.util.List;

/**
 * Wifi工具类
 */
public class WifiUtiles {
    private static final String TAG = WifiUtiles.class.getSimpleName();

    /**
     * Created once and then reused, so acquire and release always act on the same lock object.
     */
    private static WifiManager.WifiLock lock;
    /** 加密方式:开放 **/
    public static final int OPEN = 0;
    /** 加密方式：WEP **/
    public static final int WEP = 1;
    /** 加密方式：WPA **/
    public static final int WPA = 2;
    /** 加密方式：WPA2 **/
    public static final int WPA2 = 3;
    /** 加密方式：未知 **/
    public static final int UNKNOWN = 4;
    /** 搜索设备的Wifi**/
    public static final String TYPE_WIFI = "wt";
    /** APMode搜索到的Wifi**/
    public static final String TYPE_AP = "ap";

    /**
     * 获取扫描到的WiFi
     */
    public static List<ScanResult> getScanedWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        // startScan only requests a scan; the results read straight after are what the system
        // holds at that moment, which may predate this request.
        wifiManager.startScan();
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        // The access is reported first, then the helper receives the WifiManager and this method's
        // qualified name as its caller tag.
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getScanedWifi",
                "()Ljava/util/List;");
        List<ScanResult> scanResults = SensitiveInfoHookUtils.invokeGetScanResults(wifiManager,"com.tencent.voice.deviceconnector.utils.WifiUtiles.getScanedWifi");
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        return scanResults;
    }

    /**
     * 移除当前连接的Wifi网络
     */
    public static boolean removeWifi(Context context) {
        boolean isExists;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = getConnectedWifi(context);
            if (wifiInfo == null) {
                return false;
            }
            // The result is true once removeNetwork has been called, whatever that call returns;
            // only an exception gives false.
            wifiManager.removeNetwork(wifiInfo.getNetworkId());
            isExists = true;
        } catch (Exception e) {
            e.printStackTrace();
            isExists = false;
        }
        return isExists;
    }

    /**
     * 获取连接的热点
     */
    public static WifiInfo getConnectedWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo;
    }

    /**
     * 判断热点是否存在
     *
     * @return the existing config, or null if there is none
     */
    private static WifiConfiguration isExists(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConfiguredNetworks() == null) {
            return null;
        }

        // The list is fetched again here rather than reused from the null check above.
        for (WifiConfiguration existingConfig : wifiManager.getConfiguredNetworks()) {
            if (existingConfig.SSID == null) {
                continue;
            }
            // The comparison is exact, so callers pass the SSID in the quoted form createWifiInfo
            // builds.
            if (existingConfig.SSID.equals(ssid)) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * 创建Wifi信息
     *
     * @return Wifi Info
     */
    public static WifiConfiguration createWifiInfo(Context context, String ssid, String password, int type) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // Every bit set starts empty, so only the bits chosen below for the given type are
        // allowed.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        // The SSID is wrapped in double quotes, so MyNet becomes "MyNet", and that quoted form is
        // also used to look up an existing entry.
        config.SSID = "\"" + ssid + "\"";
        WifiConfiguration temp = isExists(context, config.SSID);
        if (temp != null) {
            // An existing saved network with the same SSID is removed now, before the new
            // configuration is even added.
            wifiManager.removeNetwork(temp.networkId);
        }

        // A type other than OPEN, WEP, WPA or WPA2, such as UNKNOWN, sets no key management bit at
        // all.
        if (type == WifiUtiles.OPEN) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiUtiles.WEP) {
            config.hiddenSSID = true;

            // A key of 10, 26 or 58 hex characters is stored as it is; any other key, such as a
            // 13-character word, is quoted as text.
            if (isHexWepKey(password)) {
                config.wepKeys[0] = password;
            } else {
                config.wepKeys[0] = "\"" + password + "\"";
            }

            // Shared-key authentication is used with all four group ciphers allowed, and key slot
            // 0 is the transmit key.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if ((type == WifiUtiles.WPA) || (type == WifiUtiles.WPA2)) {
            // password is read directly here, so it must be non-null for these types. A
            // 64-character all-hex password is stored unquoted as a raw key; anything else, such
            // as a 12-character passphrase, is quoted.
            if ((64 == password.length()) && isHex(password)) {
                config.preSharedKey = password;
            } else {
                config.preSharedKey = '"' + password + '"';
            }
            config.hiddenSSID = true;
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            // Both protocols and both ciphers are allowed, so WPA and WPA2 get the same
            // configuration.
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }

        config.status = WifiConfiguration.Status.ENABLED;
        // Priority is one above the highest saved one, so saved priorities 3 and 7 give 8, and an
        // empty or null list gives 1.
        int piority = getMaxPriority(context);
        config.priority = piority + 1;
        return config;
    }

    /**
     * 添加Wifi网络
     *
     * @return 返回连接的状态 -1 代表失败，正数代表成功
     */
    public static int addWifi(Context context, WifiConfiguration config) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The returned id is -1 on failure; only a valid id is enabled, saved and reconnected.
        int wcgID = wifiManager.addNetwork(config);
        Log.d(TAG, "addNetwork ret=" + wcgID);
        if (-1 != wcgID) {
            Log.d(TAG, "addNetwork go ret=" + wcgID);
            // Passing true disables every other configured network, so only this one is tried.
            wifiManager.enableNetwork(wcgID, true);
            wifiManager.saveConfiguration();
            wifiManager.reconnect();
        }
        return wcgID;
    }

    /**
     * wifiManager 调用saveConfiguration
     */
    public static boolean saveWifiConfiguration(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.saveConfiguration();
    }

    /**
     * 回退到连接 miaDevice 之前网络
     */
    public static boolean wifiNetworkFallBack(Context context, int mMiaDeviceNetworkId, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> wifConfigurations = wifiManager.getConfiguredNetworks();
        boolean bRet = false;
        if (wifConfigurations == null) {
            return bRet;
        }
        // Only the entry that matches both the given network id and the quoted ssid is left
        // untouched; every other saved network is enabled without disabling the rest. An id of -1
        // matches nothing, so then every entry is enabled.
        for (WifiConfiguration wifConfigure : wifConfigurations) {
            if (mMiaDeviceNetworkId != -1 && mMiaDeviceNetworkId == wifConfigure.networkId
                    && wifConfigure.SSID.equals("\"" + ssid + "\"")) {
                Log.d(TAG, "wifiNetworkFallBack findId=" + bRet);
            } else {
                bRet = wifiManager.enableNetwork(wifConfigure.networkId, false);
                Log.d(TAG, "wifiNetworkFallBack enable=" + bRet);
            }
        }
        // The enable results are overwritten, so the return value is reconnect's result alone.
        bRet = wifiManager.saveConfiguration();
        Log.d(TAG, "wifiNetworkFallBack save=" + bRet);
        bRet = wifiManager.reconnect();
        Log.d(TAG, "wifiNetworkFallBack reconnect=" + bRet);
        return bRet;
    }

    /**
     * 移除connect miaDevice 网络,并且回退到之前网络
     */
    public static boolean removeWifiNetworkAndFallBack(Context context, int mMiaDeviceNetworkId, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> wifConfigurations = wifiManager.getConfiguredNetworks();
        boolean bRet = false;
        if (wifConfigurations == null) {
            return bRet;
        }
        // Same pass as wifiNetworkFallBack, except that the matching entry is removed instead of
        // being skipped.
        for (WifiConfiguration wifConfigure : wifConfigurations) {
            if (mMiaDeviceNetworkId != -1 && mMiaDeviceNetworkId == wifConfigure.networkId
                    && wifConfigure.SSID.equals("\"" + ssid + "\"")) {
                bRet = wifiManager.removeNetwork(mMiaDeviceNetworkId);
                Log.d(TAG, "removeNetworkAndFallBack findId=" + bRet);
            } else {
                bRet = wifiManager.enableNetwork(wifConfigure.networkId, false);
                Log.d(TAG, "removeNetworkAndFallBack enable=" + bRet);
            }
        }
        // The return value is again reconnect's result; a failed removal or save only shows up in
        // the log.
        bRet = wifiManager.saveConfiguration();
        Log.d(TAG, "removeNetworkAndFallBack save=" + bRet);
        bRet = wifiManager.reconnect();
        Log.d(TAG, "removeNetworkAndFallBack reconnect=" + bRet);
        return bRet;
    }

    /**
     * 重置Wifi
     */
    public static void resetWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Only disconnects while Wi-Fi is on; saved networks are kept.
        if (!wifiManager.isWifiEnabled()) {

        } else {
            wifiManager.disconnect();
        }
    }

    /**
     * 打开Wifi
     */
    public static void openWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is called only when the state actually has to change; closeWifi below
        // follows the same rule.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 关闭Wifi
     */
    public static void closeWifi(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) 
        {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 创建Wifi锁
     */
    public static void createWifiLock(Context context) 
    {
        if (lock == null) 
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            lock = wifiManager.createWifiLock(TAG);
        }
        // A WifiLock counts references by default, so two calls here need two releaseWifiLock
        // calls before the lock is freed.
        lock.acquire();
    }

    /**
     * 释放Wifi锁
     */
    public static void releaseWifiLock() 
    {
        // The isHeld check keeps a release that has no matching acquire from reaching the lock.
        if (lock != null && lock.isHeld()) 
        {
            lock.release();
        }
    }

    private static int getMaxPriority(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // The search starts at 0, so priorities -2 and 5 give 5, and a list of only negative
        // priorities gives 0.
        int pri = 0;
        
        if (configs == null) 
        {
            Log.d(TAG, "the configure networks is null");
            return 0;
        }
        
        for (final WifiConfiguration config : configs) 
        {
            if (pri < config.priority) 
            {
                pri = config.priority;
            }
        }
        return pri;
    }

    /**
     * 获取当前连接上的热点网络ID
     *
     * @return id
     */
    public static int getNetworkId(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
        // Without connection info the result is 0.
        if (mWifiInfo == null) 
        {
            return 0;
        }
        return mWifiInfo.getNetworkId();
    }

    /**
     * 断开连接
     */
    public static void disconnectWifi(Context context, int id)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The given saved network is disabled, then the current connection is dropped, whichever
        // network that is.
        wifiManager.disableNetwork(id);
        wifiManager.disconnect();
    }

    /**
     * 开始Wifi搜索
     */
    public static boolean startScan(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Log.i(TAG, "timestamp: " + System.currentTimeMillis());
        // Returns whether the scan request was accepted, not any results; getScanedWifi reads
        // them.
        return wifiManager.startScan();
    }

    /**
     * 获取指定Wifi的加密方式
     */
    public static int getCipherType(Context context, String ssid) 
    {
        Log.d(TAG, "getCipherType=" + ssid);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // WPA is returned as the fallback when the manager, the scan list or a matching entry with
        // capabilities is missing.
        if (wifiManager == null) 
        {
            return WifiUtiles.WPA;
        }
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "getCipherType",
                "()Ljava/util/List;");
        List<ScanResult> list = SensitiveInfoHookUtils.invokeGetScanResults(wifiManager,"com.tencent.voice.deviceconnector.utils.WifiUtiles.getCipherType");
        if (list == null) 
        {
            return WifiUtiles.WPA;
        }
        for (ScanResult scResult : list) 
        {
            if (TextUtils.isEmpty(scResult.SSID)) 
            {
                continue;
            }

            // Scan SSIDs are compared without quotes, unlike the quoted form used in saved
            // configurations.
            if (scResult.SSID.equals(ssid)) 
            {
                String cap = scResult.capabilities;
                Log.i(TAG, "capabilities=" + cap);
                // A match with empty capabilities is skipped, so a later result for the same SSID
                // can decide.
                if (TextUtils.isEmpty(cap)) 
                {
                    continue;
                }

                // WPA2 is tested inside the WPA branch because a WPA2 capability string also
                // contains WPA; "[WPA2-PSK-CCMP][ESS]" gives WPA2, "[WEP][ESS]" gives WEP and
                // "[ESS]" gives OPEN.
                if (cap.contains("WPA") || cap.contains("wpa")) {
                    if (cap.contains("WPA2") || cap.contains("wpa2")) {
                        Log.i(TAG, "wpa2");
                        return WifiUtiles.WPA2;
                    } else {
                        Log.i(TAG, "wpa");
                        return WifiUtiles.WPA;
                    }
                } else if (cap.contains("WEP") || cap.contains("wep")) {
                    Log.i(TAG, "wep");
                    return WifiUtiles.WEP;
                } else {
                    Log.i(TAG, "no");
                    return WifiUtiles.OPEN;
                }
            }
        }
        return WifiUtiles.WPA;
    }

    /**
     * 连接Wifi
     */
    public static boolean connectWifi(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) 
        {
            return false;
        }
        // Returns reconnect's own result; no network is chosen here.
        return wifiManager.reconnect();
    }

    static int getSecurity(WifiConfiguration config) 
    {
        // A configuration with the WPA_PSK bit gives WPA, including a WPA2 one built by
        // createWifiInfo; otherwise a key in WEP slot 0 gives WEP, and anything else gives OPEN.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) 
        {
            return WifiUtiles.WPA;
        }
        return (config.wepKeys[0] != null) ? WifiUtiles.WEP : WifiUtiles.OPEN;
    }

    /**
     * 重新配置Wifi
     */
    public static void resetConfigWifi(Context context) 
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // reset the WiFi hotspot
        if (!wifiManager.isWifiEnabled()) 
        {
            /*
             * do nothing when Wifi is disabled
             */
        } else {
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                // The current network is disabled and then removed from the saved list.
                int id = mWifiInfo.getNetworkId();
                System.out.println("Current Network id: " + id);
                wifiManager.disableNetwork(id);
                wifiManager.removeNetwork(id);
            }
        }
    }

    private static boolean isHexWepKey(String wepKey) 
    {
        final int len = wepKey.length();
        // Only lengths 10, 26 and 58 qualify, and the key must also be all hex.
        if (len != 10 && len != 26 && len != 58) 
        {
            return false;
        }
        return isHex(wepKey);
    }

    private static boolean isHex(String key) 
    {
        // Returns false at the first character outside 0-9, A-F and a-f; an empty string returns
        // true.
        for (int i = key.length() - 1; i >= 0; i--) 
        {
            final char c = key.charAt(i);
            if (!(
                    ((c >= '0') && (c <= '9')) ||
                            ((c >= 'A') && (c <= 'F')) ||
                            ((c >= 'a') && (c <= 'f'))
            )) 
            {
                return false;
            }
        }
        return true;
    }
}
