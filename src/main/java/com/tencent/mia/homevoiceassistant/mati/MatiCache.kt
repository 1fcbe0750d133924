/*
 * Caches the current Wi-Fi SSID and BSSID and the active network's extra info. Each value is read
 * from the system services the first time it is asked for, and kept until a connectivity broadcast
 * clears it. Each getter is synchronized on the object: it calls initSSID when its value is null,
 * then fills in a default if the read still gave nothing. initSSID registers its connectivity
 * receiver once, on the first read, and that receiver nulls all three values under the same lock
 * so the next getter reads afresh.
 */
package com.tencent.mia.homevoiceassistant.mati

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.tencent.mia.mutils.Log

@Suppress("unused")
object MatiCache {
    private const val DEFAULT_SSID = "<unknown ssid>"

    private const val DEFAULT_BSSID = "02:00:00:00:00:00"

    private const val DEFAULT_EXTRA_INFO = ""

    @Volatile
    private var sSsid: String? = null

    @Synchronized
    fun getSsid(application: Application): String {
        // One read fills all three values, so a later getBssid or getNetworkExtraInfo call finds
        // its value already set unless that read returned null.
        if (sSsid == null) {
            initSSID(application)
        }
        // With no Wi-Fi the default is stored here, so initSSID is not called again for it
        // until the network changes.
        if (sSsid == null) {
            sSsid = DEFAULT_SSID
        }
        return sSsid!!
    }

    @Volatile
    private var sBssid: String? = null

    @Synchronized
    fun getBssid(application: Application): String {
        if (sBssid == null) {
            initSSID(application)
        }
        if (sBssid == null) {
            sBssid = DEFAULT_BSSID
        }
        return sBssid!!
    }

    @Volatile
    private var sNetworkExtraInfo: String? = null

    @Synchronized
    fun getNetworkExtraInfo(application: Application): String {
        if (sNetworkExtraInfo == null) {
            initSSID(application)
        }
        if (sNetworkExtraInfo == null) {
            sNetworkExtraInfo = DEFAULT_EXTRA_INFO
        }
        return sNetworkExtraInfo!!
    }

    @Volatile
    private var receiverRegistered = false

    /**
     * Reads the current Wi-Fi (SSID, BSSID) and the active network's extra info once; a
     * connectivity change clears them so the next call reads again.
     */
    private fun initSSID(application: Application) {
        Log.d("MatiCache", "initSSID")
        if (!receiverRegistered) {
            // The flag is set before registering, so later reads never add a second receiver.
            receiverRegistered = true
            application.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // This locks the same monitor as the @Synchronized getters, so a reset cannot
                    // fall between a getter's null check and its fill.
                    synchronized(MatiCache) {
                        sSsid = null
                        sBssid = null
                        sNetworkExtraInfo = null
                    }
                }
            }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val wifiInfo = wifiManager?.connectionInfo
        // With no WifiManager or no connection info, SSID and BSSID stay null and the getters fall
        // back to their defaults.
        if (wifiInfo != null) {
            sSsid = wifiInfo.ssid
            sBssid = wifiInfo.bssid
        }
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A null manager or no active network leaves this null, which turns into the empty
        // default.
        sNetworkExtraInfo = connectivityManager?.activeNetworkInfo?.extraInfo
    }
}
