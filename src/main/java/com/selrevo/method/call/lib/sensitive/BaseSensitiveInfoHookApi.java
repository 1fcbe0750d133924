/*
 * Serves as the redirect target for intercepted calls to identifier, telephony, network, package,
 * task, location, content and reflection APIs; each method takes the original receiver and
 * arguments plus the caller's package name. The identifier methods share one lookup order: the
 * static field if set, else the MMKV cache, else a reported call to the real API whose result is
 * cached. After that, later calls return the stored value without reaching the platform. Callers
 * matching the package black list only ever get stored values. Most other methods log, report
 * through ReportManager and pass the call through. invokeGetField and invokeMethod look up
 * reflective targets in UserConfigManager's replacement maps and call a configured substitute,
 * falling back to the original call on any failure.
 */
package com.selrevo.method.call.lib.sensitive;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.config.Type;
import com.selrevo.method.call.lib.config.UserConfigManager;
import com.selrevo.method.call.lib.sensitive.utils.LogUtils;
import com.selrevo.method.call.lib.sensitive.utils.MMKVHelper;
import com.selrevo.method.call.lib.sensitive.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * API for hook
 * <p>
 * Any unauthorized access to the sensitive API is redirected to this class
 */
@SuppressWarnings({"MissingPermission", "JavadocReference", "HiddenApi"})
public class BaseSensitiveInfoHookApi implements SensitiveInfoCallBack {


    // Process-wide copies of each identifier, shared by every instance and every hooked method.
    // Empty means not yet resolved. "unknown" marks a lookup that produced nothing, and because
    // only an empty value triggers a lookup, "unknown" stops further lookups for the rest of the
    // process.
    protected static String sAndroidID;
    protected static String sDeviceId;
    protected static String sSubscriberId;
    protected static String sSimSerialNumber;
    protected static String sDeviceModel;
    protected static String sSerial;
    protected static String sMacAddress;
    protected static String sImei;
    // Random fallback identifier used when the device ID or subscriber ID cannot be read;
    // getDeviceUUID fills it lazily and persists it under its own key.
    protected static String sDeviceUUID;
    /**
     * 包名black list
     */
    protected static List<String> sPackageBlackList;

    // MMKV keys under which each identifier is persisted, so a value resolved once survives
    // process restarts and is read back before any platform call is made.
    public static final String MATI_DEVICE_ID = "mati_device_id";
    public static final String MATI_MAC_ADDRESS = "mati_mac_address";
    public static final String MATI_IMEI = "mati_imei";
    public static final String MATI_ANDROID_ID = "mati_android_id";
    public static final String MATI_SIM_SERIAL_NUMBER_ID = "mati_simSerialNumber_id";
    public static final String MATI_DEVICE_MODEL = "mati_device_model";
    public static final String MATI_SERIAL = "mati_serial";
    public static final String MATI_SUBSCRIBER_ID = "mati_subscriber_id";

    // Each construction pushes whatever identifiers are already in the static fields into the
    // cache, so values resolved before MMKV was available get persisted once it is.
    public BaseSensitiveInfoHookApi() {
        restoreCacheSensitiveInfo();
    }

    // Only non-empty values are written, and for most keys the "unknown" marker is skipped too, so
    // it never lands in the cache as if it were real. Device ID and subscriber ID need no
    // "unknown" check because their fallback is a UUID, never that marker. If MMKV is unavailable
    // nothing is written.
    private void restoreCacheSensitiveInfo() {
        if (MMKVHelper.getMMKV() != null) {
            if (!TextUtils.isEmpty(sAndroidID) && !"unknown".equals(sAndroidID)) {
                saveSensitiveInfoCache(MATI_ANDROID_ID, sAndroidID);
            }
            if (!TextUtils.isEmpty(sDeviceId)) {
                saveSensitiveInfoCache(MATI_DEVICE_ID, sDeviceId);
            }
            if (!TextUtils.isEmpty(sSubscriberId)) {
                saveSensitiveInfoCache(MATI_SUBSCRIBER_ID, sSubscriberId);
            }
            if (!TextUtils.isEmpty(sSimSerialNumber) && !"unknown".equals(sSimSerialNumber)) {
                saveSensitiveInfoCache(MATI_SIM_SERIAL_NUMBER_ID, sSimSerialNumber);
            }
            if (!TextUtils.isEmpty(sDeviceModel) && !"unknown".equals(sDeviceModel)) {
                saveSensitiveInfoCache(MATI_DEVICE_MODEL, sDeviceModel);
            }
            if (!TextUtils.isEmpty(sSerial) && !"unknown".equals(sSerial)) {
                saveSensitiveInfoCache(MATI_SERIAL, sSerial);
            }
            if (!TextUtils.isEmpty(sMacAddress) && !"unknown".equals(sMacAddress)) {
                saveSensitiveInfoCache(MATI_MAC_ADDRESS, sMacAddress);
            }
            if (!TextUtils.isEmpty(sImei) && !"unknown".equals(sImei)) {
                saveSensitiveInfoCache(MATI_IMEI, sImei);
            }
        }

    }

    // Shorthand that uses "" as the default, so callers get "" for a missing key or an unavailable
    // store.
    public static String getSensitiveInfoCache(String key) {
        return getSensitiveInfoCache(key, "");
    }

    // Resolves in order: an empty key gives defaultValue, a missing MMKV instance gives
    // defaultValue with an error log, otherwise the stored string or defaultValue when the key has
    // never been written.
    public static String getSensitiveInfoCache(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (MMKVHelper.getMMKV() == null) {
            LogUtils.e("get " + key + " from mmkv  failed because context is null return default value");
            return defaultValue;
        }
        return MMKVHelper.getMMKV().decodeString(key, defaultValue);
    }

