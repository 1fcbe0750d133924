/*
 * getPath picks a root, appends subDir, creates the folder, and returns its absolute path with a
 * trailing separator.
 */
package com.tencent.mia.mutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its pictures: the sub folder under external storage when it is mounted,
 * otherwise under the app's files folder. The folder is created; the path ends with a separator.
 */
public final class StoragePaths {
    private StoragePaths() {
    }

    public static String getPath(Context context, String subDir) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted; that case falls
            // through to the internal files folder.
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, subDir == null ? "" : subDir);
        if (!dir.exists() && !dir.mkdirs()) {
            // A failed mkdirs is only logged, and the path is returned anyway.
            Log.w("StoragePaths", "cannot create " + dir);
        }
        String path = dir.getAbsolutePath();
        // A null subDir returns the root itself with a separator added, such as the files folder
        // followed by a slash.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
