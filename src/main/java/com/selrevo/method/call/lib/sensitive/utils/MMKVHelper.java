/*
 * Holds one lazily opened MMKV store: initMMKV must run first, otherwise getMMKV returns null.
 */
package com.selrevo.method.call.lib.sensitive.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 本地库
 */
public class MMKVHelper {

    private static MMKV sKv = null;

    private static boolean hasInit = false;

    public static String initMMKV(Context context) {
        String rootDir = MMKV.initialize(context.getApplicationContext());
        hasInit = true;
        return rootDir;
    }

    public static MMKV getMMKV() {
        // Opened once after init, in multi-process mode under a fixed ID, then cached and returned
        // on later calls.
        if (sKv == null && hasInit) {
            sKv = MMKV.mmkvWithID("mati_hook", MMKV.MULTI_PROCESS_MODE);
        }

        return sKv;
    }

}
