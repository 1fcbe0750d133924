/*
 * Static tracer: autoTrace always prints to logcat, then, when file tracing is on and the level's
 * bit is in fileTraceLevel, appends a timestamped line to the hourly file and trims the folder by
 * age and size. Levels are single bits so a mask can pick any set of them. writeToFile and
 * prepareReportLogFileByTime are synchronized on the class, so joining files for upload never
 * interleaves with an append or a trim. Settings are volatile and may be changed from any thread.
 */
package com.tencent.wns.debug;

import android.content.Context;
import android.util.Log;

import com.tencent.base.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the WNS library's trace to logcat and, while file tracing is on, to one file per hour
 * under files/wns/logs. Levels are bits: 1 verbose, 2 debug, 4 info, 8 warn, 16 error, 32 assert.
 */
public final class WnsTracer {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 4;
    public static final int WARN = 8;
    public static final int ERROR = 16;
    public static final int ASSERT = 32;

    private static final long HOUR = 60L * 60L * 1000L;

    /**
     * Bit mask of levels written to file; 63 is 1+2+4+8+16+32, so every level is written.
     */
    private static volatile int fileTraceLevel = 63;
    private static volatile boolean fileTraceEnabled = true;
    /**
     * Folder size cap: 8 × 1024 × 1024 = 8,388,608 bytes.
     */
    private static volatile long maxFolderSize = 8L * 1024L * 1024L;
    /**
     * Age cap for files, compared with last-modified time: 7 × 24 hours in milliseconds.
     */
    private static volatile long maxKeepPeriod = 7L * 24L * HOUR;

    private WnsTracer() {
    }

    public static void setFileTraceLevel(int level) {
        fileTraceLevel = level;
    }

    public static void setMaxFolderSize(long bytes) {
        maxFolderSize = bytes;
    }

    public static void setMaxKeepPeriod(long ms) {
        maxKeepPeriod = ms;
    }

    static void setFileTraceEnabled(boolean enabled) {
        fileTraceEnabled = enabled;
    }

    public static void autoTrace(int level, String tag, String msg, Throwable tr) {
        String text = (msg == null ? "" : msg) + (tr == null ? "" : "\n" + stackOf(tr));
        switch (level) {
            case VERBOSE:
                Log.v(tag, text);
                break;
            case DEBUG:
                Log.d(tag, text);
                break;
            case INFO:
                Log.i(tag, text);
                break;
            case WARN:
                Log.w(tag, text);
                break;
            // ERROR, ASSERT and any value that isn't exactly one of the four lower bits, such as a
            // combined mask, print as errors.
            default:
                Log.e(tag, text);
                break;
        }
        // Example: with a mask of 24 (WARN | ERROR), WARN gives 24 & 8 = 8 and is written, while
        // INFO gives 24 & 4 = 0 and is not.
        if (fileTraceEnabled && (fileTraceLevel & level) != 0) {
            writeToFile(level, tag, text);
        }
    }

    private static String stackOf(Throwable tr) {
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static File folder() {
        Context context = Global.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "wns/logs");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * The name is year, month, day and hour in the default time zone plus .log, so all lines of
     * one hour share a file and names sort in time order.
     */
    private static String fileName(long time) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time)) + ".log";
    }

    private static synchronized void writeToFile(int level, String tag, String text) {
        File dir = folder();
        if (dir == null) {
            return;
        }
        long now = System.currentTimeMillis();
        FileWriter w = null;
        try {
            // Opened in append mode for each line and closed right after, so nothing stays
            // buffered; write failures are ignored.
            w = new FileWriter(new File(dir, fileName(now)), true);
            w.write(printTimeStr(now) + " " + level + " [" + Thread.currentThread().getName() + "] "
                    + tag + ": " + text + "\n");
        } catch (IOException ignored) {
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
        trim(dir, now);
    }

    /**
     * Deletes files older than the keep period, then the oldest while the folder is too big.
     */
    private static void trim(File dir, long now) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path puts the hour-named files oldest first, so size trimming removes the
        // oldest hours.
        Arrays.sort(files);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Example: files of 3, 3 and 4 MB total 10 MB, over the 8 MB cap; the first is deleted,
        // leaving 7 MB, and the rest stay unless older than the keep period.
        for (File f : files) {
            if (now - f.lastModified() > maxKeepPeriod || total > maxFolderSize) {
                total -= f.length();
                f.delete();
            }
        }
    }

    public static String printTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /**
     * Joins the hourly files covering [time - span, time] into one file to upload.
     *
     * @return the joined file, or null when there is nothing to send
     */
    public static synchronized File prepareReportLogFileByTime(long time, long span) {
        File dir = folder();
        if (dir == null) {
            return null;
        }
        // Written beside the logs folder rather than in it, and truncated each time, so it is
        // never counted or trimmed as an hourly file.
        File out = new File(dir.getParentFile(), "report.log");
        OutputStream os = null;
        boolean any = false;
        try {
            os = new FileOutputStream(out, false);
            byte[] buf = new byte[8192];
            // The start is rounded down to a whole hour of epoch time. Example: time 10,000,000
            // and span 3,000,000 give 7,000,000 − 3,400,000 = 3,600,000, so the hours 3,600,000
            // and 7,200,000 are read.
            for (long t = (time - span) - ((time - span) % HOUR); t <= time; t += HOUR) {
                File f = new File(dir, fileName(t));
                if (!f.exists()) {
                    continue;
                }
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        any = true;
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
        // any stays false when no file existed or all were empty, which returns null rather than
        // an empty file.
        return any ? out : null;
    }
}