    // Maps null and "" to "", so identifier methods never return null to the hooked caller; for
    // example null gives "" and "abc" gives "abc".
    public static String getSafeSensitiveValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;

    }

    // Writes through to MMKV, which persists the value across restarts. When MMKV is not ready the
    // write is dropped with a log, and the value lives only in the static field until a later
    // constructor call copies it over.
    public static void saveSensitiveInfoCache(String key, String value) {
        if (MMKVHelper.getMMKV() == null) {
            LogUtils.e("save " + key + " in mmkv failed because context is null", true);
            return;
        }
        MMKVHelper.getMMKV().encode(key, value);
        LogUtils.e("save " + key + " in mmkv success with value = " + value, true);
    }

    /**
     * 设置黑名单
     *
     * @param packageBlackList 包路径
     */
    public static void setPackageBlackList(List<String> packageBlackList) {
        // Stores the caller's list reference as is. Passing null or an empty list turns off
        // black-list handling, since checkBlackList then always returns false.
        sPackageBlackList = packageBlackList;
    }

    /**
     * get from user aspired {@link android.provider.Settings.Secure#getString(ContentResolver, String)}
     *
     * @param cr       android native invoke param
     * @param name     android native invoke param
     * @param callFrom the invoker package name
     * @return redirect to Settings.Secure.getString
     */
    @Override
    synchronized public String invokeGetSecureString(ContentResolver cr, String name, String callFrom) {
        // A black-listed caller never reaches the platform and gets the android ID for any
        // requested name: the cached value, else the in-memory one, else "".
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_ANDROID_ID, getSafeSensitiveValue(sAndroidID));
        }
        // The name check ignores case, so any spelling of the android ID key takes the cached
        // path; every other name goes straight through.
        if (name != null && name.equalsIgnoreCase(Settings.System.ANDROID_ID)) {
            logStart("get android_id callFrom:" + callFrom);

            // Lookup order is memory, then cache, then the platform. The platform call and its
            // report happen only when both earlier tiers are empty.
            if (TextUtils.isEmpty(sAndroidID)) {
                sAndroidID = getSensitiveInfoCache(MATI_ANDROID_ID, "");
                if (TextUtils.isEmpty(sAndroidID)) {
                    ReportManager.reportMethodAccess("getString", "android/provider/Settings$Secure",
                            "invokeGetSecureString",
                            "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
                    sAndroidID = Settings.Secure.getString(cr, name);
                    // The platform result is saved before the "unknown" substitution below, so an
                    // empty result is never persisted as "unknown" and the next process will try
                    // the platform again.
                    saveSensitiveInfoCache(MATI_ANDROID_ID, sAndroidID);
                }
                if (TextUtils.isEmpty(sAndroidID)) {
                    // In memory the marker stops any further lookups for this process; this method
                    // returns it as is, not as "".
                    sAndroidID = "unknown";
                }
            }
            LogUtils.i("(getSecureString)getAndroidID:" + sAndroidID);
            return sAndroidID;
        } else {
            // Non-ID settings are neither cached nor black-listed; each call is reported and read
            // fresh.
            LogUtils.i("getSecureString:" + name);
            ReportManager.reportMethodAccess("getString", "android/provider/Settings$Secure",
                    "invokeGetSecureString",
                    "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
            return Settings.Secure.getString(cr, name);
        }
    }

    /**
     * @param cr       android native invoke param
     * @param name     android native invoke param
     * @param callFrom the invoker package name
     * @return redirect to @param name {@link Settings.System}
     */
    @Override
    synchronized public String invokeGetSystemString(ContentResolver cr, String name, String callFrom) {
        // Shares sAndroidID and the same cache key with the Secure variant, so whichever of the
        // two resolves the android ID first answers for both.
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_ANDROID_ID, getSafeSensitiveValue(sAndroidID));
        }
        if (name != null && name.equalsIgnoreCase(Settings.System.ANDROID_ID)) {
            logStart("get android_id callFrom:" + callFrom);

            if (TextUtils.isEmpty(sAndroidID)) {
                sAndroidID = getSensitiveInfoCache(MATI_ANDROID_ID, "");
                if (TextUtils.isEmpty(sAndroidID)) {
                    ReportManager.reportMethodAccess("getString", "android/provider/Settings$System",
                            "invokeGetSystemString",
                            "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
                    sAndroidID = Settings.System.getString(cr, name);
                    saveSensitiveInfoCache(MATI_ANDROID_ID, sAndroidID);
                }
                if (TextUtils.isEmpty(sAndroidID)) {
                    sAndroidID = "unknown";
                }
            }
            LogUtils.i("(getSystemString)getAndroidID:" + sAndroidID);
            return sAndroidID;
        } else {
            LogUtils.i("getSystemString:" + name);
            ReportManager.reportMethodAccess("getString", "android/provider/Settings$System",
                    "invokeGetSystemString",
                    "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
            return Settings.System.getString(cr, name);
        }
    }

    /**
     * 设备IMEI(device ID)
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return IMEI
     */
    @Override
    synchronized public String invokeGetDeviceId(TelephonyManager telephonyManager, String callFrom) {
        // The black-list check runs before any logging here. A matching caller gets the cached
        // device ID, else the in-memory one, else "".
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_DEVICE_ID, getSafeSensitiveValue(sDeviceId));
        }
        logStart("getDeviceId callFrom:" + callFrom);

        // Without a manager there is no lookup and no UUID fallback; the caller gets the current
        // value or "".
        if (telephonyManager == null) {
            LogUtils.e("invokeGetDeviceId  telephonyManager == null");
            return getSafeSensitiveValue(sDeviceId);
        }
        try {
            if (TextUtils.isEmpty(sDeviceId)) {
                sDeviceId = getSensitiveInfoCache(MATI_DEVICE_ID, "");
                if (TextUtils.isEmpty(sDeviceId)) {

                    ReportManager.reportMethodAccess("getDeviceId", "android/telephony/TelephonyManager",
                            "invokeGetDeviceId", "()Ljava/lang/String;");
                    // Reported first, then read from the platform. This read may throw, which is
                    // handled by the catch below.
                    sDeviceId = telephonyManager.getDeviceId();
                    // An empty platform result is replaced by the persisted device UUID and then
                    // cached under the device-ID key, so the same fallback is returned on every
                    // later call and after restarts.
                    if (TextUtils.isEmpty(sDeviceId)) {
                        // for loss device id
                        sDeviceId = getDeviceUUID();
                    }
                    saveSensitiveInfoCache(MATI_DEVICE_ID, sDeviceId);
                }
                LogUtils.i("invokeGetDeviceId sDeviceId == " + sDeviceId);
            }
        } catch (Exception e) {
            // Any exception from the lookup, such as a SecurityException when phone-state
            // permission is missing, falls back to the device UUID. That value is stable because
            // getDeviceUUID persists it under its own key, even though it is not written under the
            // device-ID key here.
            LogUtils.e("", e);
            sDeviceId = getDeviceUUID();
            LogUtils.i("invokeGetDeviceId getDeviceUUID sDeviceId == " + sDeviceId);
        }
        return getSafeSensitiveValue(sDeviceId);
    }

    /**
     * 获取IMSI
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return subscriber id (IMSI)
     */
    @Override
    synchronized public String invokeGetSubscriberId(TelephonyManager telephonyManager, String callFrom) {
        // Here the call is logged before the black-list check, so black-listed calls still appear
        // in the debug log.
        logStart("getSubscriberId callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_SUBSCRIBER_ID, getSafeSensitiveValue(sSubscriberId));
        }
        if (telephonyManager == null) {
            LogUtils.e("invokeGetSubscriberId telephonyManager == null");
            return getSafeSensitiveValue(sSubscriberId);
        }
        try {
            if (TextUtils.isEmpty(sSubscriberId)) {
                sSubscriberId = getSensitiveInfoCache(MATI_SUBSCRIBER_ID, "");
                if (TextUtils.isEmpty(sSubscriberId)) {

                    ReportManager.reportMethodAccess("getSubscriberId", "android/telephony/TelephonyManager",
                            "invokeGetSubscriberId", "()Ljava/lang/String;");
                    // Same three-tier lookup as the device ID. An empty result or an exception
                    // also falls back to getDeviceUUID, so device ID and subscriber ID can hold
                    // the same UUID string.
                    sSubscriberId = telephonyManager.getSubscriberId();
                    if (TextUtils.isEmpty(sSubscriberId)) {
                        sSubscriberId = getDeviceUUID();
                    }
                    saveSensitiveInfoCache(MATI_SUBSCRIBER_ID, sSubscriberId);
                }
                LogUtils.i("invokeGetSubscriberId  sSubscriberId == " + sSubscriberId);
            }
        } catch (Exception e) {
            LogUtils.e("", e);
            sSubscriberId = getDeviceUUID();
            LogUtils.i("invokeGetSubscriberId getDeviceUUID  sSubscriberId == " + sSubscriberId);
        }
        return getSafeSensitiveValue(sSubscriberId);
    }

    /**
     * device simSerialNumber
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return SIM card serial number
     */
    @Override
    public String invokeGetSimSerialNumber(TelephonyManager telephonyManager, String callFrom) {
        // Follows the same pattern, but its fallback is the "unknown" marker rather than a UUID.
        logStart("getSimSerialNumber callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_SIM_SERIAL_NUMBER_ID, getSafeSensitiveValue(sSimSerialNumber));
        }
        if (telephonyManager == null) {
            LogUtils.e("invokeGetSimSerialNumber telephonyManager or context == null");
            return getSafeSensitiveValue(sSimSerialNumber);
        }
        try {
            if (TextUtils.isEmpty(sSimSerialNumber)) {
                sSimSerialNumber = getSensitiveInfoCache(MATI_SIM_SERIAL_NUMBER_ID, "");
                if (TextUtils.isEmpty(sSimSerialNumber)) {

                    ReportManager.reportMethodAccess("getSimSerialNumber", "android/telephony/TelephonyManager",
                            "invokeGetSimSerialNumber", "()Ljava/lang/String;");
                    // Only a non-empty serial is persisted. An empty one becomes "unknown" in
                    // memory only, so a later process retries the platform.
                    sSimSerialNumber = telephonyManager.getSimSerialNumber();
                    if (!TextUtils.isEmpty(sSimSerialNumber)) {
                        saveSensitiveInfoCache(MATI_SIM_SERIAL_NUMBER_ID, sSimSerialNumber);
                    } else {
                        sSimSerialNumber = "unknown";
                    }
                }
                LogUtils.i("invokeGetSimSerialNumber  sSimSerialNumber == " + sSimSerialNumber);
            }
        } catch (Exception e) {
            LogUtils.e("", e);
            // An exception also sets "unknown", which blocks retries for the rest of this process
            // because only an empty value triggers a lookup.
            sSimSerialNumber = "unknown";
        }
        return getSafeSensitiveValue(sSimSerialNumber);
    }

    /**
     * device imei
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return device IMEI
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String invokeGetImei(TelephonyManager telephonyManager, String callFrom) {
        // There is no null check on telephonyManager here. When memory and cache are both empty,
        // the platform call below is made on whatever was passed.
        logStart("getImei callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_IMEI, getSafeSensitiveValue(sImei));
        }
        if (TextUtils.isEmpty(sImei)) {
            sImei = getSensitiveInfoCache(MATI_IMEI, "");
            if (TextUtils.isEmpty(sImei)) {

                ReportManager.reportMethodAccess("getImei", "android/telephony/TelephonyManager", "invokeGetImei",
                        "()Ljava/lang/String;");
                // Both getImei overloads share sImei and the MATI_IMEI key, so only the first
                // lookup is made; later calls of either overload return that same value.
                sImei = telephonyManager.getImei();
                // The raw result is persisted before the "unknown" check, so an empty result is
                // stored as empty and looked up again next process.
                saveSensitiveInfoCache(MATI_IMEI, sImei);
            }
            if (TextUtils.isEmpty(sImei)) {
                sImei = "unknown";
            }
        }
        LogUtils.i("invokeGetImei  sImei == " + sImei);
        return getSafeSensitiveValue(sImei);
    }

    /**
     * device imei
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return device imei code
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String invokeGetImei(TelephonyManager telephonyManager, int slotIndex, String callFrom) {
        // Logs the slot index first, then the same short message as the slot-less overload.
        logStart("getImei callFrom:" + callFrom + "\n" + "with params：" + "\n" + "   slotIndex = " + slotIndex);

        logStart("getImei callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_IMEI, getSafeSensitiveValue(sImei));
        }
        if (TextUtils.isEmpty(sImei)) {
            // Because the value and its key are shared, the slot index matters only for the first
            // lookup. For example, if getImei(1) runs first, a later getImei(0) returns slot 1's
            // value.
            sImei = getSensitiveInfoCache(MATI_IMEI, "");
            if (TextUtils.isEmpty(sImei)) {

                ReportManager.reportMethodAccess("getImei", "android/telephony/TelephonyManager", "invokeGetImei",
                        "(I)Ljava/lang/String;");
                sImei = telephonyManager.getImei(slotIndex);
                saveSensitiveInfoCache(MATI_IMEI, sImei);
            }
            if (TextUtils.isEmpty(sImei)) {
                sImei = "unknown";
            }
        }
        LogUtils.i("invokeGetImei  sImei == " + sImei);
        return getSafeSensitiveValue(sImei);
    }


    /**
     * tel number
     *
     * @param telephonyManager invoke param
     * @param callFrom         the invoker package name
     * @return tel number
     */
    @Override
    public String invokeGetLine1Number(TelephonyManager telephonyManager, String callFrom) {
        // Reported and passed through on every call, with no caching, logging or black-list check.
        ReportManager.reportMethodAccess("getLine1Number", "android/telephony/TelephonyManager",
                "invokeGetLine1Number", "()Ljava/lang/String;");
        return telephonyManager.getLine1Number();
    }

    /**
     * get device model
     *
     * @param callFrom the invoker package name
     * @return device model
     */
    @Override
    synchronized public String invokeGetDeviceModel(String callFrom) {
        // Same memory, cache, platform order as the other identifiers, except that the platform
        // source is a static Build field, reported as a field access rather than a method call.
        logStart("model  callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_DEVICE_MODEL, getSafeSensitiveValue(sDeviceModel));
        }
        if (TextUtils.isEmpty(sDeviceModel)) {
            sDeviceModel = getSensitiveInfoCache(MATI_DEVICE_MODEL, "");
            if (TextUtils.isEmpty(sDeviceModel)) {

                ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
                // Build.MODEL needs no permission and no receiver, so this branch cannot throw and
                // needs no try block.
                sDeviceModel = Build.MODEL;
                saveSensitiveInfoCache(MATI_DEVICE_MODEL, sDeviceModel);
            }
            if (TextUtils.isEmpty(sDeviceModel)) {
                sDeviceModel = "unknown";
            }
        }
        LogUtils.i("invokeGetDeviceModel  sDeviceModel == " + sDeviceModel);
        return getSafeSensitiveValue(sDeviceModel);
    }

    /**
     * get device MacAddress for wifi info
     *
     * @param wifiInfo invoke param
     * @param callFrom the invoker package name
     * @return MacAddress
     */
    @Override
    public String invokeGetMacAddress(WifiInfo wifiInfo, String callFrom) {
        // The MAC address is looked up once, through the WifiInfo passed in by the first caller
        // that reaches the platform tier. Every later call returns that stored value, whatever
        // WifiInfo it passes.
        logStart("invokeGetMacAddress callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_MAC_ADDRESS, getSafeSensitiveValue(sMacAddress));
        }
        if (TextUtils.isEmpty(sMacAddress)) {
            sMacAddress = getSensitiveInfoCache(MATI_MAC_ADDRESS, "");
            if (TextUtils.isEmpty(sMacAddress)) {

                ReportManager.reportMethodAccess("getMacAddress", "android/net/wifi/WifiInfo",
                        "invokeGetMacAddress", "()Ljava/lang/String;");
                sMacAddress = wifiInfo.getMacAddress();
                // Persisted before the "unknown" substitution, so an empty address is never stored
                // as the marker.
                saveSensitiveInfoCache(MATI_MAC_ADDRESS, sMacAddress);
            }
            if (TextUtils.isEmpty(sMacAddress)) {
                sMacAddress = "unknown";
            }
        }
        LogUtils.i("invokeGetMacAddress  sMacAddress == " + sMacAddress);
        return getSafeSensitiveValue(sMacAddress);
    }

    /**
     * get wifi info ssid
     *
     * @param wifiInfo invoke param
     * @param callFrom the invoker package name
     * @return ssid name
     */
    @Override
    public String invokeGetSSID(WifiInfo wifiInfo, String callFrom) {
        // Passed through without logging.
        ReportManager.reportMethodAccess("getSSID", "android/net/wifi/WifiInfo", "invokeGetSSID",
                "()Ljava/lang/String;");
        // Read fresh on every call; the SSID is neither cached nor checked against the black list.
        return wifiInfo.getSSID();
    }

    /**
     * get device serial
     *
     * @param callFrom the invoker package name
     * @return device serial
     */
    @Override
    public String invokeGetSerial(String callFrom) {
        // Serves both the Build.SERIAL field and the Build.getSerial method, so both hooked forms
        // share one stored value.
        logStart("Build.SERIAL or Build.getSerial  callFrom:" + callFrom);
        if (checkBlackList(callFrom)) {
            return getSensitiveInfoCache(MATI_SERIAL, getSafeSensitiveValue(sSerial));
        }
        if (TextUtils.isEmpty(sSerial)) {
            sSerial = getSensitiveInfoCache(MATI_SERIAL, "");
            if (TextUtils.isEmpty(sSerial)) {
                // From API 26 the serial comes from Build.getSerial(), which can throw without the
                // required permission. The exception is logged and sSerial stays empty, so it ends
                // up as "unknown" below. Older releases read the Build.SERIAL field, which does
                // not throw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        ReportManager.reportMethodAccess("getSerial", "android/os/Build", "invokeGetSerial",
                                "()Ljava/lang/String;");
                        sSerial = Build.getSerial();
                    } catch (Exception e) {
                        LogUtils.e("", e);
                    }
                } else {
                    ReportManager.reportFieldAccess("SERIAL", "android/os/Build", "Ljava/lang/String;");
                    sSerial = Build.SERIAL;
                }
                // Only a real serial is persisted, so a failed or empty read is retried in the
                // next process.
                if (!TextUtils.isEmpty(sSerial)) {
                    saveSensitiveInfoCache(MATI_SERIAL, sSerial);
                }
            }
            if (TextUtils.isEmpty(sSerial)) {
                sSerial = "unknown";
            }
        }

        LogUtils.i("invokeGetSerial sSerial == " + sSerial);
        return getSafeSensitiveValue(sSerial);
    }

    /**
     * @param gsmCellLocation invoke param
     * @param callFrom        the invoker package name
     * @return Cid
     */
    @Override
    public int invokeGetCid(GsmCellLocation gsmCellLocation, String callFrom) {
        // Cell IDs are passed through on every call with a log and a report, but no caching or
        // black-list check.
        logStart("getCid callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getCid", "android/telephony/gsm/GsmCellLocation", "invokeGetCid", "()I");
        return gsmCellLocation.getCid();
    }

    /**
     * @param cdmaCellLocation invoke param
     * @param callFrom         the invoker package name
     * @return BaseStationId
     */
    @Override
    public int invokeGetBaseStationId(CdmaCellLocation cdmaCellLocation, String callFrom) {
        logStart("getBaseStationId  callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getBaseStationId", "android/telephony/cdma/CdmaCellLocation",
                "invokeGetBaseStationId", "()I");
        // Like getCid, this returns the live base station ID on every call.
        return cdmaCellLocation.getBaseStationId();
    }

    /**
     * @param wifiManager invoke param
     * @param callFrom    the invoker package name
     * @return @param wifiManager ScanResults
     */
    @SuppressLint("MissingPermission")
    @Override
    public List<ScanResult> invokeGetScanResults(WifiManager wifiManager, String callFrom) {
        logStart("getScanResults  callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "invokeGetScanResults",
                "()Ljava/util/List;");
        // The scan list comes live from the manager each time; only the log and report are added.
        return wifiManager.getScanResults();
    }

    /**
     * @param packageManager invoke param
     * @param intent         invoke param
     * @param flags          invoke param
     * @param callFrom       the invoker package name
     * @return @return IntentActivities
     */
    @Override
    public List<ResolveInfo> invokeQueryIntentActivities(PackageManager packageManager, Intent intent, int flags,
                                                         String callFrom) {
        // The log includes the intent and flags so the query can be traced; the result itself is
        // unchanged.
        logStart("queryIntentActivities callFrom:" + callFrom + " " + "\n" + "with params：" + "\n" + "   intent = "
                + intent + "\n" + "   flags = " + flags);
        ReportManager.reportMethodAccess("queryIntentActivities", "android/content/pm/PackageManager",
                "invokeQueryIntentActivities", "(Landroid/content/Intent;I)Ljava/util/List;");
        return packageManager.queryIntentActivities(intent, flags);
    }

    /**
     * @param packageManager invoke param
     * @param packageName    invoke param
     * @param callFrom       the invoker package name
     * @return @return PackageName
     */
    @Override
    public Intent invokeGetLaunchIntentForPackage(PackageManager packageManager, String packageName, String callFrom) {
        // This pass-through logs the package name but sends no ReportManager report.
        logStart(
                "getLaunchIntentForPackage callFrom:" + callFrom + " " + "\n" + "with params：" + "\n" + "   packageName" +
                        " = " + packageName);
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * @param packageManager invoke param
     * @param flags          invoke param
     * @param callFrom       the invoker package name
     * @return @return InstalledPackages
     */
    @Override
    public List<PackageInfo> invokeGetInstalledPackages(PackageManager packageManager, int flags, String callFrom) {
        // Logged and reported, then passed through with the caller's flags unchanged.
        logStart("invokeGetInstalledPackages callFrom:" + callFrom + "\n" + "with params：" + "\n" + "   flags = " +
                flags);
        ReportManager.reportMethodAccess("getInstalledPackages", "android/content/pm/PackageManager",
                "invokeGetInstalledPackages", "(I)Ljava/util/List;");
        return packageManager.getInstalledPackages(flags);
    }

    // Same log-report-pass-through shape as invokeGetInstalledPackages, for application entries
    // instead of package entries.
    @Override
    public List<ApplicationInfo> invokeGetInstalledApplications(PackageManager packageManager, int flags,
                                                                String callFrom) {
        logStart("invokeGetInstalledApplications callFrom:" + callFrom + "\n" + "with params：" + "\n" + "   flags = " +
                flags);
        ReportManager.reportMethodAccess("getInstalledApplications", "android/content/pm/PackageManager",
                "invokeGetInstalledApplications", "(I)Ljava/util/List;");
        return packageManager.getInstalledApplications(flags);
    }


    /**
     * @param activityManager invoke param
     * @param callFrom        the invoker package name
     * @return @return RunningAppProcesses
     */
    @Override
    public List<ActivityManager.RunningAppProcessInfo> invokeGetRunningAppProcesses(ActivityManager activityManager,
                                                                                    String callFrom) {
        // Passes through with a log and a report and does no filtering of the returned process
        // list.
        logStart("getRunningAppProcesses callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getRunningAppProcesses", "android/app/ActivityManager",
                "invokeGetRunningAppProcesses", "()Ljava/util/List;");
        return activityManager.getRunningAppProcesses();
    }

    /**
     * @param activityManager invoke param
     * @param maxNum          invoke param
     * @param flags           invoke param
     * @param callFrom        the invoker package name
     * @return @return RecentTasks
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<ActivityManager.RecentTaskInfo> invokeGetRecentTasks(ActivityManager activityManager, int maxNum,
                                                                     int flags, String callFrom) {
        // Uses the platform's deprecated getRecentTasks; the suppression covers that, and the
        // arguments are forwarded unchanged.
        logStart("getRecentTasks callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getRecentTasks", "android/app/ActivityManager", "invokeGetRecentTasks",
                "(II)Ljava/util/List;");
        return activityManager.getRecentTasks(maxNum, flags);
    }

    /**
     * @param activityManager invoke param
     * @param maxNum          invoke param
     * @param callFrom        the invoker package name
     * @return @return RunningTasks
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<ActivityManager.RunningTaskInfo> invokeGetRunningTasks(ActivityManager activityManager, int maxNum,
                                                                       String callFrom) {
        // Forwards maxNum unchanged to the deprecated getRunningTasks after the log and report.
        logStart("getRunningTasks callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getRunningTasks", "android/app/ActivityManager", "invokeGetRunningTasks",
                "(I)Ljava/util/List;");
        return activityManager.getRunningTasks(maxNum);
    }

    /**
     * @param locationManager invoke param
     * @param provider        invoke param
     * @param callFrom        the invoker package name
     */
    @SuppressLint("MissingPermission")
    @Override
    public Location invokeGetLastKnownLocation(LocationManager locationManager, String provider, String callFrom) {
        // The provider name is logged; the location is read live on each call and never cached.
        logStart(
                "getLastKnownLocation callFrom:" + callFrom + " " + "\n" + "with params：" + "\n" + "   provider = " +
                        provider);
        ReportManager.reportMethodAccess("getLastKnownLocation", "android/location/LocationManager",
                "invokeGetLastKnownLocation", "(Ljava/lang/String;)Landroid/location/Location;");
        return locationManager.getLastKnownLocation(provider);
    }

    // A SocketException from the interface propagates to the hooked caller unchanged; nothing is
    // caught here.
    @Override
    public byte[] invokeGetHardwareAddress(NetworkInterface networkInterface, String callFrom) throws SocketException {
        logStart("getHardwareAddress callFrom:" + callFrom);
        ReportManager.reportMethodAccess("getHardwareAddress", "java/net/NetworkInterface", "invokeGetHardwareAddress",
                "()[B");
        return networkInterface.getHardwareAddress();
    }

    // Logs the full query shape, arrays included through Arrays.toString, which prints "null" for
    // a null array, then forwards every argument unchanged.
    @Override
    public Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder, String callFrom) {
        logStart(
                "query(what information is obtained according to the URI)  callFrom:" + callFrom + "\n" + "with " +
                        "params：" + "\n" + "   uri = " + uri + "\n" + "   projection = " + Arrays.toString(projection)+ "\n" + "   selection = " + selection+ "\n" + "   selectionArgs = " + Arrays.toString(selectionArgs)+ "\n" + "   sortOrder = " + sortOrder);
        ReportManager.reportMethodAccess("query", "android/content/ContentResolver", "invokeQuery",
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    // Bundle-based overload of the same pass-through; the query arguments and cancellation signal
    // are logged and forwarded as given.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs,
                              CancellationSignal cancellationSignal, String callFrom) {
        logStart(
                "query(what information is obtained according to the URI)  callFrom:" + callFrom + "\n" + "with " +
                        "params：" + "\n" + "   uri = " + uri + "\n" + "   projection = " + Arrays.toString(projection)+ "\n" + "   queryArgs = " + queryArgs+ "\n" + "   cancellationSignal = " + cancellationSignal);
        ReportManager.reportMethodAccess("query", "android/content/ContentResolver", "invokeQuery",
                "(Landroid/net/Uri;[Ljava/lang/String;Landroid/os/Bundle;Landroid/os/CancellationSignal;)Landroid/database/Cursor;");
        return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    /**
     * Serial number keys ("sys.serialnumber", "ril.serialnumber") return the cached serial;
     * any other key is passed through to android.os.SystemProperties.get.
     *
     * @param key          android native invoke param
     * @param defaultValue android native invoke param
     * @param callFrom     the invoker package name
     * @return the property value, or defaultValue
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public String invokeSystemPropertiesGet(String key, String defaultValue, String callFrom) {
        // The two serial-number keys are answered from the cache, falling back to the in-memory
        // sSerial, and then to the caller's defaultValue when both are empty. No platform lookup
        // happens here, so the result depends on invokeGetSerial or a cached value from an earlier
        // run.
        if ("sys.serialnumber".equals(key) || "ril.serialnumber".equals(key)) {
            logStart("SystemProperties.get   callFrom:" + callFrom + "\n" + "with params：" + "\n" + "   key = "
                    + key + "\n" + "   defaultValue = " + defaultValue);
            String serial = getSensitiveInfoCache(MATI_SERIAL, sSerial);
            return TextUtils.isEmpty(serial) ? defaultValue : serial;
        } else {
            logStart("[do nothing] SystemProperties.get()  callFrom:" + callFrom + "\n" + "with params：" + "\n"
                    + "   key = " + key + "\n" + "   defaultValue = " + defaultValue);
            try {
                // The class is reached by reflection because it is not part of the public SDK
                // surface.
                @SuppressLint("PrivateApi")
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                @SuppressLint("DiscouragedPrivateApi")
                Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
                // Calls the static get(key, default) through reflection, so the receiver is null.
                // Any failure, from class lookup to invocation, is printed and answered with
                // defaultValue.
                return (String) getMethod.invoke(null, key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void invokeAddPrimaryClipChangedListener(ClipboardManager clipboardManager,
                                                    ClipboardManager.OnPrimaryClipChangedListener listener,
                                                    String callFrom) {
        // Registers the caller's listener unchanged after logging and reporting the registration.
        logStart("addPrimaryClipChangedListener callFrom:" + callFrom);
        ReportManager.reportMethodAccess("addPrimaryClipChangedListener", "android/content/ClipboardManager",
                "invokeAddPrimaryClipChangedListener",
                "(Landroid/content/ClipboardManager$OnPrimaryClipChangedListener;)V");
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    @Override
    public Object invokeGetField(Field field, Object target, String callFrom) throws IllegalAccessException {
        // setAccessible lets private fields be read both by the direct read and by the fallback
        // read at the end.
        if (field != null) {
            field.setAccessible(true);
        }
        // With no replacement configuration the field is read directly and no key is built.
        if (UserConfigManager.replaceFieldInvokeMap == null || UserConfigManager.replaceFieldInvokeMap.size() == 0) {
            return field.get(target);
        }
        try {
            // The lookup key is the declaring class with dots turned into slashes, the field name
            // and the field's type descriptor from Type.getDescriptor, joined by dots. For
            // example, field NAME of type String in com.a.B gives
            // "com/a/B.NAME.Ljava/lang/String;".
            StringBuilder fieldFormat = new StringBuilder();
            fieldFormat.append(field.getDeclaringClass().getName().replaceAll("\\.", "/"));
            fieldFormat.append(".").append(field.getName()).append(".").append(Type.getDescriptor(field.getType()));
            String format = fieldFormat.toString();
            if (UserConfigManager.replaceFieldInvokeMap.containsKey(format)) {
                List<String> invokeInfo = UserConfigManager.replaceFieldInvokeMap.get(format);
                // A replacement entry must have exactly three items: target class, method name and
                // method descriptor. Any other shape skips replacement and falls through to the
                // normal field read.
                if (invokeInfo != null && invokeInfo.size() == 3) {
                    LogUtils.d("-------->>>>>>the sensitive info called by reflection is :" + field);
                    String className = invokeInfo.get(0);
                    String methodName = invokeInfo.get(1);
                    String methodDesc = invokeInfo.get(2); //(Ljava/lang/String;)Ljava/lang/String;
                    if (className != null && methodName != null && methodDesc != null) {
                        // The configured class name uses slashes and is turned back into a dotted
                        // name for Class.forName. Each parameter type from the descriptor is
                        // resolved by its class name.
                        Class<?> invokeClass = Class.forName(className.replace("/", "."));
                        Type[] methodTypes = Type.getArgumentTypes(methodDesc);
                        List<Class<?>> methodParamTypes = new ArrayList<>();
                        for (Type item : methodTypes) {
                            methodParamTypes.add(Class.forName((item.getClassName())));
                        }
                        Method targetMethod = invokeClass.getDeclaredMethod(methodName,
                                methodParamTypes.toArray(new Class[0]));
                        targetMethod.setAccessible(true);
                        LogUtils.d(
                                " -------->>>>>>Mati automatically replace with:" + targetMethod);
                        //func(obj, caller)
                        if (!Modifier.isStatic(field.getModifiers())) {
                            return targetMethod.invoke(target, target, callFrom);
                        }
                        return targetMethod.invoke(null, callFrom);

                    }
                }

            }

        } catch (Exception e) {
            // Any failure, including an exception thrown inside the substitute, cancels
            // replacement and falls through to the normal field read.
            LogUtils.e("Mati An exception occurred in the replace reflection call " +
                    "(cancel replacement):" + field + "  error is:" + e.getMessage());
            e.printStackTrace();
        }
        return field.get(target);
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Object invokeMethod(Method method, Object receiver, Object[] args, String callFrom) throws InvocationTargetException, IllegalAccessException {
        // Made accessible first so both the substitute path and the fallback invoke can call
        // non-public methods.
        if (method != null) {
            method.setAccessible(true);
        }
        // With no replacement configuration the call goes straight through and no key is built.
        if (UserConfigManager.replaceMethodInvokeMap == null || UserConfigManager.replaceMethodInvokeMap.size() == 0) {
            return method.invoke(receiver, args);
        }
        try {
            // Builds a key from the slashed declaring class name, the method name and its
            // parameter and return descriptors. For example, String foo(int) in com.a.B gives
            // "com/a/B.foo(I)Ljava/lang/String;".
            Class<?>[] methodParamTypes = method.getParameterTypes();
            StringBuilder methodFormat = new StringBuilder();
            String declaringClassName = method.getDeclaringClass().getName().replaceAll("\\.", "/");
            methodFormat.append(declaringClassName);
            methodFormat.append(".").append(method.getName()).append("(");
            for (Class<?> item : methodParamTypes) {
                methodFormat.append(Type.getDescriptor(item));
            }
            methodFormat.append(")").append(Type.getDescriptor(method.getReturnType()));
            String format = methodFormat.toString();
            boolean needReplace = UserConfigManager.replaceMethodInvokeMap.containsKey(format);
            //transform find parent class method
            if (!needReplace) {
                Class<?> superClass = method.getDeclaringClass().getSuperclass();
                while (superClass != null && superClass != Object.class) {
                    String tempFormat = format.replaceFirst(declaringClassName,
                            superClass.getName().replaceAll("\\.", "/"));
                    if (UserConfigManager.replaceMethodInvokeMap.containsKey(tempFormat)) {
                        LogUtils.e("reflect calls through subclasses current key:" +
                                format + "\n use the reflection configuration of the parent class:" + tempFormat);
                        format = tempFormat;
                        needReplace = true;
                        break;
                    }
                    superClass = superClass.getSuperclass();
                }
            }
            if (!needReplace) {
                // Only the interfaces declared directly on the declaring class are tried, not
                // those of its superclasses, and the first match wins.
                Class<?>[] interfaces = method.getDeclaringClass().getInterfaces();
                for (Class<?> item : interfaces) {
                    String tempFormat = format.replaceFirst(declaringClassName, item.getName().replaceAll("\\.", "/"));
                    if (UserConfigManager.replaceMethodInvokeMap.containsKey(tempFormat)) {
                        LogUtils.e("reflect calls through subclasses current key:" +
                                format + "\n use the reflection configuration of the parent class:" + tempFormat);
                        format = tempFormat;
                        needReplace = true;
                        break;
                    }
                }
            }

            if (needReplace) {
                List<String> invokeInfo = UserConfigManager.replaceMethodInvokeMap.get(format);
                if (invokeInfo != null && invokeInfo.size() == 3) {
                    LogUtils.d("-------->>>>>>the sensitive info called by reflection is :" + method);
                    String className = invokeInfo.get(0);
                    String methodName = invokeInfo.get(1);
                    String methodDesc = invokeInfo.get(2); //(Ljava/lang/String;)Ljava/lang/String;
                    if (className != null && methodName != null && methodDesc != null) {
                        Class<?> invokeClass = Class.forName(className.replace("/", "."));
                        Type[] methodTypes = Type.getArgumentTypes(methodDesc);
                        List<Class<?>> methodParamTypes1 = new ArrayList<>();
                        for (Type item : methodTypes) {
                            // Unlike the field path, parameter classes here are resolved through
                            // Utils.getClassFromDesc instead of Class.forName on the class name.
                            methodParamTypes1.add(Utils.getClassFromDesc(item));
                        }
                        Method targetMethod = invokeClass.getDeclaredMethod(methodName,
                                methodParamTypes1.toArray(new Class[0]));
                        targetMethod.setAccessible(true);
                        LogUtils.d(
                                " -------->>>>>>Mati automatically replace with:" + targetMethod);
                        //func(obj,args,caller)
                        List<Object> paramList = new ArrayList<>();
                        // For an instance method the substitute gets (receiver, original args...,
                        // callFrom) and is invoked on the receiver. For a static method it gets
                        // (original args..., callFrom) and is invoked statically. For example, an
                        // instance call with two arguments becomes a four-argument substitute
                        // call.
                        if (!Modifier.isStatic(method.getModifiers())) {
                            paramList.add(receiver);
                            paramList.addAll(Arrays.asList(args));
                            paramList.add(callFrom);
                            return targetMethod.invoke(receiver, paramList.toArray());
                        } else {
                            paramList.addAll(Arrays.asList(args));
                            paramList.add(callFrom);
                            return targetMethod.invoke(null, paramList.toArray());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an exception thrown by the substitute itself, cancels
            // replacement, and the original method then runs once below.
            LogUtils.e("Mati An exception occurred in the replace reflection call" +
                    " (cancel replacement):" + method + "  error is:" + e.getMessage());
            e.printStackTrace();
        }
        return method.invoke(receiver, args);
    }

    // Every hooked access goes through this one debug log, with the same prefix so the log lines
    // can be filtered together.
    private static void logStart(String message) {
        LogUtils.d(" \n>>>>>>the sensitive info now get is " + message, true, true);
    }

    // Resolves the fallback ID from memory, then the cache, then a new random UUID that is
    // persisted at once. It therefore stays the same across restarts while MMKV is available;
    // without MMKV a new UUID is made in each process.
    protected static String getDeviceUUID() {
        if (TextUtils.isEmpty(sDeviceUUID)) {
            sDeviceUUID = getSensitiveInfoCache("mati_device_uuid", "");
            if (TextUtils.isEmpty(sDeviceUUID)) {
                sDeviceUUID = UUID.randomUUID().toString();
                saveSensitiveInfoCache("mati_device_uuid", sDeviceUUID);
            }
        }


        return getSafeSensitiveValue(sDeviceUUID);
    }

    // Returns true when the caller's name starts with any non-empty list entry. For example,
    // caller "com.a.b" matches entry "com.a", but caller "com.a" does not match entry "com.a.b". A
    // null or empty list, or an empty caller, always gives false.
    private boolean checkBlackList(String pkgName) {
        if (sPackageBlackList == null || sPackageBlackList.size() <= 0 || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        for (String packageName : sPackageBlackList) {
            // Empty entries are skipped because every caller name starts with "", so one empty
            // entry would otherwise black-list every caller.
            if (!TextUtils.isEmpty(packageName)) {
                if (pkgName.startsWith(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
