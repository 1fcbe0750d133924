package com.tencent.mia.homevoiceassistant.mati;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.mutils.Log;

/**
 *
 * desc   : 采集SSID、BSSID信息
 */
public class MatiInvoker {
    private static final String TAG = "MatiInvoker";

    /**
     * 采集BSSID信息
     * @param instance 采集对象
     * @param usingName 采集点
     * @return  缓存中的BSSID信息
     */
    public static String invokeGetBSSID(WifiInfo instance, String usingName) {
        Log.d(TAG, "invokeGetBSSID, from " + usingName);
        // The result comes from MatiCache with the application context rather than from instance,
        // so every call site gets the same cached BSSID.
        return MatiCache.INSTANCE.getBssid(App.get()) ;
    }

    /**
     * 采集SSID信息
     * @param instance 采集对象
     * @param usingName 采集点
     * @return  缓存中的网络附加信息
     */
    public static String invokeGetNetworkExtraInfo(NetworkInfo instance, String usingName) {
        Log.d(TAG, "invokeGetNetworkExtraInfo, from " + usingName);
        // As with the BSSID, the extra info is read from MatiCache with the application context,
        // not from instance.
        return MatiCache.INSTANCE.getNetworkExtraInfo(App.get()) ;
    }
}
