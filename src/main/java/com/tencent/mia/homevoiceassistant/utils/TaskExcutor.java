/*
 * Three static executors back the calls: a Handler on the main Looper, a cached pool that makes
 * threads as needed and reuses idle ones, and a single-thread executor that keeps file work in
 * submission order.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the UI thread (now or after a delay), on a shared pool of background threads, or
 * on the single file thread, which runs its tasks one after another in order. Only delayed UI
 * tasks can be taken back with removeTask.
 */
public class TaskExcutor {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService asyncExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();

    public static void executeOnUiThread(Runnable runnable) {
        // On the main thread the task runs synchronously before this returns. From any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public static void executeOnUiThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void executeOnAsyncThread(Runnable runnable) {
        asyncExecutor.execute(runnable);
    }

    public static void executeOnFileThread(Runnable runnable) {
        fileExecutor.execute(runnable);
    }

    /**
     * removeCallbacks matches by identity, so pass the same Runnable instance that was posted; a
     * task already running is not stopped.
     */
    public static void removeTask(Runnable runnable) {
        if (runnable != null) {
            uiHandler.removeCallbacks(runnable);
        }
    }
}
