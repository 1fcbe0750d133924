/*
 * Adapts a WNS client to the WanByteServiceInterface byte pipe. Outgoing messages are sent as
 * requests under a configured command, and responses, failures and pushes all go through one
 * shared WanByteCallback. Callers set the callback and the command before sendMessage, and call
 * setupWns to start the SDK and the push receiver. The receiver reads the callback through
 * getCallback. UID binding waits on the main thread until the client is connected.
 */
package com.tencent.mia.wns;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.voice.deviceconnector.pipes.wan.WanByteCallback;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteServiceInterface;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.inte.WnsAppInfo;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.ipcclient.WnsClient;

public class WnsServiceImpl implements WanByteServiceInterface {
    /**
     * Used without a null check by send results and pushes, so it must be set before either can
     * arrive.
     */
    private WanByteCallback callback;
    private final WnsService wns;

    /**
     * Command name for every request; while it is null, sendMessage sends nothing and only prints
     * a stack trace.
     */
    private String cmdOverlay;
    /**
     * Set only by the (ip, port) constructor; setupWns reads it to point the SDK at
     * debugIp:debugPort.
     */
    private boolean debugMode = false;
    private String debugIp;
    private int debugPort;

    public WnsServiceImpl() {
        wns = WnsClientFactory.getThirdPartyWnsService();
    }

    public WnsServiceImpl(String ip, int port) {
        this();
        this.debugMode = true;
        this.debugIp = ip;
        this.debugPort = port;
    }

    /**
     * Bound to the main looper, so bindUid retries run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void sendMessage(final byte[] msg, final int seq) {
        if (this.cmdOverlay != null) {
            IWnsCallback.WnsTransferCallback callback = new IWnsCallback.WnsTransferCallback() {
                @Override
                public void onTransferFinished(IWnsResult.IWnsTransferResult result) {
                    // Code 0 means success. The business payload is returned with the caller's seq
                    // so the reply can be matched to its request.
                    if (result.getWnsCode() == 0) {
                        WnsServiceImpl.this.callback.onMessageResponseRecv(result.getBusiBuffer(), seq);
                    } else {
                        // Any nonzero code, for example 3, is reported with its looked-up text; an
                        // unknown code appends the text "null".
                        WnsServiceImpl.this.callback.onMessageSendFailure(null, seq, "Wns pipe error: "
                                + result + ", msg: " + WnsErrorCode.getErrorMsg(result.getWnsCode()));
                    }
                }
            };
            wns.sendRequest(this.cmdOverlay, 60000, msg, callback);
        } else {
            new Exception("WnsPipe missing WNS_CMD").printStackTrace();
        }
    }

    public WanByteCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(WanByteCallback callback) {
        this.callback = callback;
    }

    public WnsServiceImpl setWnsCmdOverlay(String overlay) {
        this.cmdOverlay = overlay;
        return this;
    }

    public WnsService getWns() {
        return this.wns;
    }

    /**
     * While the client's getClient() is null, the call reposts itself every 500 ms and binds once
     * the client appears. If the client never connects, the retries keep going.
     */
    public void bindUid(final String uid, final IWnsCallback.WnsBindCallback callback) {
        Log.d("ContentValues", "bindUid " + uid);
        // retry later while the WNS client is not connected yet
        if (wns instanceof WnsClient && ((WnsClient) wns).getClient() == null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindUid(uid, callback);
                }
            }, 500L);
        } else {
            setUid(uid, callback);
        }
    }

    private void setUid(final String uid, final IWnsCallback.WnsBindCallback callback) {
        Log.d("ContentValues", "bindUidinternal " + uid);
        wns.bind(uid, callback);
    }

    public void unbindUid(final String uid, final IWnsCallback.WnsUnbindCallback callback) {
        wns.unbind(uid, callback);
    }

    /**
     * Passes the app id, version, channel and any debug address to the SDK, registers the status
     * listener and starts a push receiver tied to this instance. Returns this for chaining.
     */
    public WnsServiceImpl setupWns(Application application, int appid, String appVersion, String channelId,
                                   WnsService.WnsSDKStatusListener statusListener) {
        WnsService wns = WnsClientFactory.getThirdPartyWnsService();

        WnsAppInfo info = new WnsAppInfo().setAppId(appid).setAppVersion(appVersion).setChannelId(channelId);
        if (debugMode) {
            info.setDebugIp(debugIp, debugPort);
            Log.d("ContentValues", "wns running in debug mode " + debugIp + ":" + debugPort);
        }
        wns.setStatusCallback(statusListener);
        wns.initAndStartWns(application, info);
        new WnsPushReceiver(this).start();
        return this;
    }
}
