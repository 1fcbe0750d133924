package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.net.NetworkInfo;

/**
 * Callbacks from SelectWifiConnect. The -2 timeout failure arrives on a Timer thread, not the main
 * thread.
 */
public interface SelectWifiConnectListener {
    /**
     * 选择的Wifi连接成功
     */
    public void onSelectWifiConnected();

    /**
     * Wi-Fi 状态信息
     *
     * @param state
     */
    public void onSelectWifiConnectState(NetworkInfo.DetailedState state);

    /**
     * Wi-Fi 连接失败
     *
     * @param errorCode
     */
    public void onSelectWifiConnectFailure(int errorCode);
}
