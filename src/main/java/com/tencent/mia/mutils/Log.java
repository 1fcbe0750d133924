/*
 * Each v/d/i/w/e call goes through log. log drops a call below the level, writes it to logcat, and
 * passes it to toFile when the user logger is on and a folder is set. toFile formats the line on
 * the calling thread and queues the write on one daemon thread, so lines land in call order. The
 * volatile fields are settings shared between callers and that writer thread.
 */
package com.tencent.mia.mutils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: the same calls as android.util.Log, filtered by a level (android.util.Log
 * priorities, set from R.integer.loglevel) and, once initLogger has named a folder and the user
 * logger is on, also appended to a daily file in that folder on a background thread.
 */
public final class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;

    /** Below this many free bytes in the log folder the monitor is told and nothing is written. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /**
     * Starts at VERBOSE, so everything is logged until setLoggerLevel raises it.
     */
    private static volatile int level = VERBOSE;
    private static volatile boolean userLogger = false;
    private static volatile File logDir;
    private static volatile String filePrefix = "mia";
    private static volatile DiskLogMonitor monitor;
    /**
     * True while the folder is short of space, so the monitor hears once per shortage and not once
     * per line.
     */
    private static volatile boolean overflowed = false;
    /**
     * Created once by the first initLogger with a usable folder, and kept for later calls.
     */
    private static ExecutorService writer;

    private Log() {
    }

    public static void setLoggerLevel(int loggerLevel) {
        level = loggerLevel;
    }

    /** Turns writing to the log file on or off. */
    public static void setUserLogger(boolean enable) {
        userLogger = enable;
    }

    /**
     * @param context    the app
     * @param dir        the folder for the log files, or null when there is no storage (then the
     *                   log goes to logcat only)
     * @param prefix     the file name prefix; empty or null means the process's package name
     * @param diskMonitor told when the folder runs out of space; may be null
     */
    public static synchronized void initLogger(Context context, String dir, String prefix, DiskLogMonitor diskMonitor) {
        monitor = diskMonitor;
        // A new init clears the shortage flag, so the new monitor is told again if space is still
        // short.
        overflowed = false;
        if (!TextUtils.isEmpty(prefix)) {
            filePrefix = prefix;
        } else if (context != null) {
            filePrefix = context.getPackageName();
        }
        // With no folder, or one that cannot be created, logDir becomes null. Lines then reach
        // logcat only, and toFile tasks already queued skip writing.
        if (TextUtils.isEmpty(dir)) {
            logDir = null;
            return;
        }
        File f = new File(dir);
        if (!f.exists() && !f.mkdirs()) {
            android.util.Log.w("Log", "cannot create log dir " + dir);
            logDir = null;
            return;
        }
        logDir = f;
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "mialog-writer");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public static void v(String tag, String msg) {
        log(VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // Priorities follow android.util.Log, so at level INFO (4), calls to v (2) and d (3)
        // return here.
        if (priority < level) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag, text);
        if (userLogger && logDir != null) {
            toFile(priority, tag, text);
        }
    }

    private static void toFile(int priority, String tag, String text) {
        // now is taken at call time, so the line's timestamp and the day of its file both reflect
        // when the call was made, not when the writer ran.
        final long now = System.currentTimeMillis();
        final String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now))
                + " " + android.os.Process.myPid() + "-" + Thread.currentThread().getId()
                + " " + "VVDIWE".charAt(Math.max(0, Math.min(5, priority - 1))) + "/" + tag + ": " + text + "\n";
        ExecutorService w = writer;
        if (w == null) {
            return;
        }
        w.execute(() -> {
            File dir = logDir;
            if (dir == null) {
                return;
            }
            // Below MIN_FREE_BYTES (10485760) the line is dropped.
            if (dir.getUsableSpace() < MIN_FREE_BYTES) {
                if (!overflowed) {
                    overflowed = true;
                    DiskLogMonitor m = monitor;
                    if (m != null) {
                        m.onLogStorageOverflow();
                    }
                }
                return;
            }
            // Space is back, so a later shortage is reported again.
            overflowed = false;
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
            // One file per day, named prefix_yyyyMMdd.log, is opened in append mode for each line
            // and closed right after.
            try (FileWriter out = new FileWriter(new File(dir, filePrefix + "_" + day + ".log"), true)) {
                out.write(line);
            } catch (IOException e) {
                // A failed write goes straight to logcat rather than through log, so it cannot
                // queue another file write.
                android.util.Log.w("Log", "write log failed: " + e.getMessage());
            }
        });
    }
}
