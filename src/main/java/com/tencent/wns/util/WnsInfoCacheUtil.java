/*
 * Writes six Client settings as Java properties to wns_info.properties in the app's private files
 * directory, and returns true only when the store completed. The id, login type,
 * quick-verification flag and DNS choice are saved as their string forms.
 */
package com.tencent.wns.util;

import android.content.Context;

import com.tencent.wns.data.Client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps the app's WNS settings (app id, version, channel) in a file, so the WNS service can read
 * them when it is started without the app.
 */
public final class WnsInfoCacheUtil {
    public static final String FILE_NAME = "wns_info.properties";

    private WnsInfoCacheUtil() {
    }

    public static boolean saveWnsInfoToFile(Context context, Client client) {
        if (context == null || client == null) {
            return false;
        }
        Properties p = new Properties();
        p.setProperty("appId", String.valueOf(client.getAppId()));
        // Properties rejects null values, so a null version or channel id is saved as an empty
        // string instead.
        p.setProperty("version", client.getVersion() == null ? "" : client.getVersion());
        p.setProperty("channelId", client.getChannelId() == null ? "" : client.getChannelId());
        p.setProperty("loginType", String.valueOf(client.getLoginType()));
        p.setProperty("quickVerification", String.valueOf(client.isQuickVerificationMode()));
        p.setProperty("whichDns", String.valueOf(client.getWhichDns()));
        FileOutputStream out = null;
        try {
            // Opening the stream this way truncates any earlier file, so each call replaces the
            // whole saved set rather than merging into it.
            out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
            p.store(out, "wns");
            return true;
        } catch (IOException e) {
            // An open or write failure reports false instead of throwing to the caller.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
