package com.tencent.mia.homevoiceassistant.mati

import android.app.Application

import com.tencent.mia.mutils.Log

@Suppress("unused")
object MatiCache {
    private const val DEFAULT_SSID = "<unknown ssid>"

    private const val DEFAULT_BSSID = "02:00:00:00:00:00"

    private const val DEFAULT_EXTRA_INFO = ""

    @Volatile
    private var sSsid: String? = null

    /**
     * Synchronized on MatiCache, so checking, init and storing the default happen as one step
     * across threads.
     */
    @Synchronized
    fun getSsid(application: Application): String {
        if (sSsid == null) {
            initSSID(application)
        }
        // initSSID sets nothing, so the default is stored here. After that the value is non-null
        // and initSSID is not called again for it.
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

    // Only logs; the cached values therefore fall back to their defaults.
    private fun initSSID(application: Application) {
        Log.d("MatiCache", "initSSID")
    }
}
