/*
 * Finds the current process's name by matching its pid among the running app processes and
 * compares it with the package name to tell the main process from the others.
 */
package com.tencent.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process helpers.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * Whether this is the app's main process (the one named after the package). When the
     * process name cannot be found it counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        String name = processName(context);
        // A secondary process named as the package plus ":remote" gives false; a null name returns
        // true before getPackageName is reached.
        return name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        try {
            // Any exception, including one from a null context, makes the name null.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null || am.getRunningAppProcesses() == null) {
                return null;
            }
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
