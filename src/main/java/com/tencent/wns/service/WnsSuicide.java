/*
 * Each 30-second clock tick checks whether the process has run longer than a timespan (12 hours by
 * default) while in power-save mode. If so, it sends an event carrying its pid, and exits directly
 * only when that send fails. setEnabled starts or stops the clock, and setTimespan changes the
 * threshold that the next tick reads. rescueClient separately sends a reborn notice after a delay.
 */
package com.tencent.wns.service;

import com.tencent.base.os.WnsThreadPool;
import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.OnClockListener;
import com.tencent.base.os.clock.SimpleClock;
import com.tencent.wns.debug.WnsLog;

public class WnsSuicide {
	private static final long INTERVAL_CHECK_SUICIDE = 30000L;
	private static boolean SUICIDE_ENABLED = true;
	
	// 12 hours
	private static long SUICIDE_TIMESPAN = 12L * 60L * 60L * 1000L;
	
	private static SimpleClock SUICIDE_CLOCK = null;
	
	private static OnClockListener SUICIDE_CLOCK_LISTENER = new OnClockListener() {
		@Override
		public boolean onClockArrived(Clock sender) {
			if (isSuicideTime()) {
				// exit directly when the event could not be delivered
				final boolean notified = WnsNotify.sendEvent(4, android.os.Process.myPid());
				if (!notified) {
					System.exit(0);
				}
				return true;
			}
			return true;
		}
	};

	public static final void setEnabled(boolean enabled) {
		SUICIDE_ENABLED = enabled;
		
		//-- reset clock 
		if (SUICIDE_CLOCK != null) {
			// Cancelling first keeps repeated calls from leaving several clocks running.
			SimpleClock.cancel(SUICIDE_CLOCK);
		}
		if (enabled) {
			SUICIDE_CLOCK = SimpleClock.set(INTERVAL_CHECK_SUICIDE, INTERVAL_CHECK_SUICIDE, SUICIDE_CLOCK_LISTENER);
			WnsLog.v("WnsBinder", "Suicide Clock Enabled :) ");
		}
	}
	
	public static final void setTimespan(long timespan) {
		SUICIDE_TIMESPAN = timespan;
	}
	
	public static boolean isSuicideTime() {
		return SUICIDE_ENABLED && (WnsGlobal.startupTimespan() > SUICIDE_TIMESPAN && WnsGlobal.isPowerSave());
	}
	
	public static void rescueClient(final long value) {
		// Zero or negative values fall back to 10000 ms, so rescueClient(0) waits 10 seconds.
		long delay = (value > 0 ? value : 10000L);
		
		final long delayMs = delay;
		WnsThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				WnsLog.e("WnsBinder", "Client will be Restored in " + value + " ms");
				
				try {
					// An interrupt only ends the wait early; the reborn notice is still sent.
					Thread.sleep(delayMs);
				} catch (InterruptedException e) {}
				
				WnsNotify.sendReborn();
			}
		});
	}
}
