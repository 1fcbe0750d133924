/*
 * Stores per-network operator records in the wns_extra_config preferences and reads back the
 * operator of the current network. The lookup key is the Wi-Fi BSSID on Wi-Fi or the lower-cased
 * APN name on mobile. With no key, or no record for it, the last value stored under WIFI_OPERATOR
 * is used.
 */
package com.tencent.wns.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.WifiDash;

/**
 * Remembers which operator the server saw behind each network (by Wi-Fi BSSID or APN name, as
 * "operator:time"), and the last one under "WIFI_OPERATOR".
 */
public final class ExtraConfig {
    private static final String NAME = "wns_extra_config";

    private ExtraConfig() {
    }

    private static SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void writeConfig(String key, String value) {
        if (key == null) {
            return;
        }
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The operator number seen on the current Wi-Fi (or APN), else the last one seen anywhere;
     * "" when none is known.
     */
    public static String readOperator() {
        String key = null;
        if (NetworkDash.isWifi()) {
            key = WifiDash.getBSSID();
        } else if (NetworkDash.isMobile()) {
            key = NetworkDash.getApnName().toLowerCase();
        }
        SharedPreferences p = prefs();
        if (key != null) {
            String v = p.getString(key, null);
            if (v != null) {
                int colon = v.indexOf(':');
                // Only the part before the first colon is returned: "2:12345" yields "2", and a
                // value without a colon is returned whole.
                return colon >= 0 ? v.substring(0, colon) : v;
            }
        }
        return p.getString("WIFI_OPERATOR", "");
    }
}
