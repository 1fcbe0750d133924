/*
 * Reads the current Wi-Fi connection from WifiManager on every call and derives its BSSID, a
 * five-step signal level and a short level-and-speed text; any failure while reading it is treated
 * as no connection.
 */
package com.tencent.base.os.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.base.Global;

/**
 * The Wi-Fi connection in use.
 */
@SuppressWarnings("deprecation")
public final class WifiDash {
    private WifiDash() {
    }

    private static WifiInfo info() {
        try {
            Context context = Global.getContext();
            // The service is taken from the application context, so it holds no activity context.
            WifiManager wm = context == null ? null
                    : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The access point's BSSID, or null when not on Wi-Fi.
     */
    public static String getBSSID() {
        WifiInfo info = info();
        return info == null ? null : info.getBSSID();
    }

    /**
     * Signal level 0..4, -1 when unknown.
     */
    public static int getSignalLevel() {
        WifiInfo info = info();
        // calculateSignalLevel with 5 levels maps the RSSI onto 0..4.
        return info == null ? -1 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    /**
     * "[level, speed Mbps]" of the connection, "[-]" when unknown.
     */
    public static String getWifiInfo() {
        WifiInfo info = info();
        if (info == null) {
            return "[-]";
        }
        // Level 3 at a link speed of 72 gives "[3, 72 Mbps]".
        return "[" + WifiManager.calculateSignalLevel(info.getRssi(), 5) + ", " + info.getLinkSpeed() + " Mbps]";
    }
}
