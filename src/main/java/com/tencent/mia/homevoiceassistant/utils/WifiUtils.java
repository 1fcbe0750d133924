/*
 * Answers Wi-Fi questions for the app: whether it holds a permission, whether the Wi-Fi network is
 * connected, which SSID the phone is on, and whether that SSID matches a given network name.
 * sameWifiOrConfirmPlay ties these together. It first checks connectivity through checkWifiState,
 * which itself depends on checkPermission. It then reads the phone's SSID and compares both names
 * after processWifiName strips any trailing band suffix. getSecurity stands apart and sorts a
 * saved WifiConfiguration into one of the four SECURITY_ codes.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.mutils.Log;

public class WifiUtils {

    private static final String TAG = WifiUtils.class.getSimpleName();
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;

    /**
     * The checks run in order. A config that allows WPA_PSK counts as PSK even if EAP bits are
     * also set. WEP is reported only when neither key-management family matches and the first WEP
     * key slot is non-null; otherwise the network counts as open.
     */
    static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }


    public static boolean checkPermission(Context context, String permission) {
        boolean ret = false;
        try {
            PackageManager localPackageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Comparing with 0 tests for PackageManager.PERMISSION_GRANTED. Any exception from the
            // lookup is logged and reported as not granted.
            ret = localPackageManager.checkPermission(permission, packageName) == 0;
        } catch (Throwable ex) {
            Log.e(TAG, "checkPermission error", ex);
        }

        return ret;
    }

    public static boolean checkWifiState(Context context) {
        boolean ret = false;
        boolean hasState = checkPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        if (hasState) {
            // Type 1 is ConnectivityManager.TYPE_WIFI, so this asks about the Wi-Fi network only.
            // A null result, meaning the device has no such network, is treated as not connected.
            NetworkInfo wifiNet = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1);
            if (wifiNet == null) {
                return false;
            }
            Log.d(TAG, "connected: " + wifiNet.isConnected());
            if (wifiNet.isConnected()) {
                ret = true;
            } else {
                Log.d(TAG, "network cannot connect");
            }
        } else {
            Log.e(TAG, "no android.permission.ACCESS_NETWORK_STATE");
        }
        return ret;
    }

    /**
     * Any exception is swallowed and yields an empty string, which sameWifiOrConfirmPlay treats as
     * having no SSID to compare. One example is a null WifiInfo, which fails on toString.
     */
    public static String getConnectWifiSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Log.d("wifiInfo", wifiInfo.toString());
            String SSID = SensitiveInfoHookUtils.invokeGetSSID(wifiInfo, "com.tencent.mia.homevoiceassistant.utils.WifiUtils.getConnectWifiSsid");
            Log.d("SSID", SSID);
            return SensitiveInfoHookUtils.invokeGetSSID(wifiInfo, "com.tencent.mia.homevoiceassistant.utils.WifiUtils.getConnectWifiSsid");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns true only when Wi-Fi is connected, wifiName is non-empty, the phone reports a
     * non-empty SSID, and both names match once band suffixes are removed. For example, wifiName
     * "Home_5G" and a phone SSID of Home-2.4g wrapped in double quotes both reduce to "Home" and
     * match. Quotes are stripped from the phone's SSID only, not from wifiName.
     */
    public static boolean sameWifiOrConfirmPlay(Context context, String wifiName) {
        String phoneSsid = "";
        boolean isSuccess = false;
        boolean state = WifiUtils.checkWifiState(context);
        if (state) {
            String name = wifiName;
            if (!TextUtils.isEmpty(name)) {
                String phoneWifi = WifiUtils.getConnectWifiSsid(context);
                Log.d(TAG, "wifiName = " + name + " phoneWifi = " + phoneWifi);
                if (TextUtils.isEmpty(phoneWifi)) {
                    return false;
                }
                phoneSsid = phoneWifi.replace("\"", "");
                Log.d(TAG, "str = " + phoneSsid);
                if (processWifiName(name).equals(processWifiName(phoneSsid))) {
                    isSuccess = true;
                }
            }
        }
        return isSuccess;

    }


    /**
     * Drops one trailing band marker (_5g, _5G, _2.4g or _2.4G, or the same with a hyphen) by
     * cutting at the last separator, so "My_Home_5G" becomes "My_Home". Names without such an
     * ending come back unchanged, and the later comparison stays case-sensitive.
     */
    private static String processWifiName(String wifiName) {
        if (wifiName.endsWith("_5g") || wifiName.endsWith("_5G") || wifiName.endsWith("_2.4g") || wifiName.endsWith("_2.4G")) {
            int index = wifiName.lastIndexOf("_");
            return wifiName.substring(0, index);
        } else if (wifiName.endsWith("-5g") || wifiName.endsWith("-5G") || wifiName.endsWith("-2.4g") || wifiName.endsWith("-2.4G")) {
            int index = wifiName.lastIndexOf("-");
            return wifiName.substring(0, index);
        } else {
            return wifiName;
        }
    }
}
