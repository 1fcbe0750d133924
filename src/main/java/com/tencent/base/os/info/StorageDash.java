/*
 * Reports whether external storage is mounted, reading Environment's state anew on each call.
 */
package com.tencent.base.os.info;

import android.os.Environment;

/**
 * External storage state.
 */
public final class StorageDash {
    private StorageDash() {
    }

    public static boolean hasExternal() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
