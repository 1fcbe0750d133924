/*
 * Supplies device details (model, manufacturer, OS version string, Android ID and IMEI) and a
 * permission check. The looked-up values are cached in static fields for the life of the process.
 * Model and Android ID are also saved in MultiProcessPref under "Env_Model" and "Env_AndroidId",
 * so once stored they are read from there rather than fetched again. Before each raw read the code
 * records the access through ReportManager, then reads through SensitiveInfoHookUtils. IMEI is
 * fetched again on every call and only when READ_PHONE_STATE is granted. IMSI and Wi-Fi MAC always
 * return empty strings.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.mutils.Log;

public class DeviceEnvHelper {
    private static final String TAG = DeviceEnvHelper.class.getSimpleName();
    /**
     * A null cache field means "not loaded yet"; each getter below tests for null before loading.
     */
    private static  String deviceModel = null;
    private static  String deviceManufacture = null;
    private static  String osVersion = null;
    private static  String androidId = null;

    DeviceEnvHelper() {
    }

    public static String getDeviceModel() {
        // Lookup order is memory first, then the stored "Env_Model", and only if both are null the
        // live read, whose result is written back. If the live read returns null, the field stays
        // null, so the next call repeats the storage lookup and the read.
        if (deviceModel == null) {
            deviceModel = MultiProcessPref.getInstance(App.get()).getString("Env_Model", null);
            if (deviceModel == null) {
                Log.e(TAG, "load MODEL");
                ReportManager.reportFieldAccess("MODEL","android/os/Build","Ljava/lang/String;");
                deviceModel =  SensitiveInfoHookUtils.invokeGetDeviceModel("com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper.getDeviceModel");
                MultiProcessPref.getInstance(App.get()).put("Env_Model", deviceModel);
            }
        }
        return deviceModel;
    }

    public static String getDeviceManufacture() {
        if (deviceManufacture == null) {
            deviceManufacture = Build.MANUFACTURER;
        }
        return deviceManufacture;
    }

    public static String getDeviceSystemVersion() {
        if (osVersion == null) {
            // The release string is prefixed; for example, release "10" gives "Android_10".
            osVersion = "Android_" + Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static boolean checkPermission(Context context, String permission) {
        // Any throwable raised while checking is logged and reported as not granted, so callers
        // only ever get true for a confirmed PERMISSION_GRANTED.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            result = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ex) {
            Log.e(TAG, "checkPermission error", ex);
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            // Same memory, then storage, then live-read order as getDeviceModel. An exception
            // during the live read caches "" instead; since "" is not null, later calls return it
            // without trying again.
            androidId = MultiProcessPref.getInstance(context).getString("Env_AndroidId",null);
            if (androidId == null) {
                try {
                    Log.e(TAG, "load AndroidId");
                    ContentResolver localContentResolver = context.getContentResolver();
                    ReportManager.reportMethodAccess("getString", "android/provider/Settings$System", "getAndroidId", "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
                    androidId = SensitiveInfoHookUtils.invokeGetSystemString(localContentResolver, "android_id", "com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper.getAndroidId");
                    MultiProcessPref.getInstance(context).put("Env_AndroidId", androidId);
                } catch (Exception e) {
                    androidId = "";
                }
            }
        }
        return androidId;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceImei(Context context) {
        // Starts as "". A missing permission or any thrown error therefore returns an empty
        // string, and the final ternary also turns a null read into "".
        String imei = "";
        try {
            // Without READ_PHONE_STATE, the TelephonyManager lookup is skipped entirely and only a
            // warning is logged.
            if (DeviceEnvHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                ReportManager.reportMethodAccess("getDeviceId", "android/telephony/TelephonyManager", "getDeviceImei", "()Ljava/lang/String;");
                imei = SensitiveInfoHookUtils.invokeGetDeviceId(tm, "com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper.getDeviceImei");
                if (imei != null) return imei;
            } else {
                Log.w(TAG, "Could not get permission of android.permission.READ_PHONE_STATE");
            }
        } catch (Throwable ex) {
            Log.w(TAG, "get device id error:" + ex.toString());
        }
        return imei != null ? imei : "";
    }

    public static String getDeviceImsi(Context context) {
        return "";
    }

    public static String getWifiMacAddress(Context context) {
        return  "";
    }

}
