/*
 * Singleton facade over WnsTracer. The static v, d, i, w and e methods forward tag, message and an
 * optional Throwable with the matching level bit, so each line goes to logcat and, when enabled,
 * to the hourly file. The instance methods only flip the tracer's file switch, which code outside
 * this package can't reach directly because WnsTracer.setFileTraceEnabled is package-private. stop
 * disables file output, and setFileTracerEnabled(true) turns it back on.
 */
package com.tencent.wns.debug;

/**
 * Log of the WNS service side; every line goes through WnsTracer.
 */
public final class WnsLog {
    private static final WnsLog INSTANCE = new WnsLog();

    private WnsLog() {
    }

    public static WnsLog getInstance() {
        return INSTANCE;
    }

    /**
     * Turns writing the trace to files on or off (logcat output stays).
     */
    public void setFileTracerEnabled(boolean enabled) {
        WnsTracer.setFileTraceEnabled(enabled);
    }

    /**
     * Lines are written as they come, so there is nothing buffered to flush.
     */
    public void flush() {
    }

    /**
     * Stops writing to files.
     */
    public void stop() {
        WnsTracer.setFileTraceEnabled(false);
    }

    public static void v(String tag, String msg) {
        WnsTracer.autoTrace(WnsTracer.VERBOSE, tag, msg, null);
    }

    /**
     * A null msg is logged as an empty string, because WnsTracer.autoTrace replaces it before
     * printing or writing.
     */
    public static void d(String tag, String msg) {
        WnsTracer.autoTrace(WnsTracer.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        WnsTracer.autoTrace(WnsTracer.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        WnsTracer.autoTrace(WnsTracer.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        WnsTracer.autoTrace(WnsTracer.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        WnsTracer.autoTrace(WnsTracer.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        WnsTracer.autoTrace(WnsTracer.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        WnsTracer.autoTrace(WnsTracer.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        WnsTracer.autoTrace(WnsTracer.ERROR, tag, msg, tr);
    }
}
