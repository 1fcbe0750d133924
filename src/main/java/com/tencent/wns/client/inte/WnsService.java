/*
 * Declares the calls an app makes on WNS: setup and start, requests addressed by command name and
 * tracked by the returned id, account binding, push registration, and HTTP or socket access routed
 * through WNS. The two initWnsWithAppInfo overloads take the same arguments, and the longer one
 * adds the DNS selector that WnsAppInfo also carries. Status changes reach the app through
 * WnsSDKStatusListener, while getWnsLastStatus and getStatus read the state on demand.
 */
package com.tencent.wns.client.inte;

import android.app.Application;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SocketFactory;

/**
 * The app's view of WNS: start it, send requests under a command, bind an app uid, and follow
 * its connection state.
 */
public interface WnsService {

    /** Connection state of WNS, as the raw service states 0..3 map to it. */
    enum WnsSDKStatus {
        Disconnected, Connecting, Connected, NeedAuthWifi
    }

    /** Told when the connection state changes. */
    interface WnsSDKStatusListener {
        void onWnsStateUpdate(WnsSDKStatus oldStatus, WnsSDKStatus newStatus);
    }

    /** Third-party push channels. */
    enum PushTokenType {
        Xiaomi, Huawei
    }

    void initAndStartWns(Application app, WnsAppInfo appInfo);

    void initWnsWithAppInfo(int appId, String appVersion, String channelId, boolean quickVerificationMode);

    void initWnsWithAppInfo(int appId, String appVersion, String channelId, boolean quickVerificationMode, int whichDns);

    void startWnsService();

    void stopWnsService();

    int getWnsServicePid();

    void setStatusCallback(WnsSDKStatusListener listener);

    /**
     * @return the request's id (for cancelRequest), or -1 when it was refused at once
     */
    int sendRequest(String cmd, int timeout, byte[] buff, IWnsCallback.WnsTransferCallback callback);

    /**
     * Adds an httpType argument to the shorter form; both return the id that cancelRequest
     * accepts.
     */
    int sendRequest(String cmd, int timeout, byte[] buff, int httpType, IWnsCallback.WnsTransferCallback callback);

    /**
     * Takes the id that sendRequest returned; the -1 of a refused request names nothing to cancel.
     */
    void cancelRequest(int seqNo);

    void bind(String uid, IWnsCallback.WnsBindCallback callback);

    void unbind(String uid, IWnsCallback.WnsUnbindCallback callback);

    void setThirdPartyPush(PushTokenType type, String token, IWnsCallback.WnsRegPushCallback callback);

    void reset();

    void setBackgroundMode(boolean background);

    /**
     * Takes the same host and port pair that WnsAppInfo.setDebugIp stores.
     */
    void setDebugIp(String host, int port);

    void reportDebugLog(String detail, long time, HashMap<String, String> externMap);

    HttpClient getWnsHttpClient();

    /**
     * Declared to throw MalformedURLException, so callers must handle URL text that cannot be
     * parsed.
     */
    URL getWnsHttpUrl(String url) throws MalformedURLException;

    WnsAsyncHttpRequest createWnsAsyncHttpRequest(int requestType, String requestUrl) throws MalformedURLException;

    SocketFactory getWnsSocketFactory();

    void enableDebugMode(boolean enable);

    int getWnsLastStatus();

    long getWid();

    String getStatus();
}
