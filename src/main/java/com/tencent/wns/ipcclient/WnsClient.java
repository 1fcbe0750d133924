/*
 * Puts a client facade over the WNS service host: it validates caller arguments, builds the
 * RemoteData argument objects and forwards them to the inherited IPC calls (transfer, bindUid,
 * setPush, logout). Argument and mode failures take one of two paths: with a callback, a synthetic
 * result carrying code 536 (bad argument) or 901 (quick verification mode) is delivered at once;
 * without a callback, an IllegalArgumentException is thrown. Initialisation builds a Client,
 * validates it, and publishes it through WnsGlobal; only the main process also caches it to a
 * file, starts the service and tracks activity visibility. State changes reach callers through a
 * WnsObserver registered by setStatusCallback, which also records the last raw state.
 */
package com.tencent.wns.ipcclient;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.instrument.InstrumentLog;
import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.WnsAppInfo;
import com.tencent.wns.client.inte.WnsAsyncHttpRequest;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.data.Client;
import com.tencent.wns.http.BlackWhiteListHelper;
import com.tencent.wns.http.HttpUtil;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.util.WnsCrashProtectUtil;
import com.tencent.wns.util.WnsInfoCacheUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SocketFactory;

public class WnsClient extends WnsServiceHost implements WnsService {
    
    /**
     * Raw service state from the last onServerStateUpdate, kept for getWnsLastStatus and for the
     * old-state side of the 580 error report; it stays 0 until setStatusCallback has registered an
     * observer.
     */
    private int lastState = 0;

    @Override
    public void startWnsService() { 
        startService();
    }

    @Override
    public void stopWnsService() { 
        stopAndKillService();
    }

    @Override
    public int getWnsServicePid() { 
        return getServicePid();
    }

    @Override
    public void cancelRequest(int seqNo) {
        cancelTransfer(seqNo);
    }

    @Override
    public void reset() {
        // A reset is a logout that also tells the server, with no completion callback.
        RemoteData.LogoutArgs args = new RemoteData.LogoutArgs();
        args.setTellServer(true);
        logout(args, null);
    }

    @Override
    public void setBackgroundMode(boolean background) {
        // The flag is set once main-process init has registered lifecycle callbacks, and from then
        // on manual background changes are dropped.
        if (wnsProbeBackground)
            return;
        super.setBackground(background);
    }

    @Override
    public void setDebugIp(String host, int port) {
        // Host may be null or up to 256 chars; port must fall in 0..65535, or the call throws
        // before any state changes.
        if ((null != host && host.length() > 256) || port < 0 || port > 65535) {
            throw new IllegalArgumentException("host  or port is illegal , host = " + host + ", port=" + port);
        }
        String server = TextUtils.isEmpty(host) ? null : host + ":" + port;
        WnsClientLog.i("WnsClient", "Set Debug Server => " + server);
        setDebugServer(server);
        // setDebugServer is always called, but the extra parameter is pushed only while
        // isServiceAvailable returns true.
        if (isServiceAvailable()) {
            setExtraParams("wns.debug.ip", server);
        }
    }

    @Override
    public void reportDebugLog(String detail, long time, HashMap<String, String> externMap) {
        // detail is only length-checked here; the report arguments are built from time and
        // externMap alone.
        if (null != detail && detail.length() > 256) {
            throw new IllegalArgumentException("arg detail is illegal, detail=" + detail);
        }
        RemoteData.ReportLogArgs args = new RemoteData.ReportLogArgs();
        args.setStartTime(time);
        args.setExternMap(externMap);
        // The end time is the given time minus 86,400,000 ms, one day earlier than the start time.
        args.setEndTime(time - 24 * 60 * 60 * 1000);
        reportLog(args, null);
    }

    @Override
    public HttpClient getWnsHttpClient() {
        return HttpUtil.createHttpClient();
    }

    @Override
    public URL getWnsHttpUrl(String url) throws MalformedURLException {
        return HttpUtil.createWnsHttpUrl(url);
    }

    @Override
    public WnsAsyncHttpRequest createWnsAsyncHttpRequest(int requestType, String requestUrl) throws MalformedURLException {
        return HttpUtil.createWnsAsyncHttpRequest(requestType, requestUrl);
    }

