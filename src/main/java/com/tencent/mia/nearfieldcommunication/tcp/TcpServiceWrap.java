/*
 * Wraps a TCP service with framing and a handshake state machine for one side of a near-field
 * link, server or client as chosen at construction. Each frame is a version field, a two-byte
 * magic marking handshake or data, then the payload. Data payloads are AES-encoded with the state
 * machine's random key, and they are sent or delivered only once the handshake is established.
 * start derives the handshake keys and a service label from the description, starts listening or
 * discovery when on Wi-Fi, and registers a connectivity receiver that starts or stops TCP as Wi-Fi
 * comes and goes. Connect-state callbacks are replayed on the main looper, and reaching state 4
 * begins the handshake.
 */
package com.tencent.mia.nearfieldcommunication.tcp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.NetworkUtils;
import com.tencent.mia.nearfieldcommunication.tcp.handshake.AESEnDeCrypter;
import com.tencent.mia.nearfieldcommunication.tcp.handshake.BaseShakeStateMachine;
import com.tencent.mia.nearfieldcommunication.tcp.handshake.ClientShakeStateMachine;
import com.tencent.mia.nearfieldcommunication.tcp.handshake.ServerShakeStateMachine;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;
import com.tencent.voice.deviceconnector.utils.ByteUtils;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TcpServiceWrap implements NfcByteServiceInterface, NfcByteCallback, ConnectStateListener {

    private static final String TAG = TcpServiceWrap.class.getSimpleName();

    private static final short VERSION_1 = 0x01;
    private static final byte[] VERSION_1_BYTE = ByteUtils.short2ByteBE(VERSION_1);
    private static final int VERSION_LENGTH = VERSION_1_BYTE.length;
    protected static final byte[] HANDSHAKE_MAGIC_DATA = new byte[]{0x01, 0x02};
    protected static final byte[] DATA_MAGIC_DATA = new byte[]{0x01, 0x06};
    /**
     * Both magic arrays are two bytes long, so this one length serves as the magic field width for
     * either frame kind.
     */
    static final int HEADER_LENGTH = DATA_MAGIC_DATA.length;

    private final boolean server;
    private final Context context;
    private final Handler handler;
    private BaseShakeStateMachine baseShakeStateMachine;
    private TcpServiceImpl tcpService;
    private NetworkConnectChangedReceiver networkReceiver;

    private boolean wifi = false;
    /**
     * Both flags are volatile because the posted onConnectChanged runnable reads and writes them
     * without taking the object lock.
     */
    private volatile boolean started = false;
    /**
     * Set by stopTcp and cleared by startInternal; while set, a disconnect does not trigger an
     * automatic restart.
     */
    private volatile boolean stopFlag = false;

    private String serviceLabel;
    private String serviceDesc;
    /**
     * The three keys are set by computeKey on each start and stay null until start is first
     * called.
     */
    public String clientSynKey;
    public String serverAckKey;
    public String clientAckKey;
    /**
     * Counts handshake failures in a row; only onShakeSuccess resets it, and onHandShakeFailure
     * stops retrying at five.
     */
    private final AtomicInteger handShakeCount = new AtomicInteger();
    private NfcByteCallback callback;

    /**
     * Kept as one instance so removeCallbacks can cancel a pending delayed client handshake before
     * another is posted.
     */
    private Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            startHandShake();
        }
    };

    public TcpServiceWrap(Context context, boolean server) {
        this.context = context;
        this.server = server;
        // A main-looper handler, so onConnectChanged handling and the delayed client handshake
        // always run on the main thread.
        handler = new Handler(Looper.getMainLooper());

        tcpService = new TcpServiceImpl(context);
        tcpService.setCallback(this);
        tcpService.setConnectStateListener(this);
        // The state machine receives this wrapper, which owns the keys, sends frames and gets the
        // success and failure callbacks.
        baseShakeStateMachine = server ? new ServerShakeStateMachine(this) : new ClientShakeStateMachine(this);

    }

    public InetSocketAddress getClientSocketAddres() {
        return tcpService.getClientInetAddres();
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onMessageRecv(byte[] data) {
        int messageLength = 0;
        if (data != null) {
            messageLength = data.length;
        }
        // The payload must be at least one byte, so null frames and frames holding only version
        // and magic are dropped silently.
        if (messageLength > VERSION_LENGTH + HEADER_LENGTH) {
            byte[] versionBytes = new byte[VERSION_LENGTH];
            byte[] magicBytes = new byte[HEADER_LENGTH];
            byte[] messagerDataBytes = new byte[messageLength - VERSION_LENGTH - HEADER_LENGTH];

            System.arraycopy(data, 0, versionBytes, 0, versionBytes.length);
            short tcpVersion = ByteUtils.byte2ShortBE(versionBytes);
            // Frames with any other version are ignored.
            if (tcpVersion == VERSION_1) {
                //check magic data
                System.arraycopy(data, VERSION_LENGTH, magicBytes, 0, magicBytes.length);
                System.arraycopy(data, VERSION_LENGTH + HEADER_LENGTH, messagerDataBytes, 0, messageLength - VERSION_LENGTH - HEADER_LENGTH);
                // Before establishment a data-magic frame fails both branches and is dropped;
                // handshake frames still reach the state machine after establishment.
                if (baseShakeStateMachine.isEstablished() && Arrays.equals(magicBytes, DATA_MAGIC_DATA)) {
                    //握手成功之后，才开始消息通讯
                    if (callback != null) {
                        byte[] msgDecodeData = AESEnDeCrypter.decode(messagerDataBytes, baseShakeStateMachine.getRandomKey());
                        callback.onMessageRecv(msgDecodeData);
                    }
                } else if (Arrays.equals(magicBytes, HANDSHAKE_MAGIC_DATA)) {
                    //握手
                    baseShakeStateMachine.onShakeMessagerRecv(messagerDataBytes);
                }
            }
        }
    }

    @Override
    public void onMessageSendFailure(byte[] data) {
        // The TCP layer hands back the whole framed bytes, so the header is stripped here the same
        // way as on receive; routing uses the magic only, and the version bytes are copied but not
        // compared.
        int messageLength = 0;
        if (data != null) {
            messageLength = data.length;
        }
        if (messageLength > VERSION_LENGTH + HEADER_LENGTH) {
            byte[] versionBytes = new byte[VERSION_LENGTH];
            byte[] magicBytes = new byte[HEADER_LENGTH];
            byte[] messagerDataBytes = new byte[messageLength - VERSION_LENGTH - HEADER_LENGTH];

            System.arraycopy(data, 0, versionBytes, 0, versionBytes.length);
            System.arraycopy(data, VERSION_LENGTH, magicBytes, 0, magicBytes.length);
            System.arraycopy(data, VERSION_LENGTH + HEADER_LENGTH, messagerDataBytes, 0, messageLength - VERSION_LENGTH - HEADER_LENGTH);
            if (baseShakeStateMachine.isEstablished() && Arrays.equals(magicBytes, DATA_MAGIC_DATA)) {
                //握手成功之后，才开始消息通讯
                if (callback != null) {
                    // Decoding returns to the upper callback the plaintext it originally passed to
                    // sendMessage.
                    byte[] msgDecodeData = AESEnDeCrypter.decode(messagerDataBytes, baseShakeStateMachine.getRandomKey());
                    callback.onMessageSendFailure(msgDecodeData);
                }
            } else if (Arrays.equals(magicBytes, HANDSHAKE_MAGIC_DATA)) {
                baseShakeStateMachine.onShakeMessageSendFailure(messagerDataBytes);
            }
        }
    }

    @Override
    public void sendMessage(byte[] data) {
        // Before the handshake completes, data is dropped with only a log line, and no failure
        // callback fires.
        if (baseShakeStateMachine.isEstablished()) {
            //TODO, 发数据跟握手数据、是否需要区分
            byte[] encodeData = AESEnDeCrypter.encode(data, baseShakeStateMachine.getRandomKey());
            // If encoding yields null, nothing is sent.
            if (encodeData != null) {
                byte[] allSendData = new byte[VERSION_LENGTH + HEADER_LENGTH + encodeData.length];

                System.arraycopy(VERSION_1_BYTE, 0, allSendData, 0, VERSION_LENGTH);
                System.arraycopy(DATA_MAGIC_DATA, 0, allSendData, VERSION_LENGTH, HEADER_LENGTH);
                System.arraycopy(encodeData, 0, allSendData, VERSION_LENGTH + HEADER_LENGTH, encodeData.length);

                tcpService.sendMessage(allSendData);
            }
        } else {
            Log.v(TAG, "connection not established");
        }
    }

    @Override
    public void setCallback(NfcByteCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送握手消息
     */
    public void sendHandShakeMessage(byte[] data) {
        // Handshake frames carry the payload unencrypted and are sent whatever the handshake
        // state; data must not be null.
        byte[] allSendData = new byte[VERSION_LENGTH + HEADER_LENGTH + data.length];

        System.arraycopy(VERSION_1_BYTE, 0, allSendData, 0, VERSION_LENGTH);
        System.arraycopy(HANDSHAKE_MAGIC_DATA, 0, allSendData, VERSION_LENGTH, HEADER_LENGTH);
        System.arraycopy(data, 0, allSendData, VERSION_LENGTH + HEADER_LENGTH, data.length);
        tcpService.sendMessage(allSendData);
    }

    public void onShakeSuccess() {
        // A fresh count gives a later handshake failure the full retry budget again.
        handShakeCount.set(0);
    }

    /**
     * Stopping sets stopFlag so the disconnect callback does not restart on its own. The count is
     * only reset by onShakeSuccess, so the fifth failure in a row leaves the service stopped.
     */
    public void onHandShakeFailure() {
        int count = handShakeCount.incrementAndGet();
        Log.d(TAG, "onHandShakeFailure retry " + count);
        // stopTcp clears started first, otherwise startInternal would return early and the retry
        // would never happen.
        stopTcp();
        if (count < 5) {
            startInternal();
        }
    }

    private void startHandShake() {
        baseShakeStateMachine.shake();
    }

    public synchronized void stop() {
        stopTcp();
        if (networkReceiver != null) {
            // Unregistering stops network changes from restarting TCP; a later start registers a
            // new receiver.
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private synchronized void stopTcp() {
        // stopFlag is set before tcpService.stop so the disconnect callback, run later on the main
        // looper, sees it and does not restart.
        stopFlag = true;
        started = false;
        tcpService.stop();
    }

    private synchronized void startInternal() {
        Log.d(TAG, "startInternal started " + started);
        if (started) { // if discover or listen is already running then do nothing.
            return;
        }
        started = true;
        // Clearing the flag re-enables the automatic restart after a disconnect.
        stopFlag = false;
        // The Throwable only adds a stack trace to the log, showing which path triggered the
        // start.
        Log.d(TAG, "startInternal() " + serviceLabel, new Throwable());
        // The server listens under the label and the client discovers that same label, so both
        // must be started with the same description.
        if (server) {
            tcpService.listen(serviceLabel);
        } else {
            tcpService.discovery(serviceLabel);
        }
    }

    public void start(final String serviceDesc) {
        this.serviceDesc = serviceDesc;
        computeKey(serviceDesc);
        String desc_md5 = NetworkUtils.md5sum(serviceDesc);
        // The label is the first length/3 characters, rounded down, of the md5 string, so both
        // sides derive the same label from one description.
        serviceLabel = desc_md5.substring(0, desc_md5.length() / 3);
        // When not on Wi-Fi, nothing starts here; the connectivity receiver starts TCP once Wi-Fi
        // connects.
        if ("wifi".equalsIgnoreCase(NetworkUtils.GetNetworkType(context))) {
            wifi = true;
            startInternal();
        }
        registerNetworkListener();
    }

    private void computeKey(String serviceDesc) {
        int len = 0;
        // len is assigned inside the condition; a null description or one of four characters or
        // fewer falls back to fixed keys.
        if (serviceDesc == null || (len = serviceDesc.length()) <= 4) {
            clientSynKey = "syn";
            serverAckKey = "synack";
            clientAckKey = "ack";
        } else {
            // Example: "abcdefghi" (length 9) gives "abc", "def" and "gh", since the last slice
            // ends at len - 1 and the final character is not used.
            clientSynKey = serviceDesc.substring(0, len / 3);
            serverAckKey = serviceDesc.substring(len / 3, len * 2 / 3);
            clientAckKey = serviceDesc.substring(len * 2 / 3, len - 1);
        }
    }

    private synchronized void registerNetworkListener() {
        // The guard prevents a second registration when start is called again.
        if (networkReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public void setWifi(boolean isWifi) {
        // Only a change of network type acts, so repeated broadcasts with the same type do
        // nothing.
        if (this.wifi != isWifi) {
            if (isWifi) {
                startInternal();
            } else {
                // Leaving Wi-Fi goes through stopTcp, so stopFlag blocks the restart that the
                // resulting disconnect would otherwise cause.
                stopTcp();
            }
        }
        this.wifi = isWifi;
    }

    @Override
    public void onConnectChanged(final int preState, final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onConnectChanged preState " + preState + ", state " + state + ", stopFlag " + stopFlag);
                // Any drop to state 0 clears started and idles the state machine, so the next
                // startInternal is not skipped and a new handshake starts clean.
                if (state == 0) {
                    started = false;
                    baseShakeStateMachine.setIdle();
                }
                // Restarts only on a drop to 0 from a state other than 0 or 1, when no stop was
                // requested and the device is on Wi-Fi.
                if (preState != 0 && preState != 1 &&
                        state == 0 && !stopFlag) {
                    if (wifi) {
                        startInternal();
                    }
                } else if ((preState == 2 || preState == 3)
                        && state == 4) {
                    //server主动发起握手
                    if (server) {
                        // The server starts the handshake as soon as the connection reaches state
                        // 4.
                        startHandShake();
                    } else {
                        // The client waits 1000 ms; any pending run is removed first, so repeated
                        // transitions leave only one handshake scheduled.
                        handler.removeCallbacks(shakeRunnable);
                        handler.postDelayed(shakeRunnable, 1000L);
                    }
                }
            }
        });
    }

    /**
     * Maps connectivity broadcasts onto setWifi: only a connected Wi-Fi network counts as true,
     * while any other network, no network or another action counts as false.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                    .getAction())) {//如果网络状态改变
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();// 获取活动网络连接信息
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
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
