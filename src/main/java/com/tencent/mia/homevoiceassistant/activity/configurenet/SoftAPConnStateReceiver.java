/*
 * Watches Wi-Fi network-state broadcasts and, once the device is connected to a recognised device
 * hotspot, tells the listener whether the link's IP looks right. The owner sets the listener and a
 * hotspot SSID before the broadcasts arrive; onReceive needs the hotspot SSID to be non-null but
 * never compares its value. checkSoftAP makes the judgement: it turns the integer IP from WifiInfo
 * into dotted form with intToIpV4 and looks for the hotspot subnet prefix.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

/**
 * soft AP状态广播接收类
 */
public class SoftAPConnStateReceiver extends BroadcastReceiver {
    private SoftAPConnStateListener listener = null;
    private String hotspotSsid = null;

    /**
     * 处理热点并且IP检测
     * @param context 上下文
     * @param intent 意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Other states, such as connecting or disconnected, are ignored, so neither callback
            // fires for them.
            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                Log.d("confignet", "hotspot connect");

                WifiInfo wifiInfo = WifiUtiles.getConnectedWifi(context);
                Log.d("confignet", "hotspot connect" + hotspotSsid);
                // One name is matched as a substring anywhere in the SSID and the other two
                // exactly, including the surrounding double quotes the returned SSID string
                // carries.
                boolean isMiaAp = networkInfo.isConnected()
                        && hotspotSsid != null
                        && (
                        SensitiveInfoHookUtils.invokeGetSSID(wifiInfo, "com.tencent.mia.homevoiceassistant.activity.configurenet.SoftAPConnStateReceiver.onReceive").contains("Mia_")
                        || SensitiveInfoHookUtils.invokeGetSSID(wifiInfo, "com.tencent.mia.homevoiceassistant.activity.configurenet.SoftAPConnStateReceiver.onReceive").equals("\"Ting Ting\"")
                        || SensitiveInfoHookUtils.invokeGetSSID(wifiInfo, "com.tencent.mia.homevoiceassistant.activity.configurenet.SoftAPConnStateReceiver.onReceive").equals("\"AI-Ting\"")
                        );

                // A connection to any other network produces no callback at all.
                if (isMiaAp) {
                    // 连接后判断一下wifi是否真的可用
                    boolean isReallyConnected = checkSoftAP(wifiInfo);

                    if(isReallyConnected)
                    {
                        if (listener != null) {
                            listener.onSoftAPConnectOk();
                        }
                    }
                    else
                    {
                        if (listener != null) {
                            listener.onSoftAPConnectFail();
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param softAPSsid softAP热点名字
     */
    public void setHotspotSsid(String softAPSsid) {
        hotspotSsid = softAPSsid;
    }

    /**
     * 设置热点连接状态监听
     * @param hotspotConnStateListener
     */
    public void setListener(SoftAPConnStateListener hotspotConnStateListener) {
        this.listener = hotspotConnStateListener;
    }

    /**
     * @param ipInt integer类型的IP值
     * @return 转换后返回点分十进制IP
     */
    private String intToIpV4(int ipInt) {
        StringBuilder sb = new StringBuilder();
        // The low byte holds the first octet, so 0x04030201 becomes 1.2.3.4. Masking with 0xFF
        // after each arithmetic shift keeps a top byte such as 0xC0 at 192 instead of negative.
        sb.append(ipInt & 0XFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 检测Wifi是否真的已经连接
     * @param wifiInfo Wifi信息
     * @return 如果Wifi真的连接了则返回true，否则返回fasle
     */
    private boolean checkSoftAP(WifiInfo wifiInfo)
    {
        if(wifiInfo != null)
        {
            int wifiIp = wifiInfo.getIpAddress();
            String strWifiIp = intToIpV4(wifiIp);
            Log.d("confignet", "hotspot connect ip" + strWifiIp);
            // This is a contains test, so an address whose dotted text includes the prefix
            // anywhere passes; a null wifiInfo falls through to false.
            if(!TextUtils.isEmpty(strWifiIp) && strWifiIp.contains("192.168.43")
                    )
            {
                return true;
            }

        }

        return false;
    }
}
