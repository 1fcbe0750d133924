/*
 * Process-wide singleton executor of at most four named daemon threads. Extra tasks queue without
 * limit. Idle threads end after 30 seconds and are started again on demand.
 */
package com.tencent.base.os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background pool of the WNS library (daemon threads, idle ones end after 30 s).
 */
public final class WnsThreadPool {
    /**
     * Created when the class loads, so every caller shares one pool.
     */
    private static final WnsThreadPool INSTANCE = new WnsThreadPool();

    private final ExecutorService executor;

    private WnsThreadPool() {
        // Counter that gives each thread a unique number in its name.
        final AtomicInteger count = new AtomicInteger();
        // With an unbounded queue the pool never grows past the 4 core threads; tasks beyond four
        // wait in the queue rather than being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "Wns.ThreadPool-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        // Lets even the core threads end after the 30 s keep-alive, so an idle pool holds no
        // threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static WnsThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        // A task that throws ends its worker thread; the pool starts another for the next task.
        executor.execute(runnable);
    }
}
