/*
 * Sets up the Mati library at app start. It turns off Mati's debug logging, installs a hook object
 * for sensitive device-info calls, then tells the library the user has accepted the privacy
 * policy. The hook object subclasses BaseSensitiveInfoHookApi, and each override logs which call
 * it handles along with the from argument. Every override except the SSID one then returns what
 * the base class gives. The SSID call is answered from MatiCache instead, so the value comes from
 * the cached read rather than from the WifiInfo passed in. init needs the Application, which the
 * SSID override keeps for its later cache reads.
 */
package com.tencent.mia.homevoiceassistant.mati

import android.app.Application
import android.content.ContentResolver
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.telephony.TelephonyManager

import com.selrevo.method.call.lib.Mati
import com.selrevo.method.call.lib.sensitive.BaseSensitiveInfoHookApi
import com.tencent.mia.mutils.Log

@Suppress("unused")
object MatiManager {
    const val TAG = "MatiManager"

    fun init(application: Application) {
        Mati.enableDebugLog(false)
        Mati.initSensitiveInfoHookApi(application, object : BaseSensitiveInfoHookApi() {
            // wifiInfo is not used. The answer is the cached SSID, or the unknown-SSID default
            // when no Wi-Fi info was read, and the cache may call initSSID, which registers the
            // connectivity receiver on first use.
            override fun invokeGetSSID(wifiInfo: WifiInfo, from: String): String {
                Log.d(TAG, "invokeGetSSID, from $from")
                return MatiCache.getSsid(application)
            }

            override fun invokeGetSerial(from: String?): String {
                Log.d(TAG, "invokeGetSerial, from $from")
                return super.invokeGetSerial(from)
            }

            override fun invokeGetMacAddress(wifiInfo: WifiInfo?, from: String?): String {
                Log.d(TAG, "invokeGetMacAddress, from $from")
                return super.invokeGetMacAddress(wifiInfo, from)
            }

            override fun invokeGetImei(
                telephonyManager: TelephonyManager?,
                from: String?
            ): String {
                Log.d(TAG, "invokeGetImei, from $from")
                return super.invokeGetImei(telephonyManager, from)
            }

            // This slot-index overload logs the same message as the one-argument version, so the
            // log does not show which overload ran or which slot was asked for.
            override fun invokeGetImei(
                telephonyManager: TelephonyManager?,
                slotIndex: Int,
                from: String?
            ): String {
                Log.d(TAG, "invokeGetImei, from $from")
                return super.invokeGetImei(telephonyManager, slotIndex, from)
            }

            override fun invokeGetInstalledApplications(
                packageManager: PackageManager?,
                flags: Int,
                from: String?
            ): MutableList<ApplicationInfo> {
                Log.d(TAG, "invokeGetInstalledApplications, from $from")
                return super.invokeGetInstalledApplications(
                    packageManager,
                    flags,
                    from
                )
            }

            override fun invokeGetInstalledPackages(
                packageManager: PackageManager?,
                flags: Int,
                from: String?
            ): MutableList<PackageInfo> {
                Log.d(TAG, "invokeGetInstalledPackages, from $from")
                return super.invokeGetInstalledPackages(packageManager, flags, from)
            }

            override fun invokeGetDeviceId(
                telephonyManager: TelephonyManager?,
                from: String?
            ): String {
                Log.d(TAG, "invokeGetDeviceId, from $from")
                return super.invokeGetDeviceId(telephonyManager, from)
            }

            override fun invokeGetDeviceModel(from: String?): String {
                Log.d(TAG, "invokeGetDeviceModel, from $from")
                return super.invokeGetDeviceModel(from)
            }

            // The setting name is logged too, so separate secure-setting reads can be told apart
            // in the log.
            override fun invokeGetSecureString(
                resolver: ContentResolver?,
                name: String?,
                from: String?,
            ): String {
                Log.d(TAG, "invokeGetSecureString $name, from $from")
                return super.invokeGetSecureString(
                    resolver,
                    name,
                    from
                )
            }
        })
        // Called last, once the hook object has been passed to initSensitiveInfoHookApi.
        Mati.userHasAllowPrivacyPolicy()
    }
}
