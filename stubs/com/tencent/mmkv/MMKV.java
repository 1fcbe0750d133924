/*
 * Stand-in for the MMKV key-value store (Tencent). A small working store: each id is a
 * properties file under <files>/mmkv, written through on every encode and read again when
 * another process has changed it.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();
    private long loadedAt = -1;

    private MMKV(File file) {
        this.file = file;
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    /**
     * The mode argument is ignored in this stub. Every instance rereads its file whenever the
     * file's modification time differs from its last load or write, whereas MMKV uses the mode to
     * choose single- or multi-process access.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public synchronized String decodeString(String key, String defaultValue) {
        reloadIfChanged();
        return values.getProperty(key, defaultValue);
    }

    public synchronized boolean encode(String key, String value) {
        reloadIfChanged();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        loadedAt = file.lastModified();
        return true;
    }

    private void reloadIfChanged() {
        if (!file.exists() || file.lastModified() == loadedAt) {
            return;
        }
        values.clear();
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
            loadedAt = file.lastModified();
        } catch (IOException ignored) {
            // an unreadable file reads as empty
        }
    }
}