    @Override
    public SocketFactory getWnsSocketFactory() {
        return HttpUtil.getWnsSocketFactory();
    }

    @Override
    public void enableDebugMode(boolean enable) {
    }

    @Override
    public int getWnsLastStatus() {
        // Shifts the raw state by one, so raw 0 gives 1 and raw 2 gives 3; with no status observer
        // registered this stays 1.
        return lastState + 1;
    }

    @Override
    public long getWid() {
        return super.getWid();
    }

    @Override
    public String getStatus() {
        return super.getStatus();
    }

    @Override
    public void initWnsWithAppInfo(int appId, String appVersion, String channelId, boolean quickVerificationMode) {
        // Passes whichDns as 0.
        initWnsWithAppInfo(appId, appVersion, channelId, quickVerificationMode, 0);
    }

    /**
     * Builds a Client with login type 7 from the arguments, then validates, caches, publishes and
     * inits it, in that order.
     */
    @Override
    public void initWnsWithAppInfo(int appId, String appVersion, String channelId, boolean quickVerificationMode, int whichDns) {
        WnsClientLog.d("WnsClient", "appid=" + appId + ",appVersion=" + appVersion + ",channelId=" + channelId + ",isQuickVerification=" + quickVerificationMode + ",whichDns=" + whichDns);
        Client client = new Client();
        client.setAppId(appId);
        client.setVersion(appVersion);
        client.setChannelId(channelId);
        client.setLoginType(7);
        client.setQuickVerificationMode(quickVerificationMode);
        client.setWhichDns(whichDns);
        // Validation runs first, so a channel id or version that is too long throws before
        // anything is saved to file, set globally or passed to init.
        checkClientInfo(client);
        WnsInfoCacheUtil.saveWnsInfoToFile(Global.getContext(), client);
        WnsGlobal.setClient(client);
        init(client);
    }

