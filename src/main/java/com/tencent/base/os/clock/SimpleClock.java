/*
 * Schedules clocks on one shared daemon timer thread: set builds a clock and starts a repeating
 * task that calls fire on it, keeping the returned future so cancel can stop the schedule. After
 * each fire the task cancels its own future if the clock now reports itself cancelled, so a cancel
 * made from inside the listener also ends the repeats.
 */
package com.tencent.base.os.clock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A clock driven by an in-process timer thread (stops while the device sleeps).
 */
public class SimpleClock extends Clock {
    /**
     * One thread serves every clock, so a slow fire delays all the others; being a daemon it never
     * keeps the process alive.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "SimpleClock");
                    t.setDaemon(true);
                    return t;
                }
            });

    private volatile ScheduledFuture<?> future;

    private SimpleClock(long interval, OnClockListener listener) {
        super(interval, listener);
    }

    /**
     * Starts a clock that first fires after delay ms and then every interval ms.
     */
    public static SimpleClock set(long delay, long interval, OnClockListener listener) {
        final SimpleClock clock = new SimpleClock(interval, listener);
        // A fixed delay counts from the end of the previous run: for delay 0, interval 1000 and
        // runs of 200 ms, runs start near 0, 1200 and 2400 ms.
        clock.future = TIMER.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                clock.fire();
                // future is stored only after scheduling returns, so a very early run can find it
                // null; cancel(false) lets a run already under way finish.
                if (clock.isCancelled() && clock.future != null) {
                    clock.future.cancel(false);
                }
            }
        }, delay, interval, TimeUnit.MILLISECONDS);
        return clock;
    }

    /**
     * Stops the clock; null is ignored.
     */
    public static void cancel(SimpleClock clock) {
        if (clock != null) {
            clock.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        ScheduledFuture<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
    }
}
