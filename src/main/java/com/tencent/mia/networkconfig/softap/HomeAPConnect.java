/*
 * Joins a requested Wi-Fi network and reports the outcome through HomeAPConnectListener. Either
 * connect method starts the network switch, arms a one-shot timeout timer and registers a receiver
 * for network-state broadcasts. Whichever comes first decides the callback: a connection to the
 * expected SSID with a nonzero IP reports success, while a matching connection with no IP, or the
 * timer expiring, reports failure. homeAPSSID, isConnectHomeAP and the timer fields are shared
 * between the caller, the broadcast thread and the Timer thread.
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

public class HomeAPConnect {
    private static final String TAG = HomeAPConnect.class.getSimpleName();

    private Context context = null;
    private HomeAPConnectListener listener = null;
    /**
     * Set by a successful connect call and cleared once success is reported, so broadcasts
     * arriving outside an attempt are ignored.
     */
    private boolean isConnectHomeAP = false;
    private String homeAPSSID = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Prevents registering twice and prevents unregistering a receiver that was never registered,
     * which throws.
     */
    private boolean isRegister = false;

    public HomeAPConnect(Context ctx) {
        isConnectHomeAP = false;
        context = ctx;
        isRegister = false;
    }

    private void registerHomeAPConnect(Context ctx)
    {
        try
        {
            // mReceiver is null after destroy, so registration stays off from then on.
            if(ctx == null || mReceiver == null || isRegister) {
                return;
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            ctx.registerReceiver(mReceiver, intentFilter);

            isRegister = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setListener(HomeAPConnectListener l) {
        listener = l;
    }

    /**
     * Returns false and reports failure at once when the network cannot be enabled; otherwise the
     * result arrives later through the receiver, or through the timer after timeoutMs.
     */
    public boolean connectHomeAP(String ssid, int timeoutMs) {
        homeAPSSID = ssid;
        WifiUtiles.openWifi(context);
        boolean bRet = WifiUtiles.enableNetworkBySSID(context, ssid);
        if(bRet == false)
        {
            if(listener != null) {
                listener.onHomeAPConnectFailure();
            }
        } else {
            // Stop comes first because a TimerTask can be scheduled only once and a cancelled
            // Timer accepts no new tasks, so restarting needs fresh objects.
            stopHomeAPConnectTimer();
            startHomeAPConnectTimer(timeoutMs);

            registerHomeAPConnect(context);

            isConnectHomeAP = true;
        }

        return bRet;
    }

    /**
     * Only re-arms the timeout; the receiver and isConnectHomeAP are untouched, so a pending
     * connection can still finish through the receiver.
     */
    public void waitServerConnect(int timeoutMs) {
        stopHomeAPConnectTimer();
        startHomeAPConnectTimer(timeoutMs);
    }


    /**
     * Same flow as connectHomeAP, except the switch goes through
     * WifiUtiles.removeNetworkAndFallBack with netid instead of enabling the network by SSID.
     */
    public boolean connectHomeAPByReConnect(String ssid, int netid, int timeoutMs) {
        homeAPSSID = ssid;
        WifiUtiles.openWifi(context);
        Log.d(TAG, "connectHomeAPByReConnect=" + ssid);
        boolean bRet = WifiUtiles.removeNetworkAndFallBack(context, netid);
        if(bRet == false)
        {
            if(listener != null) {
                listener.onHomeAPConnectFailure();
            }
        } else {
            stopHomeAPConnectTimer();
            startHomeAPConnectTimer(timeoutMs);

            registerHomeAPConnect(context);

            isConnectHomeAP = true;
        }

        return bRet;
    }

    public void destroy() {
        stopHomeAPConnectTimer();
        try {
            if (isRegister && mReceiver != null && context != null) {
                context.unregisterReceiver(mReceiver);
                // Nulling the receiver makes registerHomeAPConnect return early from then on, so
                // this instance cannot listen again; unRegisterReceiver keeps the receiver for
                // reuse.
                mReceiver = null;
                isRegister = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void unRegisterReceiver()
    {
        try
        {
            if(isRegister &&  mReceiver != null && context != null)
            {
                context.unregisterReceiver(mReceiver);
                isRegister = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The literal equals WifiManager.NETWORK_STATE_CHANGED_ACTION, the only action the
            // filter registers.
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                NetworkInfo info = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if(info == null || info.getType() != ConnectivityManager.TYPE_WIFI)
                    return;

                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiinfo = WifiUtiles.getConnectedWifi(ctx);
                    Log.d(TAG, "" + SensitiveInfoHookUtils.invokeGetSSID(wifiinfo, "com.tencent.mia.networkconfig.softap.HomeAPConnect$2.onReceive"));
                    // The reported SSID is compared with homeAPSSID wrapped in double quotes; for
                    // example, MyHome must come back as "MyHome", quotes included.
                    if(isConnectHomeAP == true && info.isConnected() && SensitiveInfoHookUtils.invokeGetSSID(wifiinfo, "com.tencent.mia.networkconfig.softap.HomeAPConnect$2.onReceive").equals("\"" + homeAPSSID + "\""))
                    {
                        // The timeout is cancelled before deciding, so this attempt reports only
                        // one of success or failure.
                        stopHomeAPConnectTimer();
                        if(checkHomeAP(wifiinfo, homeAPSSID) == true)
                        {
                            if (listener != null) {
                                // The flag is cleared only when a listener exists; with no
                                // listener, later matching broadcasts keep entering this branch.
                                isConnectHomeAP = false;
                                listener.onHomeAPConnected();
                            }
                        }
                        else
                        {
                            if (listener != null) {
                                listener.onHomeAPConnectFailure();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds the dotted form starting from the lowest byte, matching the byte order of
     * WifiInfo.getIpAddress; for example, 0x0101A8C0 becomes 192.168.1.1.
     */
    private String intToIpV4(int ipInt)
    {
        StringBuilder sb = new StringBuilder();
        sb.append((ipInt & 0xFF)).append(".");
        sb.append((ipInt >>8 & 0xFF)).append(".");
        sb.append((ipInt >>16 & 0xFF)).append(".");
        sb.append((ipInt >>24 & 0xFF));
        return sb.toString();
    }

    private boolean checkHomeAP(WifiInfo wifiinfo, String ssid) {
        Log.d(TAG, "checkHomeAP=" + ssid);
        if(wifiinfo != null) {
            int ip = wifiinfo.getIpAddress();
            Log.d(TAG, "checkHomeAP ip=" + ip);
            // Zero means no address is assigned yet, which counts as failure. The built string is
            // never empty, so any nonzero address passes.
            if(ip != 0) {
                String host = intToIpV4(ip);
                Log.d(TAG, "checkHomeAP ipaddr=" + host);

                if(!TextUtils.isEmpty(host))
                    return true;
            }
        }

        return  false;
    }

    /**
     * Schedules a single failure callback after period ms on the Timer's own thread. Callers stop
     * the timer first, because scheduling an already scheduled task throws IllegalStateException.
     */
    private void startHomeAPConnectTimer(int period) {
        if(mTimer == null) {
            mTimer = new Timer();
        }
        if(mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if(listener != null) {
                        Log.d(TAG, "out of timer");
                        listener.onHomeAPConnectFailure();
                    }
                }
            };
        }

        if(mTimer != null && mTimerTask != null) {
            Log.d(TAG, "start timer");
            mTimer.schedule(mTimerTask, period);
        }
    }



    /**
     * Cancels and drops both objects so the next start creates new ones; it does nothing harmful
     * when no timer is running.
     */
    private void stopHomeAPConnectTimer() {
        Log.d(TAG, "stop timer");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
