/*
 * Sets up a device's Wi-Fi by way of the device's own soft access point. It scans for the device
 * hotspot and joins it, then sends the home network's IP, SSID, security type and password to the
 * hotspot gateway on port 8080. It then rejoins the home network and starts a binding thread. Each
 * stage is a helper that reports back through the listener methods here, and each callback tears
 * down the finished helper and starts the next one. Three java.util.Timer timeouts and per-stage
 * retry counters turn stalls into numbered onConfigureNetFailed codes. Callbacks share state
 * (hotspot SSID, device network id, payload), so startConfig must run first and stopConfig ends a
 * run.
 */
package com.tencent.mia.networkconfig.softap;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.cooee.CommRunnable;
import com.tencent.mia.networkconfig.cooee.ConfigureNetCallBack;
import com.tencent.mia.networkconfig.util.WifiUtiles;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoftAPConfigNet implements SoftAPFindListener, SoftAPConnectListener,
        SoftAPCommListener, HomeAPConnectListener {
    private static final String TAG = SoftAPConfigNet.class.getSimpleName();

    private Context context = null;
    private SoftApFind softApFind = null;
    private SoftAPConnect softAPConnect = null;
    private HomeAPConnect homeAPConnect = null;

    /**
     * Used as an int by startSoftAPComm and as a string by sendHomeAPInfo2Mia.
     */
    private static final int SERVER_PORT = 8080;
    private ConfigureNetCallBack mCallBack = null;

    /**
     * Payload sent to the device; stays null until startConfig gets past its SSID check.
     */
    private String allWifiStr = null;

    private String homeSsid = null;

    private CommRunnable commRunnable = null;
    /**
     * Each counter is reset when its stage begins and raised by that stage's failure callback to
     * choose between retrying and reporting.
     */
    private int retryTimesOfSoftAP = 0;

    private int retryTimesOfSoftAPComm = 0;

    private int retryTimesOfHomeAPConnect = 0;

    /**
     * Default hotspot name, replaced by whatever SSID onSoftAPFound reports.
     */
    private String mHotspotSsid = "AI-Ting";
    /**
     * -1 means no device network is recorded; set from connectSoftAP, used for reconnect and
     * removal, then cleared again.
     */
    private int mMiaDeviceNetworkId = -1;

    /**
     * Holds only the boolean returned by the latest home-network connect call.
     */
    private boolean isHomeAPConnect = false;

    /**
     * Field separator for allWifiStr, e.g. nIp 5, SSID Home, security 2, password abc gives
     * 5#D#Home#D#2#D#abc.
     */
    private static final String DIV_STR = "#D#";
    private static SoftAPConfigNet singleton;

    /**
     * Each timer is paired with its task; stop methods cancel and null both, so the next start
     * builds a fresh Timer and TimerTask, which Java requires because a cancelled or already
     * scheduled task cannot be scheduled again.
     */
    private Timer mConnectAndPairTimer = null;
    private TimerTask mConnectAndPairTask = null;

    private Timer mCommToSpeakerTimer = null;
    private TimerTask mCommToSpeakerTask = null;

    private Timer mSoftAPTimer = null;
    private TimerTask mSoftAPTask = null;
    /**
     * Set by onSoftAPCommSuccess; selects the retry policy used in onHomeAPConnectFailure.
     */
    private boolean isAdapterNewVersion = true;
    /**
     * Lazily creates one shared instance; only the context from the first call is kept, later ones
     * are ignored.
     */
    public static synchronized SoftAPConfigNet getSingleton(Context context) {
        if (singleton == null) {
            singleton = new SoftAPConfigNet(context);

        }
        return singleton;
    }

    public SoftAPConfigNet(Context context) {
        this.context = context;
    }

    public void startConfig(final String strSsid, final String strPwd, final int nIp,
                            ConfigureNetCallBack callBack) {
        // A null or blank SSID returns silently, with no callback and no timers started.
        if (null == strSsid || strSsid.trim().isEmpty()) {
            return;
        }
        Log.d(TAG, "startConfig"+strSsid);
        retryTimesOfSoftAP = 0;
        retryTimesOfSoftAPComm = 0;
        retryTimesOfHomeAPConnect = 0;
        homeSsid = strSsid;
        mCallBack = callBack;
        int nSecutityType = WifiUtiles.getSecutityTypeBySSID(context, strSsid);

        // ip#D#ssid#D#security#D#password
        allWifiStr = String.valueOf(nIp) + DIV_STR + strSsid + DIV_STR + Integer.toString(nSecutityType) + DIV_STR + strPwd;
        // Stopping first clears any timer left from an earlier run, since scheduling a used task
        // throws IllegalStateException.
        stopSoftAPTimer();
        // Overall limit of 300000 ms (five minutes); if not stopped it reports code 28.
        startSoftAPTimer(300000);

        if (softApFind == null) {
            softApFind = new SoftApFind(context);
        }
        softApFind.setListener(this);
        // The outcome arrives later through onSoftAPFound or onFindFailed.
        softApFind.startFind(20000);
    }

    public void stopConfig() {
        Log.d(TAG, "stopconfig"+homeSsid);
        stopAllTimer();
        if (softApFind != null) {
            softApFind.stopFind();
            softApFind = null;
        }
        if (softAPConnect != null) {
            softAPConnect.destroy();
            softAPConnect = null;
        }
        if (homeAPConnect != null) {
            homeAPConnect.destroy();
            homeAPConnect = null;
        }

        // The callback is detached before stopping so the runnable no longer reports into this
        // run.
        if (commRunnable!=null) {
            commRunnable.setLocalCallBack(null);
            commRunnable.stop(false);
            commRunnable = null;
        }
        // Clearing the callback makes any later failure path report nothing.
        mCallBack = null;
    }

    private void stopAllTimer() {
        stopSoftAPTimer();
        stopCommToSpeakerTimer();
        stopConnectAndPairTimer();
    }

    @Override
    public void onHomeAPConnected() {
        Log.d(TAG, "onHomeAPConnected");
        // The finished helper is destroyed before the binding stage begins.
        if (homeAPConnect != null) {
            homeAPConnect.destroy();
            homeAPConnect = null;
        }
        // 启动绑定线程
        startBindMsgThread(mCallBack);
    }

    @Override
    public void onHomeAPConnectFailure() {
        Log.d(TAG, "onHomeAPConnectFailure");
        retryTimesOfHomeAPConnect++;
        // Newer device: one extra attempt only. Trace: first failure, counter 1, reconnects for
        // 15000 ms; second failure, counter 2, returns with no callback, leaving the 60-second
        // pair timer to report code 26.
        if (isAdapterNewVersion) {
            if (homeAPConnect != null && homeSsid != null) {
                if(retryTimesOfHomeAPConnect > 1){
                    return;
                }
                // Releases the previous attempt's receiver before starting a new attempt.
                homeAPConnect.unRegisterReceiver();
                isHomeAPConnect = homeAPConnect.connectHomeAP(homeSsid, 15000);
            }
        }
        else{
            // Older device trace: counters 1 and 2 reconnect; 3 reports code 27 without retrying;
            // 4 or more destroys the helper and reports code 24.
            if (retryTimesOfHomeAPConnect > 3) {
                if (homeAPConnect != null) {
                    homeAPConnect.destroy();
                    homeAPConnect = null;
                }
                if (mCallBack != null) {
                    mCallBack.onConfigureNetFailed(24);
                }
            }
            else if(retryTimesOfHomeAPConnect==3){
                if (mCallBack != null) {
                    mCallBack.onConfigureNetFailed(27);
                }
            }
            else {
                if (homeAPConnect != null && homeSsid != null) {
                    homeAPConnect.unRegisterReceiver();
                    isHomeAPConnect = homeAPConnect.connectHomeAP(homeSsid, 15000);
                }
            }
        }
    }

    @Override
    public void onSoftAPCommSuccess(boolean isAdapterNewVersion) {
        Log.d(TAG, "onCommunicationSuccess");
        this.isAdapterNewVersion = isAdapterNewVersion;
        stopSoftAPComm();
        stopCommToSpeakerTimer();
        stopConnectAndPairTimer();
        // Sixty-second window for rejoining home and pairing; this is the only place code 26 is
        // armed.
        startConnectAndPairTimer(60000);

        if (homeAPConnect == null) {
            homeAPConnect = new HomeAPConnect(context);
        }
        retryTimesOfHomeAPConnect = 0;
        isHomeAPConnect = false;
        if(mMiaDeviceNetworkId!=-1) {
            Log.d(TAG, "network id="+mMiaDeviceNetworkId);
        }
        homeAPConnect.setListener(this);
        // Reconnects using the device network id recorded when the hotspot was joined.
        isHomeAPConnect = homeAPConnect.connectHomeAPByReConnect(homeSsid,
                mMiaDeviceNetworkId, 15000);

        // Cleared so later removal calls no longer point at the device network.
        mMiaDeviceNetworkId = -1;
    }

    @Override
    public void onSoftAPCommFailed() {
        Log.d(TAG, "onCommFail");
        stopSoftAPComm();
        stopCommToSpeakerTimer();
        // Also reached from the 20-second comm timer on its Timer thread, not only from the comm
        // helper.
        WifiUtiles.removeNetworkAndFallBack(context, mMiaDeviceNetworkId);
        if (mCallBack != null) {
            mCallBack.onConfigureNetFailed(23);
        }
    }

    @Override
    public void onSoftAPConnected() {
        if (softAPConnect != null) {
            softAPConnect.destroy();
            softAPConnect = null;
        }
        Log.d(TAG, "onSoftAPConnected"+homeSsid);
        retryTimesOfSoftAPComm = 0;
        stopCommToSpeakerTimer();
        // If the device does not answer within 20000 ms, the timer task calls onSoftAPCommFailed.
        startCommToSpeakerTimer(20000);
        startSoftAPComm();

    }

    @Override
    public void onSoftAPConnectFailure() {
        Log.d(TAG, "onSoftAPConnectFail");
        retryTimesOfSoftAP++;
        // Trace: first failure, counter 1, unregisters and reports 25, after which the caller may
        // call retryConnectHotSpot; second failure removes the device network and reports 22.
        // onSoftAPFound resets the counter.
        if (retryTimesOfSoftAP > 1) {
            if (softAPConnect != null) {
                softAPConnect.destroy();
                softAPConnect = null;
            }
            WifiUtiles.removeNetworkAndFallBack(context, mMiaDeviceNetworkId);
            if (mCallBack != null) {
                mCallBack.onConfigureNetFailed(22);
            }
        } else {
            if (softAPConnect != null && mHotspotSsid != null) {
                softAPConnect.unRegisterReceiver();
            }
            if (mCallBack != null) {
                mCallBack.onConfigureNetFailed(25);
            }
        }
    }

    /**
     * Public second attempt at the hotspot with an 8000 ms limit; its result returns through
     * onSoftAPConnected or onSoftAPConnectFailure.
     */
    public void retryConnectHotSpot(){
        if (softAPConnect != null && mHotspotSsid != null) {
            softAPConnect.unRegisterReceiver();
            softAPConnect.connectHotspot(8000);
        }
    }

    /**
     * Returns the default name whenever no SSID is stored.
     */
    public String getHotspotSsid(){
        if(mHotspotSsid != null) {
            return mHotspotSsid;
        }
        else
            return "AI-Ting";
    }

    public String getHomeSsid(){
        return homeSsid;
    }

    @Override
    public void onStartFind(int nTry) {
        Log.d(TAG, "onStartFindv times=" + nTry);
    }

    @Override
    public void onSoftAPFound(String strSoftAp) {
        Log.d(TAG, "onSoftAPFound" + strSoftAp);
        if (softApFind != null) {
            softApFind.stopFind();
            softApFind = null;
        }
        if (softAPConnect == null) {
            softAPConnect = new SoftAPConnect(context);
        }
        retryTimesOfSoftAP = 0;

        mMiaDeviceNetworkId = -1;
        mHotspotSsid = strSoftAp;
        softAPConnect.setListener(this);
        // connectSoftAP returns the network id that reconnect and removal use later.
        mMiaDeviceNetworkId = softAPConnect.connectSoftAP(strSoftAp, 8000);
    }

    @Override
    public void onFindFailed(int nMaxtry) {
        Log.d(TAG, "onFindFinish");
        if (softApFind != null) {
            softApFind.stopFind();
            softApFind = null;
        }
        if (mCallBack != null) {
            // Code 21: the scan ended without finding the device hotspot.
            mCallBack.onConfigureNetFailed(21);
        }
    }

    /**
     * Reads the DHCP gateway of the current Wi-Fi link; returns an empty string when no DHCP info
     * exists.
     */
    private String getGateWayIp(Context context) {
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        int nGatewayIp = dhcpInfo.gateway;
        String strIp = WifiUtiles.intToIpV4(nGatewayIp);

        return strIp;
    }

    /**
     * Sends the payload on a new thread to the gateway address, with the port given as text.
     */
    private void sendHomeAPInfo2Mia(Context context, String strUtf8) {
        // start thread to send the info
        String strDestIP = getGateWayIp(context);
        startSoftAPCommThread(strDestIP, Integer.toString(SERVER_PORT),
                strUtf8, this);

    }

    private void startSoftAPComm() {

        String strServerIP = getGateWayIp(context);
        if (TextUtils.isEmpty(strServerIP)) {
            // Fallback server address when the gateway cannot be read.
            strServerIP = "192.168.43.1";
        }
        // At most one comm session exists at a time; stopSoftAPComm clears the field so the next
        // hotspot connection can start a new one.
        if (mSoftAPComm == null) {
            mSoftAPComm = new SoftAPComm(context,
                    strServerIP, SERVER_PORT, allWifiStr, mHotspotSsid, this);
            mSoftAPComm.startComm();
        }
    }

    private void stopSoftAPComm() {
        if (mSoftAPComm != null) {
            mSoftAPComm.stopComm();
            mSoftAPComm = null;
        }
    }

    private void startBindMsgThread(ConfigureNetCallBack callBack) {
        // Reuses the shared CommRunnable with config type 3, and hands it the application context
        // so the long-lived singleton holds no shorter-lived context.
        commRunnable = CommRunnable.getSingleton();
        commRunnable.setLocalCallBack(callBack);
        commRunnable.setConfigNetType(3);
        commRunnable.setContext(context.getApplicationContext());
        Thread commThread = new Thread(commRunnable);
        commThread.start();
    }

    // 更改配对标志位
    public void setPairState(boolean isPair){
        // No effect until onHomeAPConnected has started binding.
        if(commRunnable != null){
            commRunnable.setPairState(isPair);
        }
    }

    // 提示是否完成网络配置
    public boolean isCommCompleted(){
        // Reports false until a binding runnable exists.
        boolean isComm = false;
        if(commRunnable != null){
            isComm = commRunnable.isCommCompleted();
        }
        return isComm;
    }


    private SoftAPComm mSoftAPComm = null;


    /**
     * Each call starts a new thread, and the runnable reports through the given listener.
     */
    private void startSoftAPCommThread(String strServerIP, String strServerPort, String strAllMsg,
                                       SoftAPCommListener commListener) {
        // start thread to send the info
        SoftAPCommRunnable softAPCommRunnable = new SoftAPCommRunnable(context,
                strServerIP, strServerPort, strAllMsg, mHotspotSsid, commListener);
        Thread thread = new Thread(softAPCommRunnable);
        thread.start();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean bindProcessToWifiNetwork(Context context) {
        // Below API 23 (M) it returns true without binding anything.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null)
                    return false;
                NetworkInfo info = connectivityManager.getNetworkInfo(activeNetwork);
                if (info == null)
                    return false;

                // Only when the active network is Wi-Fi does it bind the process to the first
                // other network in getAllNetworks and return true; every other path returns false.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    for (Network net : networks) {
                        if (!net.equals(activeNetwork)) {
                            connectivityManager.bindProcessToNetwork(net);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean unBindProcessToWifiNetwork(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // Passing null clears the process binding; the method returns true even if this
                // throws.
                connectivityManager.bindProcessToNetwork(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private String cleanSSID(String zsSSID) {
        if (null == zsSSID) {
            return null;
        }
        // Removes every double quote, so a stored SSID such as "Home" in quotes becomes Home.
        return zsSSID.replaceAll("\"", "");
    }

    /**
     * Removes the saved device network only when both its id and its unquoted SSID match, then
     * persists the change and clears the stored id.
     */
    private void removeNetworkAndFallBack() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> localList = wifiManager.getConfiguredNetworks();

        if (localList != null)
            for (WifiConfiguration localWifiConfiguration : localList) {
                if (mMiaDeviceNetworkId == localWifiConfiguration.networkId) {
                    if ((localWifiConfiguration.SSID != null)
                            && (cleanSSID(localWifiConfiguration.SSID).equals(mHotspotSsid))) {
                        wifiManager.removeNetwork(mMiaDeviceNetworkId);
                        wifiManager.saveConfiguration();
                        mMiaDeviceNetworkId = -1;
                    }
                }
            }
    }

    /**
     * Callers stop this timer first, so a fresh Timer and task are always scheduled here.
     */
    private void startConnectAndPairTimer(int nPeriodMillisecond) {
        if (mConnectAndPairTimer == null) {
            mConnectAndPairTimer = new Timer();
        }

        if (mConnectAndPairTask == null) {
            mConnectAndPairTask = new TimerTask() {
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.onConfigureNetFailed(26);
                    }
                }
            };
        }

        if (mConnectAndPairTimer != null) {
            Log.d(TAG, "startConnectAndPairTimer");
            mConnectAndPairTimer.schedule(mConnectAndPairTask, nPeriodMillisecond);
        }
    }

    private void stopConnectAndPairTimer() {
        Log.d(TAG, "stopConnectAndPairTimer");
        if (mConnectAndPairTimer != null) {
            // Cancelling the Timer ends its thread; cancelling the task as well stops a pending
            // run.
            mConnectAndPairTimer.cancel();
            mConnectAndPairTimer = null;
        }

        if (mConnectAndPairTask != null) {
            mConnectAndPairTask.cancel();
            mConnectAndPairTask = null;
        }
    }

    private void startCommToSpeakerTimer(int nPeriodMillisecond) {
        if (mCommToSpeakerTimer == null) {
            mCommToSpeakerTimer = new Timer();
        }

        if (mCommToSpeakerTask == null) {
            mCommToSpeakerTask = new TimerTask() {
                public void run() {
                    // Runs on the Timer thread. onSoftAPCommFailed cancels this same timer, which
                    // Java allows from inside a task, and the running task finishes normally.
                    onSoftAPCommFailed();
                }
            };
        }

        if (mCommToSpeakerTimer != null) {
            Log.d(TAG, "startCommToSpeakerTimer");
            mCommToSpeakerTimer.schedule(mCommToSpeakerTask, nPeriodMillisecond);
        }
    }

    private void stopCommToSpeakerTimer() {
        Log.d(TAG, "stopCommToSpeakerTimer");
        if (mCommToSpeakerTimer != null) {
            mCommToSpeakerTimer.cancel();
            mCommToSpeakerTimer = null;
        }

        if (mCommToSpeakerTask != null) {
            mCommToSpeakerTask.cancel();
            mCommToSpeakerTask = null;
        }
    }

    private void startSoftAPTimer(int nPeriodMillisecond) {
        if (mSoftAPTimer == null) {
            mSoftAPTimer = new Timer();
        }

        if (mSoftAPTask == null) {
            mSoftAPTask = new TimerTask() {
                public void run() {
                    // Code 28: the five-minute limit for the whole run has passed.
                    if (mCallBack != null) {
                        mCallBack.onConfigureNetFailed(28);
                    }
                }
            };
        }

        if (mSoftAPTimer != null) {
            Log.d(TAG, "startSoftAPTimer");
            mSoftAPTimer.schedule(mSoftAPTask, nPeriodMillisecond);
        }
    }

    private void stopSoftAPTimer() {
        Log.d(TAG, "stopSoftAPTimer");
        // Nulling both fields lets startSoftAPTimer build fresh ones on the next run.
        if (mSoftAPTimer != null) {
            mSoftAPTimer.cancel();
            mSoftAPTimer = null;
        }

        if (mSoftAPTask != null) {
            mSoftAPTask.cancel();
            mSoftAPTask = null;
        }
    }
}
