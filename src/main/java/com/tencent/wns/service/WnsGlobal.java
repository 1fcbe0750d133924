/*
 * Holds process-wide WNS state: the current Client, the startup time, and a foreground, background
 * or power-saving state derived from one timestamp. setBackground records when the app left the
 * foreground, and checkRuntimeState, run by a 10 s SimpleClock, by the heartbeat alarm and by
 * setBackground, turns the elapsed time into a RuntimeState, pushes the matching run mode to
 * AccessCollector and tells listeners when it changes. It also keeps the guest list that decides
 * which collected domains get a .qq suffix.
 */
package com.tencent.wns.service;

import android.os.SystemClock;

import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.OnClockListener;
import com.tencent.base.os.clock.SimpleClock;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.data.Client;
import com.tencent.wns.debug.WnsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * WNS运行环境
 */
public final class WnsGlobal {

	private static Client client;

	/** 进程启动时间 */
	public static long STARTUP_TIME = SystemClock.elapsedRealtime();

	/** 后台时间 */
	private static volatile long BACKGROUND_BEGIN_TIME = 0;

	static {
		client = new Client(); // 创建了set要保存的参数
	}

	/**
	 * 设置调用环境
	 */
	public final static void setClient(Client client) {
		WnsGlobal.client = client;
	}

	public final static Client getClient() {
		return client;
	}

	/**
	 * 获取类加载至今经过的时间
	 */
	public final static long startupTimespan() {
		return SystemClock.elapsedRealtime() - STARTUP_TIME;
	}

	/**
	 * Time in the background, in ms, after which Background turns into PowerSaving.
	 */
	private static long POWERSAVE_TIMESPAN = 15 * 60 * 1000;

	private static final OnClockListener RUNTIME_STATE_CLOCK = new OnClockListener() {

		public boolean onClockArrived(Clock sender) {
			checkRuntimeState();
			return true;
		}
	};

	static {
		// Polling is needed because Background turns into PowerSaving by elapsed time alone, with
		// no call to mark it.
		SimpleClock.set(Interval.STATE_DETECT, Interval.STATE_DETECT, RUNTIME_STATE_CLOCK);
		BACKGROUND_BEGIN_TIME = SystemClock.elapsedRealtime();
	}

	/**
	 * Starts as Background to match the initial timestamp, so the first check reports no change.
	 */
	private static RuntimeState LAST_STATE = RuntimeState.Background;

	public static void checkRuntimeState() {

		synchronized (WnsGlobal.class) {

			RuntimeState nowState = getRuntimeState();

			// 运行模式: 0 前台, 1 后台, 2 省电
			if (nowState.equals(RuntimeState.Foreground)) {
				AccessCollector.getInstance().setRunMode(0);
			} else if (nowState.equals(RuntimeState.Background)) {
				AccessCollector.getInstance().setRunMode(1);
			} else {
				AccessCollector.getInstance().setRunMode(2);
			}

			if (nowState != LAST_STATE) {
				WnsLog.w(
						"WnsMain",
						"Runtime State Changed from " + LAST_STATE + " → " + nowState
						);

				Object[] listeners;

				final List<RuntimeStateListener> list = RUNTIME_STATE_LISTENERS;
				synchronized (list) {
					listeners = list.toArray();
				}
				RuntimeStateListener listener;
				for (Object listenerObject : listeners) {
					listener = (RuntimeStateListener) listenerObject;
					// Listeners run on the checking thread while the WnsGlobal lock is held, and
					// are called before LAST_STATE is updated.
					listener.onRuntimeStateListener(LAST_STATE, nowState);
				}
			}

			LAST_STATE = nowState;
		}

	}

	/**
	 * 当前是否是前台
	 */
	public static final boolean isForeground() {
		return BACKGROUND_BEGIN_TIME < 1;
	}

