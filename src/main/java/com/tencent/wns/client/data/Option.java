/*
 * Reads go straight to the preferences file. Every put and remove lands in one process-wide
 * editor, created lazily, and nothing is saved until commit() is called. Because the editor is
 * shared, a commit() from any caller also saves the changes staged by others.
 */
package com.tencent.wns.client.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;

/**
 * Small persistent settings of the WNS library (SharedPreferences "wns_options"). Writes are
 * gathered in one editor and saved by commit().
 */
public final class Option {
    private static final String NAME = "wns_options";
    private static SharedPreferences.Editor editor;

    private Option() {
    }

    private static SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first writers share one editor. Otherwise the field would
     * keep only one of two new editors, and puts on the other would never be committed.
     */
    private static synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    /**
     * Reads see only committed values, not edits still staged in the editor.
     */
    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static SharedPreferences.Editor putLong(String key, long value) {
        return editor().putLong(key, value);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return editor().putString(key, value);
    }

    public static SharedPreferences.Editor remove(String key) {
        return editor().remove(key);
    }

    public static boolean commit() {
        return editor().commit();
    }
}
