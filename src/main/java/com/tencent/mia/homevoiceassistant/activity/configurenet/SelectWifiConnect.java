/*
 * Connects the phone to a chosen Wi-Fi network and reports the outcome through
 * SelectWifiConnectListener. connectSelectWifi picks one of three paths based on Android version
 * and whether the network is already saved. Each path that gets a network id sets
 * isConnectSelectWifi, restarts a one-shot timeout timer and registers a broadcast receiver. The
 * receiver reports success on a CONNECTED broadcast for the target SSID, or -3 if the IP check
 * fails. The timer reports -2, a failed add or connect reports -1, and an authentication
 * supplicant error reports ERROR_AUTHENTICATING. Callers end with destroy or unRegisterReceiver,
 * because the receiver stays registered on the given context.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.homevoiceassistant.utils.CommonUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连接指定的wifi
 */
public class SelectWifiConnect {
    private static final String TAG = SelectWifiConnect.class.getSimpleName();
    private Context context = null;
    private SelectWifiConnectListener listener = null;
    /**
     * True between a successful add or connect and the first matching connected broadcast; while
     * it is false, connected broadcasts trigger no callback.
     */
    private boolean isConnectSelectWifi = false;
    private String homeSsid = null;
    /**
     * Target SSID set by connectSelectWifi and compared against the connected network's SSID in
     * quoted form.
     */
    private String  ssid = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Prevents registering the receiver twice and decides whether an unregister is attempted.
     */
    private boolean isRegister = false;

    public SelectWifiConnect(Context context, String homeSsid) {
        this.isConnectSelectWifi = false;
        this.context = context;
        this.homeSsid = homeSsid;
        this.isRegister = false;
    }

