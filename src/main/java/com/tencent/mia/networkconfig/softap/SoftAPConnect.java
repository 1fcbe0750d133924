/*
 * Joins the phone to a named Wi-Fi hotspot and tells a SoftAPConnectListener whether the join
 * finished before a deadline. connectSoftAP, or connectHotspot when the join was started
 * elsewhere, arms a one-shot timer and registers a receiver for network state changes. The
 * receiver stops the timer once the connected SSID equals the requested one, then reports success
 * only if the assigned address contains 192.168.43. If the timer fires first, it reports failure
 * instead. isConnectSoftAP gates the receiver, and destroy or unRegisterReceiver release it.
 */
package com.tencent.mia.networkconfig.softap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

import java.util.Timer;
import java.util.TimerTask;

public class SoftAPConnect {
	private static final String TAG = SoftAPConnect.class.getSimpleName();
	
	private Context context = null;
	private SoftAPConnectListener listener = null;
	/**
	 * True only while an attempt is pending, and the receiver ignores broadcasts while it is
	 * false; the timer clears it, and so does a successful check when a listener is set.
	 */
	private boolean isConnectSoftAP = false;
	private String hotspotSsid = null;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private int connNetworkId = -1;
	/**
	 * Keeps mReceiver from being registered twice and from being unregistered when it was never
	 * registered.
	 */
	private boolean isRegister = false;
	
	public SoftAPConnect(Context context) {
		isConnectSoftAP = false;
		this.context = context;
		isRegister = false;
	}
	
	private void registerSoftAPConnectReceiver(Context context) {
		if (context == null || isRegister) return;
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			context.registerReceiver(mReceiver, intentFilter);
			isRegister = true;
		}catch (Exception e) {e.printStackTrace();}
	}
	
	public void setListener(SoftAPConnectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the id from WifiUtiles.connectHotspotWifi, or -1 when that fails; with a null SSID
	 * nothing is joined and the previous connNetworkId is returned. timeout is the delay in
	 * milliseconds before the failure callback.
	 */
	public int connectSoftAP(final String hotspotSsid, int timeout) {

		isConnectSoftAP = false;
		WifiUtiles.openWifi(context);
		this.hotspotSsid = hotspotSsid;

		if (hotspotSsid != null) {
			connNetworkId = WifiUtiles.connectHotspotWifi(context, hotspotSsid);
			if(connNetworkId == -1) {
				Log.d(TAG, "config wifi failed");
				if(listener != null) {
					listener.onSoftAPConnectFailure();
				}
			} else {
				Log.d(TAG, "config wifi ok");
				// The old timer is discarded first, because a cancelled java.util.Timer cannot be
				// scheduled again; startSoftAPConnectTimer then builds a new one.
				stopSoftAPConnectTimer();
				startSoftAPConnectTimer(timeout);
				registerSoftAPConnectReceiver(context);
				isConnectSoftAP = true;
			}
		}
		return connNetworkId;
	}

    /**
     * Arms the timeout and the receiver without joining any network; the receiver matches against
     * whatever hotspotSsid connectSoftAP last stored.
     */
    public void connectHotspot(int timeout) {
        stopSoftAPConnectTimer();
        startSoftAPConnectTimer(timeout);
        registerSoftAPConnectReceiver(context);
        isConnectSoftAP = true;
    }
	
	/**
	 * Unlike unRegisterReceiver, this also cancels the timer and clears the mReceiver reference.
	 */
	public void destroy() {
		stopSoftAPConnectTimer();
		try {
			if (isRegister && mReceiver != null && context != null) {
				context.unregisterReceiver(mReceiver);
				mReceiver = null;
				isRegister = false;
			}
		}catch(Exception e) {e.printStackTrace();}
	}

	public void unRegisterReceiver() {
		try {
			if (isRegister && mReceiver != null && context != null) {
				context.unregisterReceiver(mReceiver);
				isRegister = false;
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info == null) {
					return;
				}
				
				if (info.getType() != ConnectivityManager.TYPE_WIFI) {
					return;
				}

				// Only CONNECTED Wi-Fi events count, and the SSID must equal the requested name in
				// double quotes; for example, hotspotSsid Mia_0a3f must appear as "Mia_0a3f".
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					WifiInfo wifiinfo = WifiUtiles.getConnectedWifi(context);
					Log.d(TAG, "connect ok" + SensitiveInfoHookUtils.invokeGetSSID(wifiinfo, "com.tencent.mia.networkconfig.softap.SoftAPConnect$2.onReceive"));
					
					if (isConnectSoftAP && info.isConnected() && hotspotSsid != null) {
						if ((SensitiveInfoHookUtils.invokeGetSSID(wifiinfo, "com.tencent.mia.networkconfig.softap.SoftAPConnect$2.onReceive")).equals("\"" + hotspotSsid + "\"")) {
							Log.d(TAG, "connect ok 1");
							// The timer is stopped as soon as the SSID matches, so the result
							// below is the only report for this attempt, even when the address
							// check fails.
							stopSoftAPConnectTimer();
							if(checkSoftAP(wifiinfo)) {
								if(listener != null) {
									isConnectSoftAP = false;
									listener.onSoftAPConnected();
								}
							} else {
								if(listener != null) {
									listener.onSoftAPConnectFailure();
								}
							}
						}
					}
				}
			}
		}
	};
	
	/**
	 * Prints the lowest byte first, so 0x012BA8C0 gives 192.168.43.1.
	 */
	private String intToIpV4(int value) {
		return (value & 0xFF) + "." + (value>>8 & 0xFF) + "." + (value>>16 & 0xFF) + "." + (value>>24 & 0xFF);
	}
	
	/**
	 * A null WifiInfo, or an address without 192.168.43 in it, yields false.
	 */
	private boolean checkSoftAP(WifiInfo wifiinfo) {
		Log.d(TAG, "checkSoftAP ok");
		if (wifiinfo != null) {
			int ip = wifiinfo.getIpAddress();
			Log.d(TAG, "wifi ip =" + ip);
			String strip = intToIpV4(ip);
			Log.d(TAG, "wifi ip =" + strip);

			if (!TextUtils.isEmpty(strip)) {
				if (strip.contains("192.168.43")) {
					return true;
				}
			}
		}
		return false;
	}
	

	/**
	 * Runs the task once, after periodMilliSeconds, on the Timer's background thread; the task
	 * clears isConnectSoftAP and reports failure.
	 */
	private void startSoftAPConnectTimer(int periodMilliSeconds) {
		if(mTimer == null) {
			mTimer = new Timer();
		}
		
		if(mTimerTask == null) {
			mTimerTask = new TimerTask() {
				
				@Override
				public void run() {
					isConnectSoftAP = false;
					if(listener != null) {
						Log.d(TAG, "out of timer");
						listener.onSoftAPConnectFailure();
					}
				}
			};
		}
		if(mTimer != null && mTimerTask != null) {
			Log.d(TAG, "start timer");
			mTimer.schedule(mTimerTask, periodMilliSeconds);
		}
	}

	/**
	 * Both fields are nulled so that the next start creates a fresh Timer and task, since
	 * cancelled ones cannot be scheduled again.
	 */
	private void stopSoftAPConnectTimer() {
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
}
