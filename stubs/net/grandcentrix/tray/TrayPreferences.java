/*
 * Stand-in for the Tray library's preferences (preferences shared by all processes of an app).
 * A small working replacement: one SharedPreferences file per module and storage kind, opened
 * in multi-process mode and committed on every put.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayPreferences {
    private final SharedPreferences preferences;

    public TrayPreferences(Context context, String module, int version, TrayStorage.Type type) {
        // version is ignored here, so no upgrade step runs when it changes, as it would in Tray.
        preferences = context.getApplicationContext().getSharedPreferences(
                "tray_" + module + "_" + type.name().toLowerCase(), Context.MODE_MULTI_PROCESS);
    }

    public TrayPreferences(Context context, String module, int version) {
        this(context, module, version, TrayStorage.Type.USER);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
