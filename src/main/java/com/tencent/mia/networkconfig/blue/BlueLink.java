/*
 * Sends Wi-Fi credentials to a nearby device over Bluetooth and reports the device's reply. start
 * begins discovery and arms a 120-second timeout on the handler. When a device named MIA_CONFIG is
 * found, it connects and cancels both discovery and the timeout. Once connected it sends ssid and
 * password, and the first message received back is passed as a string to onConfigureNetFinished
 * before everything stops. Connection loss, send failure, a connect failure after 30 seconds, or
 * the timeout each report onConfigureNetFailed(0) and stop.
 */
package com.tencent.mia.networkconfig.blue;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.nearfieldcommunication.blue.BlueConnectHelper;
import com.tencent.mia.nearfieldcommunication.blue.BlueConnectListener;
import com.tencent.mia.nearfieldcommunication.blue.discover.DiscoveryListener;
import com.tencent.mia.networkconfig.cooee.ConfigureNetCallBack;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;

public class BlueLink implements DiscoveryListener, NfcByteCallback, BlueConnectListener {

    private static final String TAG = BlueLink.class.getSimpleName();

    /**
     * Compared case-insensitively with each discovered device's name.
     */
    public static final String SPEEK_BLUE_NAME = "MIA_CONFIG";

    private final String ssid;
    private final String pwd;

    private final BlueConnectHelper helper;

    private final NfcByteServiceInterface pipeInterface;

    private ConfigureNetCallBack callback;

    /**
     * onDiscoveryFinish uses this to choose between restarting discovery and failing: a scan
     * ending 125000 ms after start exceeds 120000 and fails.
     */
    private long startDiscoveryTime;

    private static final int DISCOVERY_TIMEOUT = 120 * 1000;

    /**
     * Set when the target device is found; a connect failure 10 s later is ignored, while one
     * after 30 s is reported.
     */
    private long startConnectTime;

    private static final int CONNECT_TIMEOUT = 30 * 1000;

    private static final int REDISCOVERY_INTERVAL = 15 * 1000;

    /**
     * Stops onDiscoveryFinish from restarting discovery once the target has been matched.
     */
    private boolean found;

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that constructs BlueLink, which must therefore have one.
     */
    private WorkHandler handler;

    public BlueLink(Context context, String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
        helper = new BlueConnectHelper(context);
        pipeInterface = helper.getMessagePipe();
        helper.setMessageCallback(0, this);
        helper.setBlueConnectListener(this);
        helper.setDiscoveryListener(this);
        handler = new WorkHandler();
    }

    public void setDiscoveryCallback(ConfigureNetCallBack callback) {
        this.callback = callback;
    }

    public void start() {
        Log.d(TAG, "start");
        found = false;
        helper.startDiscovery();
        startDiscoveryTime = System.currentTimeMillis();
        scheduleDiscoveryTimeout(DISCOVERY_TIMEOUT);
    }

    public void stop() {
        Log.d(TAG, "stop");
        // Removing the pending timeout keeps a later timeout message from reporting failure after
        // a finish or a failure has already been reported.
        handler.removeMessages(WorkHandler.MSG_DISCOVERY_TIMEOUT);
        helper.cancelDiscovery();
        helper.stopBluetooth();
    }

    @Override
    public void onStartDiscovery() {
        Log.d(TAG, "onStartDiscovery");
    }

    @Override
    public void onBlueDeviceFound(BluetoothDevice device) {
        if(BlueLink.SPEEK_BLUE_NAME.equalsIgnoreCase(device.getName())) {
            found = true;
            Log.d(TAG, "found mia");
            helper.connectBlueServer(device);
            helper.cancelDiscovery();
            // With the discovery timeout removed, the connection phase is bounded only by the
            // CONNECT_TIMEOUT check in onConnectFailure.
            handler.removeMessages(WorkHandler.MSG_DISCOVERY_TIMEOUT);
            startConnectTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDiscoveryFinish() {
        Log.d(TAG, "onDiscoveryFinish");
        if(!found) {
            if((System.currentTimeMillis() - startDiscoveryTime) > DISCOVERY_TIMEOUT) {
                Log.w(TAG, "discovery timeout");
                if(null != callback) {
                    callback.onConfigureNetFailed(0);
                }
            }else {
                helper.startDiscovery();
            }
        }
    }

    @Override
    public void onDiscoveryCancel() {
        Log.d(TAG, "onDiscoveryCancel");
    }

    @Override
    public void onMessageRecv(byte[] message) {
        // Decoded with the platform default charset; any received message counts as success.
        final String sn = new String(message);
        if(null != callback) {
            callback.onConfigureNetFinished(sn);
        }
        stop();
    }

    @Override
    public void onMessageSendFailure(byte[] message) {
        if(null != callback) {
            callback.onConfigureNetFailed(0);
        }
        stop();
    }

    @Override
    public void onBlueConnected() {
        // Payload is ssid, the literal separator #D#, then pwd, encoded with the default charset;
        // ssid home and pwd 1234 give home#D#1234.
        String text = ssid +"#D#"+ pwd;
        pipeInterface.sendMessage(text.getBytes());
        Log.i(TAG, "write " + ssid);
    }

    @Override
    public void onConnectLost() {
        stop();
        if(null != callback) {
            callback.onConfigureNetFailed(0);
        }
    }

    @Override
    public void onConnectFailure() {
        long cost = System.currentTimeMillis() - startConnectTime;
        if(cost > CONNECT_TIMEOUT) {
            Log.w(TAG, "communicate timeout");
            if(null != callback) {
                callback.onConfigureNetFailed(0);
            }
            stop();
        }
    }

    private void scheduleDiscoveryTimeout(long delay) {
        // Removing first ensures at most one timeout message is pending.
        handler.removeMessages(WorkHandler.MSG_DISCOVERY_TIMEOUT);
        handler.sendEmptyMessageDelayed(WorkHandler.MSG_DISCOVERY_TIMEOUT, delay);
    }

    class WorkHandler extends Handler {
        static final int MSG_DISCOVERY_TIMEOUT = 2;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
            case MSG_DISCOVERY_TIMEOUT:
                // Fires only if neither a match nor stop removed the message within the delay.
                Log.d(TAG, "discovery timeout");
                if(null != callback) {
                    callback.onConfigureNetFailed(0);
                }
                stop();
                break;
                default:
                    break;
            }
        }

    }
}