	/**
	 * 是否进入后台
	 */
	public static final boolean isBackground() {
		// Example: background began at 1000000 ms; at 1899999 ms this is true, and at 1900000 ms
		// isPowerSave becomes true instead.
		return BACKGROUND_BEGIN_TIME > 0 && SystemClock.elapsedRealtime() - BACKGROUND_BEGIN_TIME < POWERSAVE_TIMESPAN;
	}

	/**
	 * 是否闲置: 进入后台超过 POWERSAVE_TIMESPAN 后视为闲置
	 */
	public static final boolean isPowerSave() {
		return BACKGROUND_BEGIN_TIME > 0 && SystemClock.elapsedRealtime() - BACKGROUND_BEGIN_TIME >= POWERSAVE_TIMESPAN;
	}

	public static final boolean isBackgroundOrPowerSaving() {
		return BACKGROUND_BEGIN_TIME > 0;
	}

	public static RuntimeState getRuntimeState() {
		if (isForeground())
			return RuntimeState.Foreground;

		if (isBackground())
			return RuntimeState.Background;

		return RuntimeState.PowerSaving;
	}

	public static void setBackground(boolean background) {
		synchronized (WnsGlobal.class) {
			boolean lastIsBackground = isBackgroundOrPowerSaving();
			// Only a real switch acts: calling setBackground(true) again keeps the first begin
			// time, so time toward PowerSaving is not reset.
			if (lastIsBackground != background) {
				BACKGROUND_BEGIN_TIME = background ? SystemClock.elapsedRealtime() : 0;
                checkRuntimeState();
			}
		}

	}

	interface Interval {
		// 运行状态检测间隔
		long STATE_DETECT = 10000;

		// AlarmManager 不可用时替代定时器的间隔
		long POWERSAVE_DETECT = 30000;

		// 心跳闹钟间隔
		long ALARM_INTERVAL = 240000;
	}

	public enum RuntimeState {
		Foreground, Background, PowerSaving
	}

	public static void removeRuntimeStateListener(RuntimeStateListener listener) {
		synchronized (RUNTIME_STATE_LISTENERS) {
			RUNTIME_STATE_LISTENERS.remove(listener);
		}
	}

	private static final List<RuntimeStateListener> RUNTIME_STATE_LISTENERS = new ArrayList<RuntimeStateListener>();

	public static void addRuntimeStateListener(RuntimeStateListener listener) {
		synchronized (RUNTIME_STATE_LISTENERS) {
			RUNTIME_STATE_LISTENERS.add(listener);
		}
	}

	public interface RuntimeStateListener {
		void onRuntimeStateListener(RuntimeState oldState, RuntimeState newState);
	}

    private static String guestPrefixList[] = new String[0];

    // 给名单中的命令加.qq的后缀
	public static void setGuestPrefix(String guestAppSetting) {
		try {
			// A null setting throws here and leaves the list null, so needGuestPrefix then matches
			// nothing.
			guestPrefixList = guestAppSetting.split(";");
		} catch (Exception e) {
			guestPrefixList = null;
		}

        AccessCollector.getInstance().setCollectFilter(new AccessCollector.Filter()
        {
            @Override
            public Statistic onStatisticCollect(Statistic statistic)
            {
                // Field 10 is rewritten in place, e.g. with the setting "a;b" a value "a" becomes
                // "a.qq"; values not in the list pass through unchanged.
                String domain = statistic.getValue(10);
                if (needGuestPrefix(domain))
                {
                    statistic.setValue(10, domain + ".qq");
                }
                return statistic;
            }
        });
	}

	public static boolean needGuestPrefix(String domain) {
		String[] list = guestPrefixList;
		if (list == null)
			return false;

		for (String s : list) {
			if (s.equals(domain))
				return true;
		}

		return false;
	}

	/**
	 * WNS SDK 版本标识
	 * 
	 * @return sdk版本号
	 */
	public static String getSdkQua() {
		return "V1_AND_CLOUDWNS_2.6.0_1_CLOUD_A";
	}

}
