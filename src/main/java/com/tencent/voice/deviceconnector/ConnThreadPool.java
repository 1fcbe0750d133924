/*
 * Keeps one pool per thread mode, and on() returns the pool that matches a mode number. The IO
 * pool runs tasks on a cached set of daemon threads and handles delays on a separate timer thread
 * that only hands each task over when it is due. The main pool posts tasks to a Handler on the
 * main looper. Callers pick a pool and then use either execute, immediate or delayed.
 */
package com.tencent.voice.deviceconnector;

import android.os.Handler;
import android.os.Looper;

import com.tencent.voice.deviceconnector.annotation.ConnLocal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connector's thread pools, picked by number as in {@link ConnLocal#threadMode()}:
 * {@link ConnLocal#IO} (0) runs tasks on background threads (as many as are busy, so a task that
 * blocks never holds up another), {@link ConnLocal#MAIN} (1) runs them on the main thread.
 * Any other number means IO.
 */
public final class ConnThreadPool {
    /**
     * Shared counter that numbers IO worker threads from 1 upward.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    private static final ThreadFactory FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "conn-io-" + threadCount.getAndIncrement());
            // Daemon threads do not keep the JVM from exiting.
            t.setDaemon(true);
            return t;
        }
    };

    private static final Singleton<ConnThreadPool> IO = new Singleton<ConnThreadPool>() {
        @Override
        protected ConnThreadPool create() {
            return new ConnThreadPool(false);
        }
    };

    private static final Singleton<ConnThreadPool> MAIN = new Singleton<ConnThreadPool>() {
        @Override
        protected ConnThreadPool create() {
            return new ConnThreadPool(true);
        }
    };

    /**
     * Fixed at construction. It decides which fields exist: handler for the main pool, workers and
     * timer for IO; the others stay null.
     */
    private final boolean main;
    private ExecutorService workers;
    private ScheduledExecutorService timer;
    private Handler handler;

    private ConnThreadPool(boolean main) {
        this.main = main;
        if (main) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            workers = Executors.newCachedThreadPool(FACTORY);
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "conn-timer");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    public static ConnThreadPool on(int threadMode) {
        // Only the MAIN number picks the main pool; every other value, unknown ones included, gets
        // IO.
        return threadMode == ConnLocal.MAIN ? MAIN.get() : IO.get();
    }

    public void execute(Runnable runnable) {
        if (main) {
            handler.post(runnable);
        } else {
            workers.execute(runnable);
        }
    }

    /** Runs the task after delayMs milliseconds (at once when delayMs ≤ 0). */
    public void execute(final Runnable runnable, long delayMs) {
        if (delayMs <= 0) {
            execute(runnable);
        } else if (main) {
            // The Handler measures the delay, and the task then runs on the main thread.
            handler.postDelayed(runnable, delayMs);
        } else {
            // The timer thread only waits out the delay and then passes the task to the workers,
            // so a slow task never holds back other delayed tasks queued on that single thread.
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    workers.execute(runnable);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
