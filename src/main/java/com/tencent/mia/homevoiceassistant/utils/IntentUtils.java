/*
 * Reads long, boolean, String and int extras from an Intent without letting exceptions reach the
 * caller. A null intent or a failed read returns the caller's default, or null for strings.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Intent;

public class IntentUtils {
    public static long getIntentLongExtra(Intent intent, String name, long defaul) {
        // For example, getIntentLongExtra(null, "id", -1) returns -1. If getLongExtra throws, the
        // empty catch keeps v at the default.
        if (null == intent) return defaul;
        long v = defaul;
        try {
            v = intent.getLongExtra(name, defaul);
        } catch (Exception e) {
        }
        return v;
    }

    public static boolean getIntentBooleanExtra(Intent intent, String name, boolean defaul) {
        if (null == intent) return defaul;
        boolean v = defaul;
        try {
            v = intent.getBooleanExtra(name, defaul);
        } catch (Exception e) {
        }
        return v;
    }

    public static String getIntentStringExtra(Intent intent, String name) {
        if (null == intent) return null;
        String v = null;
        try {
            v = intent.getStringExtra(name);
        } catch (Exception e) {
        }
        return v;
    }

    public static int getIntentIntExtra(Intent intent, String name, int defaul) {
        if (null == intent) return defaul;
        int v = defaul;
        try {
            v = intent.getIntExtra(name, defaul);
        } catch (Exception e) {
        }
        return v;
    }
}
