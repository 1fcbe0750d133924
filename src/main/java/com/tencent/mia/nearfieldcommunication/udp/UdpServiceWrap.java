/*
 * Runs the UDP multicast service only while the device is on Wi-Fi. The constructor creates a
 * Wi-Fi multicast lock and starts the inner service at once if the current network type is wifi.
 * It also registers a connectivity receiver that calls setWifi on every change, and setWifi starts
 * or stops the inner service, acquiring or releasing the lock, only when the Wi-Fi state flips.
 * The class is itself the inner service's callback: it forwards received messages and send
 * failures to its own callback, and drops outgoing messages while off Wi-Fi.
 */
package com.tencent.mia.nearfieldcommunication.udp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tencent.mia.nearfieldcommunication.NetworkUtils;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;

import java.io.IOException;

public class UdpServiceWrap implements NfcByteServiceInterface, NfcByteCallback {

    private static final String TAG = UdpServiceWrap.class.getSimpleName();

    private final Context context;
    /**
     * Acquired in start and released in stop, in step with the inner service's sockets.
     */
    private final WifiManager.MulticastLock lock;

    private UdpServiceImpl udpService;

    private NfcByteCallback callback;
    /**
     * Gates sendMessage; it also lets setWifi tell whether a state change really happened.
     */
    private boolean wifi;

    public UdpServiceWrap(Context context) {
        this.context = context.getApplicationContext();
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        lock = wifi.createMulticastLock("Mia_Udp");
        udpService = new UdpServiceImpl();
        udpService.setCallback(this);
        // If start throws here, wifi stays false, so the next Wi-Fi connectivity broadcast tries
        // start again.
        if("wifi".equalsIgnoreCase(NetworkUtils.GetNetworkType(context))) {
            try {
                start();
                this.wifi = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        registerNetworkListener();
    }

    @Override
    public void onMessageRecv(byte[] message) {
        if(null != callback) {
            callback.onMessageRecv(message);
        }
    }

    @Override
    public void onMessageSendFailure(byte[] message) {
        if(null != callback) {
            callback.onMessageSendFailure(message);
        }
    }

    @Override
    public void sendMessage(byte[] message) {
        // While off Wi-Fi, messages are discarded without calling onMessageSendFailure.
        if(wifi) {
            udpService.sendMessage(message);
        }
    }

    private void start() throws IOException {
        lock.acquire();
        // The local IP is passed on so the inner service can skip datagrams this device sent
        // itself.
        String localIpAddress = NetworkUtils.getLocalIpAddress(context);
        udpService.start(localIpAddress);
    }

    private void stop() throws IOException{
        lock.release();
        udpService.stop();
    }

    @Override
    public void setCallback(NfcByteCallback callback) {
        this.callback = callback;
    }

    private void registerNetworkListener() {
        IntentFilter networkConnectFilter = new IntentFilter();
        networkConnectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetworkConnectChangedReceiver(), networkConnectFilter);
    }

    public void setWifi(boolean wifi) {
        try {
            // Acting only on a change keeps repeated broadcasts with the same state from
            // re-acquiring the lock or reopening sockets; the flag is still set even if start or
            // stop throws.
            if (this.wifi != wifi) {
                if (wifi) {
                    start();
                } else {
                    stop();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.wifi = wifi;
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    int netType = netInfo.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        setWifi(true);
                    } else {
                        setWifi(false);
                    }
                } else {
                    setWifi(false);
                }
            } else {
                setWifi(false);
            }
        }
    }
}
