/*
 * Arms AlarmClocks through the system AlarmManager. set registers, once per action name, a
 * broadcast receiver that calls the clock's onAlarm, then schedules the first one-shot alarm.
 * schedule and cancel build the same PendingIntent from the clock's action, so cancel matches what
 * schedule armed. All these methods need Global.init to have run.
 */
package com.tencent.base.os.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.base.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Arms AlarmClocks with the system AlarmManager: each fires a broadcast named after the clock,
 * which a receiver registered here turns into the clock's callback, then re-arms it.
 */
public final class AlarmClockService {
    /**
     * Receivers keyed by action name; it is also the lock for the check and register step in set.
     */
    private static final Map<String, BroadcastReceiver> RECEIVERS = new HashMap<String, BroadcastReceiver>();

    private AlarmClockService() {
    }

    /**
     * @return false when the AlarmManager cannot be used (the caller then falls back to a
     * SimpleClock)
     */
    public static boolean set(final AlarmClock clock) {
        try {
            Context context = Global.getContext();
            synchronized (RECEIVERS) {
                // The receiver keeps the clock passed on the first registration, so a later set
                // with another clock of the same name reuses it and alarms reach the first clock.
                if (!RECEIVERS.containsKey(clock.getNamePrefix())) {
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            clock.onAlarm();
                        }
                    };
                    // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED limits delivery to
                    // broadcasts sent by this app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(receiver, new IntentFilter(clock.getNamePrefix()),
                                Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.registerReceiver(receiver, new IntentFilter(clock.getNamePrefix()));
                    }
                    RECEIVERS.put(clock.getNamePrefix(), receiver);
                }
            }
            // Clears an earlier cancel so a clock can be started again after it was cancelled.
            clock.uncancel();
            return schedule(clock);
        } catch (Exception e) {
            // For example, Global not yet initialised gives a NullPointerException here, reported
            // as false.
            return false;
        }
    }

    static boolean schedule(AlarmClock clock) {
        try {
            Context context = Global.getContext();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return false;
            }
            // Elapsed-realtime time with wakeup, so sleep or wall-clock changes do not shift it;
            // AlarmManager.set may deliver late because it is inexact since API 19.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + clock.getInterval(),
                    pendingIntent(context, clock));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void cancel(AlarmClock clock) {
        try {
            Context context = Global.getContext();
            // Cancel may be called without init; it then does nothing rather than throw.
            if (context == null) {
                return;
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pendingIntent(context, clock));
            }
        } catch (Exception ignored) {
        }
    }

    private static PendingIntent pendingIntent(Context context, AlarmClock clock) {
        // Setting the package sends the broadcast only to this app.
        Intent intent = new Intent(clock.getNamePrefix()).setPackage(context.getPackageName());
        // Same action, package and request code 0 give an equal PendingIntent on every call.
        // FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
