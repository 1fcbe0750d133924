/*
 * Gates the app's privacy-sensitive system calls behind a one-way switch. init installs the hook
 * API at any time, and a later init replaces an earlier one. enableGetSensitiveInfo opens the
 * gate. Each invoke wrapper asks hookApi for the API and either forwards every argument plus
 * callFrom or returns an empty result: "" for strings, a new empty list for lists, and null for
 * the intent and the cursor. Calls made before the gate opens never reach the API and are not
 * replayed later.
 */
package com.selrevo.method.call.lib;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.selrevo.method.call.lib.sensitive.BaseSensitiveInfoHookApi;
import com.selrevo.method.call.lib.sensitive.SensitiveApiUtils;
import com.selrevo.method.call.lib.sensitive.SensitiveInfoCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app's sensitive calls go. Each call takes the real call's arguments plus callFrom
 * (the calling place) and is handed to the hook API that init installed. Until
 * enableGetSensitiveInfo (the user allowed the privacy policy) no real API is touched and empty
 * values come back. The plain pass-through wrappers without callFrom are inherited from
 * SensitiveApiUtils.
 */
public class SensitiveInfoHookUtils extends SensitiveApiUtils {

    /**
     * Volatile, so an API installed on one thread is seen by wrappers called on other threads.
     */
    private static volatile SensitiveInfoCallBack sHookApi;
    /**
     * Starts false. Only enableGetSensitiveInfo changes it, and nothing sets it back.
     */
    private static volatile boolean sEnableSensitiveInfo = false;

    /**
     * A null api installs the plain BaseSensitiveInfoHookApi.
     */
    public static void init(Context context, BaseSensitiveInfoHookApi sensitiveInfoHookApi) {
        // This works whether called before or after enableGetSensitiveInfo; calls made earlier
        // simply found the gate closed.
        sHookApi = sensitiveInfoHookApi != null ? sensitiveInfoHookApi : new BaseSensitiveInfoHookApi();
    }

    public static void enableGetSensitiveInfo() {
        sEnableSensitiveInfo = true;
    }

    public static boolean isEnableSensitiveInfo() {
        return sEnableSensitiveInfo;
    }

    /**
     * The installed hook API, or null while sensitive calls are not allowed.
     */
    private static SensitiveInfoCallBack hookApi() {
        // The gate is checked before the installed API, so while it is closed even an installed
        // API is never reached.
        if (!sEnableSensitiveInfo) {
            return null;
        }
        // If the gate opens before init ever runs, the plain base API is created here, so wrappers
        // never see null once enabled.
        if (sHookApi == null) {
            sHookApi = new BaseSensitiveInfoHookApi();
        }
        return sHookApi;
    }

    public static String invokeGetSystemString(ContentResolver contentResolver, String name, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        // Returns an empty string while the gate is closed, never null.
        return api == null ? "" : api.invokeGetSystemString(contentResolver, name, callFrom);
    }

    public static String invokeGetDeviceId(TelephonyManager telephonyManager, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        return api == null ? "" : api.invokeGetDeviceId(telephonyManager, callFrom);
    }

    public static String invokeGetDeviceModel(String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        return api == null ? "" : api.invokeGetDeviceModel(callFrom);
    }

    public static String invokeGetMacAddress(WifiInfo wifiInfo, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        return api == null ? "" : api.invokeGetMacAddress(wifiInfo, callFrom);
    }

    public static String invokeGetSSID(WifiInfo wifiInfo, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        return api == null ? "" : api.invokeGetSSID(wifiInfo, callFrom);
    }

    public static List<ScanResult> invokeGetScanResults(WifiManager wifiManager, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        // While closed, each call returns a new empty list rather than null, so callers can
        // iterate without a check.
        return api == null ? new ArrayList<ScanResult>() : api.invokeGetScanResults(wifiManager, callFrom);
    }

    public static Intent invokeGetLaunchIntentForPackage(PackageManager packageManager, String packageName, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        // Returns null while closed, so callers must handle null just as they would for a package
        // that has no launch intent.
        return api == null ? null : api.invokeGetLaunchIntentForPackage(packageManager, packageName, callFrom);
    }

    public static List<ActivityManager.RunningAppProcessInfo> invokeGetRunningAppProcesses(ActivityManager activityManager, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        return api == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>()
                : api.invokeGetRunningAppProcesses(activityManager, callFrom);
    }

    public static List<ActivityManager.RunningTaskInfo> invokeGetRunningTasks(ActivityManager activityManager, int maxNum, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        // maxNum is passed through unchanged; it is only ignored when the gate is closed.
        return api == null ? new ArrayList<ActivityManager.RunningTaskInfo>()
                : api.invokeGetRunningTasks(activityManager, maxNum, callFrom);
    }

    public static Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder, String callFrom) {
        SensitiveInfoCallBack api = hookApi();
        // Returns null while closed; callers already need a null check, because
        // ContentResolver.query itself may return null.
        return api == null ? null
                : api.invokeQuery(contentResolver, uri, projection, selection, selectionArgs, sortOrder, callFrom);
    }
}
