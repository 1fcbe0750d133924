/*
 * Thin wrappers over one private SharedPreferences file. Each call fetches the file again, and
 * each put writes synchronously through commit, returning whether the write reached storage.
 */
package com.tencent.mia.ota.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The download's saved values (path, sizes, timestamps) in the app's preferences file for the
 * upgrade download. A missing string reads as "", a missing long as -1.
 */
public final class PreferencesUtils {
    private static final String PREFERENCE_NAME = "mia_ota_download";

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // With "" and -1 as defaults, a caller cannot tell a missing key from a stored "" or -1.
        return prefs(context).getString(key, "");
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1L);
    }
}