    public void setListener(SelectWifiConnectListener l) {
        this.listener = l;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // Network infos that are not Wi-Fi are ignored, so mobile data changes never
                    // reach the SSID check.
                    if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                        return;
                    }
                    // 表示wifi连接时的详细状态
                    ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).getDetailedState();
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiInfo wifiInfo = WifiUtiles.getConnectedWifi(context);
                        Log.d(TAG, "connect ok " + SensitiveInfoHookUtils.invokeGetSSID(wifiInfo,
                                "com.tencent.mia.homevoiceassistant.activity.configurenet.SelectWifiConnect$2.onReceive"));
                        if (isConnectSelectWifi && info.isConnected()&& (ssid!=null)) {
                            // The SSID returned for the connected network is wrapped in quotes, so
                            // a target of MyHome is matched against "MyHome" including the quote
                            // characters.
                            if (SensitiveInfoHookUtils.invokeGetSSID(wifiInfo,
                                    "com.tencent.mia.homevoiceassistant.activity.configurenet.SelectWifiConnect$2.onReceive")
                                    .equals("\"" + ssid + "\"")) {
                                Log.d(TAG, "connect ok really");
                                // The timer is stopped before the IP check, so a -2 timeout cannot
                                // follow either the success callback or the -3 failure.
                                stopSelectWifiConnectTimer();
                                if (connectSelectWifi(wifiInfo)) {
                                    if (listener != null) {
                                        // The flag is cleared only when a listener exists; after
                                        // that, repeated connected broadcasts do not report
                                        // success again.
                                        isConnectSelectWifi = false;
                                        listener.onSelectWifiConnected();
                                    }
                                } else {
                                    if (listener != null)
                                        listener.onSelectWifiConnectFailure(-3);
                                }
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {  // 监听用户输入的密码是否正确
                SupplicantState supl_state = ((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
                Log.i(TAG, "SUPPLICANT_STATE_CHANGED_ACTION errorNo:" + supl_state);
                int sup_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                Log.i(TAG, "SUPPLICANT_STATE_CHANGED_ACTION errorNo:" + sup_error);
                WifiInfo.getDetailedStateOf(supl_state);
                // This check ignores isConnectSelectWifi and leaves the timer running, so an
                // authentication failure can later be followed by a -2 timeout.
                if (listener != null && sup_error == WifiManager.ERROR_AUTHENTICATING) {
                    listener.onSelectWifiConnectFailure(WifiManager.ERROR_AUTHENTICATING);
                }
            }
        }
    };

    /**
     * 专注Wifi状态监听
     *
     * @param context
     */
    private void registerSelectWifiConnect(Context context) {
        try {
            // Registering only once keeps a second connect attempt from adding a duplicate
            // registration.
            if (context != null && !isRegister) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                context.registerReceiver(mReceiver, filter);
                isRegister = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a configuration from the SSID, password and security type and adds it; a network id
     * of -1 reports failure -1, and any other id arms the timer and receiver.
     */
    private int connectNewWifi(String ssid, String password, int security, int timeOutMilliseconds) {
        WifiConfiguration wifiConfig = WifiUtiles.createWifiInfo(context, ssid, password, security);
        int netId = WifiUtiles.addWifi(context, wifiConfig);
        if (netId == -1) {
            Log.d(TAG, "config wifi failed");
            if (listener != null)
                listener.onSelectWifiConnectFailure(-1);
        } else {
            Log.d(TAG, "config wifi ok");
            isConnectSelectWifi = true;
            // A Java TimerTask can be scheduled only once, and a cancelled Timer cannot schedule
            // again, so stopping first nulls both and lets start create fresh ones.
            stopSelectWifiConnectTimer();
            startSelectWifiConnectTimer(timeOutMilliseconds);
            registerSelectWifiConnect(context);
        }
        return netId;
    }

    private int connectReflectWifi(String ssid, String password, int security, int timeOutMilliseconds) {
        WifiConfiguration wifiConfig = WifiUtiles.createWifiInfo(context, ssid, password, security);
        // Same as connectNewWifi, except the configuration is added through
        // WifiUtiles.addReflectWifi.
        int netId = WifiUtiles.addReflectWifi(context, wifiConfig);
        if (netId == -1) {
            Log.d(TAG, "config wifi failed");
            if (listener != null)
                listener.onSelectWifiConnectFailure(-1);
        } else {
            Log.d(TAG, "config wifi ok");
            isConnectSelectWifi = true;
            stopSelectWifiConnectTimer();
            startSelectWifiConnectTimer(timeOutMilliseconds);
            registerSelectWifiConnect(context);
        }
        return netId;
    }

    private int connectExistsWifi(String ssid, int timeOutMilliseconds) {
        // Joins an already saved network by SSID alone; no password or security type is needed.
        int netId = WifiUtiles.connectNetworkBySSID(context, ssid);
        if (netId == -1) {
            Log.d(TAG, " connectExistsWifi config wifi failed");
            if (listener != null) {
                listener.onSelectWifiConnectFailure(-1);
            }
        } else {
            Log.d(TAG, "connectExistsWifi config wifi ok");
            isConnectSelectWifi = true;
            stopSelectWifiConnectTimer();
            startSelectWifiConnectTimer(timeOutMilliseconds);
            registerSelectWifiConnect(context);
        }
        return netId;
    }

    public int connectSelectWifi(String ssid, String password, int security, int timeOutMilliseconds) {
        int netId;
        this.ssid = ssid;
        Log.d(TAG, "connectSelectWifi = " + ssid);
        // Wi-Fi is switched on before any add or connect call.
        WifiUtiles.openWifi(context);
        // On M and above, a saved network is joined and a new one is added. Below L, the network
        // is added normally. Any other version uses the reflection path. Every path returns -1 on
        // failure.
        if (CommonUtils.platformIsAndroidMOrAbove()) {
            if (WifiUtiles.isWifiExists(context, ssid)) {
                Log.d(TAG, "in configure");
                netId = connectExistsWifi(ssid, timeOutMilliseconds);
            } else {
                Log.d(TAG, "not in configure");
                netId = connectNewWifi(ssid, password, security, timeOutMilliseconds);
            }
        } else {
            // 使用反射添加WIFI
            if (CommonUtils.platformIsAndroidLBelow()) {
                netId = connectNewWifi(ssid, password, security, timeOutMilliseconds);
            } else {
                netId = connectReflectWifi(ssid, password, security, timeOutMilliseconds);
            }
        }
        return netId;
    }

    public void destroy() {
        stopSelectWifiConnectTimer();
        try {
            if ((isRegister) &&  (mReceiver != null) && (context != null)) {
                context.unregisterReceiver(mReceiver);
                // Because mReceiver is nulled here, later calls to destroy or unRegisterReceiver
                // skip unregistering.
                mReceiver = null;
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike destroy, this keeps mReceiver, so a later connect attempt can register it again.
     */
    public void unRegisterReceiver() {
        try {
            if ((isRegister) &&  (mReceiver != null) && (context != null)) {
                context.unregisterReceiver(mReceiver);
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String intToIpV4(int i) {
        return ((i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF));
    }

    private boolean connectSelectWifi(WifiInfo wifiInfo) {
        Log.d(TAG, "connectSelectWifi ok");
        if (wifiInfo != null) {
            int ipAddres = wifiInfo.getIpAddress();
            Log.d(TAG, "wifi ip =" + ipAddres);
            String boardCastAddr = intToIpV4(ipAddres);
            Log.d(TAG, "wifi ip =" + boardCastAddr);
            if (!TextUtils.isEmpty(boardCastAddr)) {
                return true;
            }
        }
        return false;
    }

    private void startSelectWifiConnectTimer(int nMilliSeconds) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // The task runs on the Timer's own background thread, so
            // onSelectWifiConnectFailure(-2) is called off the main thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (listener != null) {
                        Log.d(TAG, "out of timer");
                        listener.onSelectWifiConnectFailure(-2);
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            Log.d(TAG, "start timer");
            // One-shot schedule: the task fires once after nMilliSeconds unless
            // stopSelectWifiConnectTimer runs first.
            mTimer.schedule(mTimerTask, nMilliSeconds);
        }
    }

    private void stopSelectWifiConnectTimer() {
        Log.d(TAG, "stop timer");
        if (mTimer != null) {
            // Cancelling ends the Timer's thread, which is why the field is nulled and a new Timer
            // is made on the next start.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
