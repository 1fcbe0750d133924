/*
 * Holds the app's start-up settings as plain fields. Every setter returns this so that calls can
 * be chained, and unset fields keep Java defaults (0, false, null).
 */
package com.tencent.wns.client.inte;

/**
 * What the app tells WNS about itself when it starts it, set in a chain.
 */
public class WnsAppInfo {
    private int appId;
    private String appVersion;
    private String channelId;
    private boolean quickVerification;
    /**
     * DNS selector passed on as given; its values are not interpreted here.
     */
    private int whichDns;
    private String debugIp;
    /**
     * Set only through setDebugIp, together with debugIp.
     */
    private int port;

    public WnsAppInfo setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public int getAppId() {
        return appId;
    }

    public WnsAppInfo setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public WnsAppInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public WnsAppInfo setQuickVerification(boolean quickVerification) {
        this.quickVerification = quickVerification;
        return this;
    }

    public boolean isQuickVerification() {
        return quickVerification;
    }

    public WnsAppInfo setWhichDns(int whichDns) {
        this.whichDns = whichDns;
        return this;
    }

    public int getWhichDns() {
        return whichDns;
    }

    /**
     * A server to use instead of the WNS access servers ("host:port" handed to the service).
     */
    public WnsAppInfo setDebugIp(String debugIp, int port) {
        this.debugIp = debugIp;
        this.port = port;
        return this;
    }

    public String getDebugIp() {
        return debugIp;
    }

    public int getPort() {
        return port;
    }
}
