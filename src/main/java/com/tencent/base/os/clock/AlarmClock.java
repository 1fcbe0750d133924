/*
 * Clock whose ticks come from one-shot system alarms. AlarmClockService arms the alarm, and each
 * alarm broadcast calls onAlarm. onAlarm runs the listener, then re-arms for another interval
 * while the clock is still active. cancel also removes any pending alarm.
 */
package com.tencent.base.os.clock;

/**
 * A clock driven by the system AlarmManager (wakes the device); AlarmClockService arms it.
 */
public class AlarmClock extends Clock {
    private static final String PREFIX = "com.tencent.base.os.clock.alarm.";

    private final String name;

    public AlarmClock(String name, long interval, OnClockListener listener) {
        super(interval, listener);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The broadcast action the alarm fires with.
     */
    public String getNamePrefix() {
        // Used both as the broadcast action and as the receiver key, so two clocks with the same
        // name share one action and one registered receiver.
        return PREFIX + name;
    }

    @Override
    public void cancel() {
        // Marks the clock cancelled before removing the alarm, so an alarm already on its way
        // finds it cancelled and does not re-arm.
        super.cancel();
        AlarmClockService.cancel(this);
    }

    /**
     * Each alarm fires only once, so the clock repeats only because it is re-armed here; a
     * listener that returns false stops that.
     */
    void onAlarm() {
        fire();
        if (!isCancelled()) {
            AlarmClockService.schedule(this);
        }
    }
}
