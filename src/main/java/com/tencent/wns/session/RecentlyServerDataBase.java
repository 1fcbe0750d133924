/*
 * Persists one RecentlyServerData per network key. The object is Java-serialized, hex-encoded and
 * saved as a preference string, and reading reverses those steps.
 */
package com.tencent.wns.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;
import com.tencent.base.data.Convert;
import com.tencent.base.util.DataUtils;

/**
 * Keeps RecentlyServerData per network key (BSSID or APN) in the "wns_recently_server"
 * preferences, serialized.
 */
public class RecentlyServerDataBase {
    private static final String NAME = "wns_recently_server";

    /**
     * The preferences are fetched on every call rather than cached, and Global's context must
     * already be set (WnsMain.onCreate does this).
     */
    private SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public RecentlyServerData getData(String key) {
        // A null key reads as no data; setData refuses a null key with false.
        if (key == null) {
            return null;
        }
        String hex = prefs().getString(key, null);
        if (hex == null) {
            return null;
        }
        try {
            Object o = DataUtils.fromBytes(Convert.hexStrToBytes(hex));
            // A missing entry, a failed decode, or an object of another type all read as null, so
            // callers see a corrupt entry as absent.
            return (o instanceof RecentlyServerData) ? (RecentlyServerData) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean setData(String key, RecentlyServerData data) {
        if (key == null) {
            return false;
        }
        byte[] bytes;
        try {
            bytes = DataUtils.toBytes(data);
        } catch (java.io.IOException e) {
            return false;
        }
        // apply() writes in the background, so true means the write is queued, not that it is on
        // disk.
        prefs().edit().putString(key, Convert.bytesToHexStr(bytes)).apply();
        return true;
    }
}
