/*
 * Builds an intent for the system Wi-Fi settings screen. It prefers an explicit Settings activity
 * class, using an older class name below API 11, and falls back to the generic
 * ACTION_WIFI_SETTINGS action.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

public class WifiConfigHelper {

    public static Intent getWifiSettingsIntent(Context context) {
        String wifiSettingsClassName = "com.android.settings.Settings$WifiSettingsActivity";
        if (Build.VERSION.SDK_INT < 11) {
            wifiSettingsClassName = "com.android.settings.wifi.WifiSettings";
        }

        Intent intent = new Intent();
        intent.setClassName("com.android.settings", wifiSettingsClassName);

        // resolveActivity returns null when no installed activity matches the explicit class,
        // which triggers the fallback.
        ResolveInfo reInfo = context.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
        if (reInfo != null) {
            return intent;
        } else {
            return new Intent(Settings.ACTION_WIFI_SETTINGS);
        }
    }
}
