/*
 * Searches nearby Wi-Fi scan results for a device hotspot and reports the outcome to a
 * SoftAPFindListener. startFind arms a one-shot timeout, registers a receiver for scan-result
 * broadcasts and starts a scan. Each broadcast checks the results and either reports the matching
 * SSID on a new thread or starts another scan. When the timeout fires, one last check runs, and
 * onFindFailed(-1) is sent if nothing matched. The receiver and the timer thread share
 * isFindEnable, which ends further reporting once it is cleared.
 */
package com.tencent.mia.networkconfig.softap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoftApFind {
	private static final String TAG = SoftApFind.class.getSimpleName();

	private final Context context;
	
	private SoftAPFindListener listener = null;
	/**
	 * Starts true; once a report or stopFind sets it false, findInternal and the receiver do
	 * nothing.
	 */
	private boolean isFindEnable = true;
	/**
	 * Passed to onStartFind before it is incremented, so the first scan reports 0 and the next
	 * reports 1; stopFind resets it to 0.
	 */
	private int times = 0;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private String hotspotSsid = null;
	private boolean isRegister = false;
	
	public SoftApFind(Context context) {
		this.context = context;
		isRegister = false;
	}
	
	private void registerScanReceiver(Context context) {
		if (context == null || isRegister) return;
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			context.registerReceiver(mReceiver, intentFilter);
			isRegister = true;
		}catch (Exception e) {e.printStackTrace();}
	}
	
	public void setListener(SoftAPFindListener listener) {
		this.listener = listener;
	}
	
	/**
	 * timeouts is the delay in milliseconds before the timer's final check. The receiver is
	 * registered before the first scan, so that scan's results broadcast can be caught.
	 */
	public void startFind(int timeouts) {
		stopSoftAPFindTimer();
		startSoftAPFindTimer(timeouts);
		registerScanReceiver(context);
		findInternal();
	}
	
	private void findInternal() {
		Log.d(TAG, "find()");
		if(isFindEnable) {
			if(listener != null) {
				listener.onStartFind(times++);
			}
			WifiUtiles.startScan(context);
		}
	}
	
	public void stopFind() {
		times = 0;
		stopSoftAPFindTimer();
		if(isFindEnable) isFindEnable = false;
		try {
			if (isRegister && mReceiver != null && context != null) {
				context.unregisterReceiver(mReceiver);
				mReceiver = null;
				isRegister = false;
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.v(TAG, "onReceive " + action);

			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				if (isFindEnable) {
					hotspotSsid = scanSoftAP();
					if (hotspotSsid != null) {
						if (listener != null) {
							// The found callback runs on its own thread rather than on the thread
							// delivering the broadcast.
							new Thread(new Runnable() {
								@Override
								public void run() {
									listener.onSoftAPFound(hotspotSsid);
								}
							}).start();
						}
						isFindEnable = false;
					} else {
						// No match yet, so another scan starts; this repeats until a hotspot
						// appears or the timer or stopFind clears isFindEnable.
						findInternal();
					}
				}
			}
		}
	};
	
	private void startSoftAPFindTimer(int periodMilliSeconds) {
		if(mTimer == null) {
			mTimer = new Timer();
		}
		
		if(mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					if(listener != null) {
						Log.d(TAG, "out of timer");
						if(isFindEnable) {
							hotspotSsid = scanSoftAP();
							if (hotspotSsid != null) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										listener.onSoftAPFound(hotspotSsid);
									}
								}).start();
							} else {
								// The timer's final check found nothing, so failure is reported
								// with code -1.
								listener.onFindFailed(-1);
							}
						}
						// Cleared whether or not a hotspot was found, but only when a listener is
						// set.
						isFindEnable = false;
					}
				}
			};
		}
		if(mTimer != null && mTimerTask != null) {
			Log.d(TAG, "start timer");
			mTimer.schedule(mTimerTask, periodMilliSeconds);
		}
	}

	private void stopSoftAPFindTimer() {
		Log.d(TAG, "stop timer");
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		
		if(mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	/**
	 * Returns the first SSID in list order that is exactly Mia_ plus four lowercase hex digits, or
	 * equals one of the two fixed names, and null when none match. For example, Mia_0a3f matches,
	 * while Mia_0A3F and Mia_0a3f1 do not.
	 */
	private String scanSoftAP() {
		List<ScanResult> results = WifiUtiles.getRawWifiList(context);
		for (ScanResult result : results) {
			if (result.SSID != null) {
                if(result.SSID.matches("^Mia_[a-f0-9]{4}") || result.SSID.equals("Ting Ting") || result.SSID.equals("AI-Ting")) {
					return result.SSID;
				}
			}
		}
		return null;
	}
}
