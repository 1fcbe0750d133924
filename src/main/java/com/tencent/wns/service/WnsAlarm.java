/*
 * Drives the periodic heartbeat: start registers an AlarmManager-based clock and, if that fails,
 * falls back to a SimpleClock ticking every POWERSAVE_DETECT ms. Both paths feed notifyAlarmTime,
 * which drops ticks that come too soon after the last accepted one, re-checks the runtime state
 * and then calls every registered WnsAlarmListener. setInteval changes the alarm period and the
 * throttle window together.
 */
package com.tencent.wns.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.tencent.base.Global;
import com.tencent.base.os.clock.AlarmClock;
import com.tencent.base.os.clock.AlarmClockService;
import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.OnClockListener;
import com.tencent.base.os.clock.SimpleClock;
import com.tencent.wns.debug.WnsTracer;

import java.util.ArrayList;
import java.util.List;

public class WnsAlarm {
	
	public static interface WnsAlarmListener
	{
		void onAlarmArrived();
	}
	
	public static final AlarmClock SYSTEM_ALARM = new AlarmClock("wns.heartbeat", WnsGlobal.Interval.ALARM_INTERVAL, new OnClockListener() {
		@Override
		public boolean onClockArrived(Clock sender) {
			notifyAlarmTime("SYSTEM");
			return true;
		}
	});

	// AlarmManager 不可用时改用 SimpleClock 的回调
	private static final OnClockListener FOREGROUND_ALARM_LISTENER = new OnClockListener() {
		@Override
		public boolean onClockArrived(Clock sender) {
			notifyAlarmTime("FOREGROUND");
			return true;
		}
	};

	// 上次通知时间,用于过滤过于频繁的闹钟
	private static volatile long LAST_ALARM_TIME = System.currentTimeMillis();
	// 当前闹钟间隔
	private static volatile long NEXT_INTERVAL   = WnsGlobal.Interval.ALARM_INTERVAL;

	private static void notifyAlarmTime(String from) {

		WnsTracer.autoTrace(
				1,
				"WnsAlarm",
				"Alarm Notify From " + from,
				null);
		// 距上次通知不足(间隔-30秒)时忽略本次
		synchronized (WnsAlarm.class)
		{
            // A tick passes only if more than interval minus 30 s has gone by. With the default
            // 240000 ms the window is 210000 ms, so on the 30000 ms fallback clock the seventh
            // tick after an accepted one (210000 ms) is denied and the eighth (240000 ms) passes.
            // LAST_ALARM_TIME starts at class load, so ticks in the first 210 s are denied.
            if (System.currentTimeMillis() - LAST_ALARM_TIME > NEXT_INTERVAL - 30000)
            {
                LAST_ALARM_TIME = System.currentTimeMillis();
            } else
            {
                WnsTracer.autoTrace(
                        2,
                        "WnsAlarm",
                        "Alarm Denied From " + from,
                        null);

                return;
            }
		}
		WnsGlobal.checkRuntimeState();
		notifyListeners();
	}

	private static SimpleClock simpleClock;

	public static void start() {
		// Stopping first clears any earlier system alarm and fallback clock, so start can be
		// called again without stacking timers.
		stop();
		if (!AlarmClockService.set(SYSTEM_ALARM)) { // 尝试非AlarmManager模式
			WnsTracer.autoTrace(
					1,
					"WnsAlarm",
					"alarmManager failed use SimpleClock ",
					null);
			simpleClock = SimpleClock.set(
					WnsGlobal.Interval.POWERSAVE_DETECT,
					WnsGlobal.Interval.POWERSAVE_DETECT,
					FOREGROUND_ALARM_LISTENER);
		}
		WnsTracer.autoTrace(
				4,
				"WnsAlarm",
				"Heartbeat Alarm Enabled :)",
				null
				);
	}

	public static void stop() {
		AlarmManager alarmManager = (AlarmManager) Global.getSystemService("alarm");
		AlarmClock alarm = SYSTEM_ALARM;
		// Rebuilds a broadcast PendingIntent whose action is the alarm's name prefix so
		// AlarmManager can cancel the entry matching it.
		PendingIntent pendingintent = PendingIntent.getBroadcast(Global.getContext(), 0, new Intent(alarm.getNamePrefix()), 134217728);
		alarmManager.cancel(pendingintent);
		alarm.cancel();
		SimpleClock.cancel(simpleClock);
	}

	// 设置心跳闹钟间隔
	public static void setInteval(long intervalMS) {
		synchronized (WnsAlarm.class)
		{
			NEXT_INTERVAL = intervalMS;
		}
		SYSTEM_ALARM.setInterval(intervalMS);
	}

	private static List<WnsAlarmListener> SYSTEM_ALARM_LISTENERS = new ArrayList<WnsAlarm.WnsAlarmListener>();

	private static void notifyListeners() {
		Object[] arrListeners;
		synchronized (SYSTEM_ALARM_LISTENERS) {
			// Snapshot under the lock so callbacks run unlocked and may add or remove listeners
			// without disturbing the loop.
			arrListeners = SYSTEM_ALARM_LISTENERS.toArray();
		}
		WnsAlarmListener listener;
		for (Object o : arrListeners) {
			listener = (WnsAlarmListener) o;
			listener.onAlarmArrived();
		}
	}

	public static void addListener(WnsAlarmListener listener) {
		synchronized (SYSTEM_ALARM_LISTENERS) {
			SYSTEM_ALARM_LISTENERS.add(listener);
		}
	}

	public static void removeListener(WnsAlarmListener listener) {
		synchronized (SYSTEM_ALARM_LISTENERS) {
			SYSTEM_ALARM_LISTENERS.remove(listener);
		}
	}
}
