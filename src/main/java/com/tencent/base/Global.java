/*
 * Process-wide static holder of one Context; its wrappers forward to Context calls so library code
 * needs no Context of its own. The context field is empty until init runs. Until then every
 * forwarding method throws NullPointerException. The dialog listener always has a value, so
 * callers of getGlobalListener need no null check.
 */
package com.tencent.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Looper;

/**
 * Holds the application context for the WNS library and forwards the context calls it makes.
 * init must run before the other methods.
 */
public final class Global {

    /**
     * Receives what the library wants shown to the user.
     */
    public interface GlobalListener {
        void showDialog(String title, String content);
    }

    /**
     * volatile so a context stored by init on one thread is visible to library threads that read
     * it later.
     */
    private static volatile Context context;

    /**
     * Default listener that only writes a warning to the log. It is kept non-null so showDialog
     * can always be called.
     */
    private static volatile GlobalListener globalListener = new GlobalListener() {
        @Override
        public void showDialog(String title, String content) {
            android.util.Log.w("Global", title + ": " + content);
        }
    };

    private Global() {
    }

    /**
     * ctx must not be null. The application context is preferred because it lives as long as the
     * process. When getApplicationContext returns null, the given context itself is kept.
     */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = (app != null) ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Asks the stored context again rather than returning the field, which may already be the
     * application context.
     */
    public static Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public static GlobalListener getGlobalListener() {
        return globalListener;
    }

    /**
     * A null listener is ignored, so the field keeps its current listener and never becomes null.
     */
    public static void setGlobalListener(GlobalListener listener) {
        if (listener != null) {
            globalListener = listener;
        }
    }

    /**
     * Like all the forwarding methods below, this throws NullPointerException if init has not run.
     */
    public static Looper getMainLooper() {
        return context.getMainLooper();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static ComponentName startService(Intent intent) {
        return context.startService(intent);
    }

    public static boolean stopService(Intent intent) {
        return context.stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return context.bindService(intent, conn, flags);
    }

    public static void unbindService(ServiceConnection conn) {
        context.unbindService(conn);
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }
}
