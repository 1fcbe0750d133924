/*
 * Stand-in for the Beacon analytics SDK's entry point. Analytics is not rebuilt: start only
 * checks its arguments and remembers the settings; nothing is sent anywhere.
 */
package com.tencent.beacon.event.open;

import android.content.Context;
import android.text.TextUtils;

public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();

    private String appVersion;
    private String channelID;
    private String appKey;
    private BeaconConfig config;
    private volatile boolean started = false;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void start(Context context, String appKey, BeaconConfig config) throws BeaconInitException {
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new BeaconInitException("context and app key are required");
        }
        this.appKey = appKey;
        this.config = config;
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