    @Override
    public void initAndStartWns(Application app, WnsAppInfo appInfo) {
        // Global must be initialised first, because the main-process path later reads
        // Global.getContext to save the client info.
        Global.init(app);
        //增加主进程启动位置检测
        InstrumentLog.instrumentFail();
        // Only the main process tracks activities, saves and inits the client and starts the
        // service; any other process just builds, checks and publishes a Client.
        if (ProcessUtils.isMainProcess(app)) {
            WnsClientLog.d("WnsClient", "init in main process");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Set before the callbacks are registered, so setBackgroundMode ignores calls from
                // this point on.
                wnsProbeBackground = true;
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // One started before these callbacks were registered (the splash, before
                    // App.lateInit) was not counted, so its stop is not counted either.
                    private final Set<Activity> started = new HashSet<>();

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        started.add(activity);
                        // Passes the flag left by the previous stop and then clears it, so only
                        // the start that directly follows a configuration-change stop is marked as
                        // ignorable; for example, on a rotation the stop sets it true and the
                        // recreated activity's start passes true.
                        updateActivityVisibleCount(true, mIgnoreActivityVisibleCountChange);
                        mIgnoreActivityVisibleCountChange = false;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Only activities recorded in onActivityStarted are counted down, keeping
                        // starts and stops paired.
                        if (!started.remove(activity)) {
                            return;
                        }
                        // The flag is kept so the following start can be matched with this stop.
                        mIgnoreActivityVisibleCountChange = isActivityConfigChanging(activity);
                        updateActivityVisibleCount(false, mIgnoreActivityVisibleCountChange);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
            }


            // Reuses the public init path, then the debug server setting, and starts the service
            // last so it starts with the published client.
            initWnsWithAppInfo(appInfo.getAppId(), appInfo.getAppVersion(), appInfo.getChannelId(), appInfo.isQuickVerification(), appInfo.getWhichDns());
            setDebugIp(appInfo.getDebugIp(), appInfo.getPort());
            startWnsService();
        } else {
            WnsClientLog.d("WnsClient", "initAndStartWns appid=" + appInfo.getAppId() + ",appVersion=" + appInfo.getAppVersion() + ",channelId=" + appInfo.getChannelId() + ",isQuickVerification=" + appInfo.isQuickVerification() + ",whichDns=" + appInfo.getWhichDns());
            // Same Client build as initWnsWithAppInfo, but without the file cache or init call.
            Client client = new Client();
            client.setAppId(appInfo.getAppId());
            client.setVersion(appInfo.getAppVersion());
            client.setChannelId(appInfo.getChannelId());
            client.setLoginType(7);
            client.setQuickVerificationMode(appInfo.isQuickVerification());
            client.setWhichDns(appInfo.getWhichDns());
            checkClientInfo(client);
            WnsGlobal.setClient(client);
        }
    }

    /**
     * Throws a NullPointerException for a null client and an IllegalArgumentException when channel
     * id or version exceeds 256 chars; null fields pass.
     */
    private void checkClientInfo(Client client) {
        if (null == client) {
            throw new NullPointerException("Client is null");
        }
        if (null != client.getChannelId() && client.getChannelId().length() > 256) {
            throw new IllegalArgumentException("app channelId len > 256 bytes");
        }
        if (null != client.getVersion() && client.getVersion().length() > 256) {
            throw new IllegalArgumentException("app version len > 256 bytes");
        }
    }

    @Override
    public int sendRequest(String cmd, int timeout, byte[] buff, IWnsCallback.WnsTransferCallback callback) {
        // Uses httpType 0.
        return sendRequest(cmd, timeout, buff, 0, callback);
    }

    @Override
    public int sendRequest(String cmd, int timeout, byte[] buff, int httpType, IWnsCallback.WnsTransferCallback callback) {
        // In quick verification mode no request is sent; the callback gets code 901 and -1 is
        // returned.
        if (getClient().isQuickVerificationMode()) {
            if (null != callback) {
                RemoteData.TransferResult re = new RemoteData.TransferResult();
                re.setInternalWnsCode(901);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onTransferFinished(re);

                return -1;
            } else {
                throw new IllegalArgumentException("quick verification mode does not support the operation, cmd=" + cmd + ",timeout=" + timeout + ",buff.len=" + (null == buff ? null : buff.length));
            }
        }

        // Rejects an empty cmd, a cmd whose trimmed form starts with a reserved prefix, a cmd over
        // 256 chars, a negative timeout, or a payload over 524,288 bytes (512 * 1024); a null
        // payload passes.
        if (TextUtils.isEmpty(cmd) || cmd.trim().startsWith("wnscloud") || cmd.trim().startsWith("wnstest") || cmd.length() > 256 || timeout < 0 || (null != buff && buff.length > 512 * 1024)) {

            if (null != callback) {
                RemoteData.TransferResult re = new RemoteData.TransferResult();
                re.setInternalWnsCode(536);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onTransferFinished(re);
                return -1;
            } else {
                throw new IllegalArgumentException("args illegal, cmd=" + cmd + ",timeout=" + timeout + ",buff.len=" + (null == buff ? null : buff.length));
            }
        }

        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        args.setCommand(cmd);
        args.setTimeout(timeout);
        args.setBusiData(buff);
        args.setHttpType(httpType);

        // Without a caller callback, transfer is given null and no crash or success record is
        // made.
        RemoteCallback.TransferCallback m = null;
        if (null != callback) {
            m = new RemoteCallback.TransferCallback() {

                @Override
                public void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult re) {					
                    // Records only while a context exists and isBackground is explicitly false; a
                    // null isBackground skips recording, but the caller callback is still invoked.
                    if (null != Global.getContext() && (isBackground != null && !isBackground)) {
                        if ((re.getWnsCode() == 5) || (re.getWnsCode() == 5)) {
                            WnsCrashProtectUtil.crashRecord();
                        } else {
                            WnsCrashProtectUtil.sucessRecord();
                        }
                    }

                    callback.onTransferFinished(re);
                }
            };
        }

        // Returns whatever transfer returns for the accepted request.
        return transfer(args, m);
    }

    @Override
    public void bind(String uid, IWnsCallback.WnsBindCallback callback) {
        if (getClient().isQuickVerificationMode()) {
            if (null != callback) {
                RemoteData.BindResult re = new RemoteData.BindResult();
                re.setInternalWnsCode(901);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onBindFinished(re);

                return;
            } else {
                throw new IllegalArgumentException("quick verification mode does not support the operation[bind]");
            }
        }
        // bind needs a non-empty uid of at most 256 chars.
        if (TextUtils.isEmpty(uid) || uid.length() > 256) {
            if (null != callback) {
                RemoteData.BindResult re = new RemoteData.BindResult();
                re.setInternalWnsCode(536);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onBindFinished(re);

                return;
            } else {
                throw new IllegalArgumentException("args illegal, uid=" + uid);
            }

        }
        // The args are final so the retry below can resend the same object.
        final RemoteData.BindArgs args = new RemoteData.BindArgs();
        args.setBind(true);
        args.setUid(uid);
        bindUid(args, null != callback ? new RemoteCallback.WnsInternalBaseCallback<RemoteData.BindArgs, RemoteData.BindResult>(new RemoteData.BindResult()) {

            @Override
            public void onReqFinished(RemoteData.BindResult re) {

                // A non-zero sub code that WnsError.canRetry accepts triggers exactly one more
                // bindUid; the second result goes to the caller unchecked, and without a caller
                // callback no retry happens.
                if (re.getWnsSubCode() != 0 && WnsError.canRetry(re.getWnsSubCode())) {
                    bindUid(args, new RemoteCallback.WnsInternalBaseCallback<RemoteData.BindArgs, RemoteData.BindResult>(new RemoteData.BindResult()) {

                        @Override
                        public void onReqFinished(RemoteData.BindResult re) {
                            callback.onBindFinished(re);

                        }
                    });
                } else {
                    callback.onBindFinished(re);
                }
            }
        } : null);
    }

    @Override
    public void unbind(String uid, IWnsCallback.WnsUnbindCallback callback) {
        if (getClient().isQuickVerificationMode()) {
            if (null != callback) {
                RemoteData.BindResult re = new RemoteData.BindResult();
                re.setInternalWnsCode(901);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onUnbindFinished(re);

                return;
            } else {
                throw new IllegalArgumentException("quick verification mode does not support the operation[unbind]");
            }
        }

        // Unlike bind, an empty or null uid is accepted here; only a uid over 256 chars is
        // rejected.
        if (!TextUtils.isEmpty(uid) && uid.length() > 256) {
            if (null != callback) {
                RemoteData.BindResult re = new RemoteData.BindResult();
                re.setInternalWnsCode(536);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onUnbindFinished(re);

                return;
            } else {
                throw new IllegalArgumentException("args illegal, uid=" + uid);
            }
        }

        final RemoteData.BindArgs args = new RemoteData.BindArgs();
        args.setBind(false);
        args.setUid(uid);
        bindUid(args, null != callback ? new RemoteCallback.WnsInternalBaseCallback<RemoteData.BindArgs, RemoteData.BindResult>(new RemoteData.BindResult()) {

            @Override
            public void onReqFinished(RemoteData.BindResult re) {

                // Same single retry as bind, judged on the sub code.
                if (re.getWnsSubCode() != 0 && WnsError.canRetry(re.getWnsSubCode())) {

                    bindUid(args, new RemoteCallback.WnsInternalBaseCallback<RemoteData.BindArgs, RemoteData.BindResult>(new RemoteData.BindResult()) {

                        @Override
                        public void onReqFinished(final RemoteData.BindResult re) {
                            callback.onUnbindFinished(re);
                        }

                    });

                } else {
                    callback.onUnbindFinished(re);
                }
            }
        } : null);
    }

    /**
     * Only one push token type is accepted, and only with a non-empty token; anything else gives
     * code 536 or a thrown exception.
     */
    @Override
    public void setThirdPartyPush(final PushTokenType type, final String token, IWnsCallback.WnsRegPushCallback callback) {
        // 目前只支持小米
        if (type != PushTokenType.Xiaomi || TextUtils.isEmpty(token)) {
            if (null != callback) {
                RemoteData.RegPushResult re = new RemoteData.RegPushResult();
                re.setInternalWnsCode(536);
                re.setInternalErrMsg(WnsError.getErrorMessage(re.getWnsSubCode()));
                callback.onRegPushFinished(re);

                return;
            } else {
                throw new IllegalArgumentException("args illegal, token=" + token + ", " + type);
            }
        }

        final RemoteData.RegPushArgs args = new RemoteData.RegPushArgs();
        args.setPushEnable(true);
        if (type == PushTokenType.Xiaomi) {
            args.setXiaomiID(token);
        }
        WnsClientLog.w("WnsClient", "SetThirdPartyPush " + type + ", token = " + token);
        setPush(args, null != callback ? new RemoteCallback.WnsInternalBaseCallback<RemoteData.RegPushArgs, RemoteData.RegPushResult>(new RemoteData.RegPushResult()) {

            @Override
            public void onReqFinished(RemoteData.RegPushResult re) {

                // The retry decision here uses getWnsCode rather than the sub code used by bind
                // and unbind; at most one retry is made.
                if (re.getWnsCode() != 0 && WnsError.canRetry(re.getWnsCode())) {
                    WnsClientLog.w("WnsClient", "retry once -> SetThirdPartyPush");
                    setPush(args, new RemoteCallback.WnsInternalBaseCallback<RemoteData.RegPushArgs, RemoteData.RegPushResult>(new RemoteData.RegPushResult()) {

                        @Override
                        public void onReqFinished(RemoteData.RegPushResult re) {
                            callback.onRegPushFinished(re);
                        }

                    });
                } else {
                    callback.onRegPushFinished(re);
                }
            }
        } : null);
    }

    @Override
    public void setStatusCallback(final WnsSDKStatusListener l) {
        // A null listener is ignored, and each non-null call registers another observer.
        if (null == l)
            return;
        addObserver(new WnsObserver() {

            @Override
            public void onAuthFailed(String name, int errcode) {
            }

            @Override
            public void onServerLoginFailed(long uin, int errcode, String errMsg) {
            }

            @Override
            public void onServerLoginSucc(long uin, int status) {
            }

            @Override
            public void onServerStateUpdate(int oldStatus, int newStatus) {
                // The listener sees the mapped old and new states before lastState is updated to
                // the new raw value.
                l.onWnsStateUpdate(transStatus(oldStatus), transStatus(newStatus));
                lastState = newStatus;
            }

            @Override
            public void onOtherEvent(Message msg) {
            }

            @Override
            public void onlineStateUpdate() {
            }

            @Override
            public void onWnsHeartbeat(int ret, long uin) { 
            }

            @Override
            public void onConfigUpdate(Map<String, Map<String, Object>> conifgMap) {
                // Config pushes are handed to the black/white list helper whenever this observer
                // is registered, whatever the listener does.
                BlackWhiteListHelper.getInstance().initConfig(conifgMap);
            }

            @Override
            public void onExpVersionLimit(int reasonCode, String reasonMsg, String forwardUrl) {
            }

            @Override
            public void onInternalError(int subCode, String isgErrMessage) {
                // Sub code 580 is reported as a move from the last known state to NeedAuthWifi,
                // without changing lastState.
                if (subCode == 580) {
                    l.onWnsStateUpdate(transStatus(lastState), WnsSDKStatus.NeedAuthWifi);
                }
            }

            @Override
            public void onSuicideTime(int pid) {                
            }

            @Override
            public void onServiceConnected(long srvConnTime) { 
            }
        });
    }

    /**
     * Maps raw states 0..3 to Disconnected, Connecting, Connected and NeedAuthWifi; any other
     * value, such as 7 or -1, falls back to Disconnected.
     */
    private WnsSDKStatus transStatus(int val) {
        WnsSDKStatus re = WnsSDKStatus.Disconnected;
        switch (val) {
            case 0:
                re = WnsSDKStatus.Disconnected;
                break;
            case 1:
                re = WnsSDKStatus.Connecting;
                break;
            case 2:
                re = WnsSDKStatus.Connected;
                break;
            case 3:
                re = WnsSDKStatus.NeedAuthWifi;
                break;
            default:
                re = WnsSDKStatus.Disconnected;
                break;
        }
        return re;
    }

}
