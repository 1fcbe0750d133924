/*
 * Base timer state: the interval, the listener and a cancelled flag. Subclasses decide when fire
 * is called. Each call asks the listener whether to keep going. An answer of false or an exception
 * cancels the clock, and subclasses check isCancelled before scheduling again.
 */
package com.tencent.base.os.clock;

/**
 * A repeating timer that calls its listener every interval until cancelled.
 */
public abstract class Clock {
    /**
     * volatile because it is changed by callers and read by the scheduling code, possibly on other
     * threads; a change applies from the next scheduling onward.
     */
    private volatile long interval;
    private final OnClockListener listener;
    /**
     * Set by cancel and cleared only by uncancel; fire does nothing while it is set.
     */
    private volatile boolean cancelled;

    protected Clock(long interval, OnClockListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public OnClockListener getListener() {
        return listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Protected so that AlarmClockService, in the same package, can restart a cancelled clock.
     */
    protected void uncancel() {
        cancelled = false;
    }

    /**
     * Calls the listener; a false answer (or a throw) cancels the clock.
     */
    protected void fire() {
        // A null listener makes fire do nothing, and does not cancel the clock.
        if (cancelled || listener == null) {
            return;
        }
        boolean keep;
        try {
            keep = listener.onClockArrived(this);
        } catch (Throwable e) {
            // A listener that throws is treated as asking to stop, so one failure ends the
            // repetition instead of passing the exception to the caller.
            keep = false;
        }
        if (!keep) {
            cancel();
        }
    }
}
