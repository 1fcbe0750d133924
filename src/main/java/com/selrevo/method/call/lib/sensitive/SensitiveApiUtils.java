/*
 * Static wrappers around privacy-sensitive Android and Java APIs. Most wrappers first call
 * ReportManager.reportMethodAccess with the API's name, its owner as an internal class name, the
 * wrapper's name and the API's JVM descriptor. They then make the real call and return its result
 * unchanged. The two Build field readers use reportFieldAccess instead, with field name, owner and
 * type descriptor. The SystemProperties reader, invokeGetField, invokeMethod and
 * invokeGetLaunchIntentForPackage report nothing and only pass the call through.
 */
package com.selrevo.method.call.lib.sensitive;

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

import com.selrevo.method.call.lib.ReportManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 敏感API 方法或字段访问相关工具类
 */
public class SensitiveApiUtils {

    public static String invokeGetSecureString(ContentResolver contentResolver, String name) {
        // The descriptor includes the ContentResolver because Settings.Secure.getString is static.
        // For instance methods such as getDeviceId below, the receiver is left out, giving
        // "()Ljava/lang/String;".
        ReportManager.reportMethodAccess("getString", "android/provider/Settings$Secure", "invokeGetSecureString", "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        return Settings.Secure.getString(contentResolver, name);
    }

    public static String invokeGetSystemString(ContentResolver contentResolver, String name) {
        // Same pattern as the secure variant, differing only in the owner
        // "android/provider/Settings$System" and the wrapper name, so reports can tell the two
        // settings tables apart.
        ReportManager.reportMethodAccess("getString", "android/provider/Settings$System", "invokeGetSystemString", "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        return Settings.System.getString(contentResolver, name);
    }

    public static String invokeGetDeviceId(TelephonyManager telephonyManager) {
        ReportManager.reportMethodAccess("getDeviceId", "android/telephony/TelephonyManager", "invokeGetDeviceId", "()Ljava/lang/String;");
        // Reporting comes before this call, so the access is still logged if getDeviceId throws,
        // for example a SecurityException when the app lacks the phone-state permission.
        return telephonyManager.getDeviceId();
    }

    public static String invokeGetLine1Number(TelephonyManager telephonyManager) {
        ReportManager.reportMethodAccess("getLine1Number", "android/telephony/TelephonyManager", "invokeGetLine1Number", "()Ljava/lang/String;");
        return telephonyManager.getLine1Number();
    }

    public static String invokeGetSubscriberId(TelephonyManager telephonyManager) {
        ReportManager.reportMethodAccess("getSubscriberId", "android/telephony/TelephonyManager", "invokeGetSubscriberId", "()Ljava/lang/String;");
        return telephonyManager.getSubscriberId();
    }

    public static String invokeSystemPropertiesGet(String key, String def) {
        try {
            // Looks up the platform's SystemProperties class by name and calls its static
            // get(String, String), passing null as the receiver.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class,
                    String.class);
            return ((String) get.invoke(null, key, def));
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static String invokeGetSimSerialNumber(TelephonyManager telephonyManager) {
        ReportManager.reportMethodAccess("getSimSerialNumber", "android/telephony/TelephonyManager", "invokeGetSimSerialNumber", "()Ljava/lang/String;");
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * This overload and the indexed one below share the API name and wrapper name. Only the
     * descriptors "()Ljava/lang/String;" and "(I)Ljava/lang/String;" separate them in reports.
     */
    public static String invokeGetImei(TelephonyManager telephonyManager) {
        ReportManager.reportMethodAccess("getImei", "android/telephony/TelephonyManager", "invokeGetImei", "()Ljava/lang/String;");
        return telephonyManager.getImei();
    }

    public static String invokeGetImei(TelephonyManager telephonyManager, int index) {
        ReportManager.reportMethodAccess("getImei", "android/telephony/TelephonyManager", "invokeGetImei", "(I)Ljava/lang/String;");
        return telephonyManager.getImei(index);
    }

    /**
     * Primitive results use single-letter descriptors, here "()I" for an int return.
     */
    public static int invokeGetCid(GsmCellLocation gsmCellLocation) {
        ReportManager.reportMethodAccess("getCid", "android/telephony/gsm/GsmCellLocation", "invokeGetCid", "()I");
        return gsmCellLocation.getCid();
    }

    public static int invokeGetBaseStationId(CdmaCellLocation cdmaCellLocation) {
        ReportManager.reportMethodAccess("getBaseStationId", "android/telephony/cdma/CdmaCellLocation", "invokeGetBaseStationId", "()I");
        return cdmaCellLocation.getBaseStationId();
    }

    public static List<ScanResult> invokeGetScanResults(WifiManager wifiManager) {
        ReportManager.reportMethodAccess("getScanResults", "android/net/wifi/WifiManager", "invokeGetScanResults", "()Ljava/util/List;");
        // The list is returned as the platform gives it, with no copy or filtering in this
        // wrapper.
        return wifiManager.getScanResults();
    }

    public static List<ResolveInfo> invokeQueryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        ReportManager.reportMethodAccess("queryIntentActivities", "android/content/pm/PackageManager", "invokeQueryIntentActivities", "(Landroid/content/Intent;I)Ljava/util/List;");
        return packageManager.queryIntentActivities(intent, flags);
    }

    public static List<PackageInfo> invokeGetInstalledPackages(PackageManager packageManager, int flags) {
        ReportManager.reportMethodAccess("getInstalledPackages", "android/content/pm/PackageManager", "invokeGetInstalledPackages", "(I)Ljava/util/List;");
        // The flags are forwarded unchanged, so the caller decides which extra package data is
        // fetched.
        return packageManager.getInstalledPackages(flags);
    }

    public static List<ApplicationInfo> invokeGetInstalledApplications(PackageManager packageManager, int flags) {
        ReportManager.reportMethodAccess("getInstalledApplications", "android/content/pm/PackageManager", "invokeGetInstalledApplications", "(I)Ljava/util/List;");
        return packageManager.getInstalledApplications(flags);
    }

    public static List<ActivityManager.RunningAppProcessInfo> invokeGetRunningAppProcesses(ActivityManager activityManager) {
        ReportManager.reportMethodAccess("getRunningAppProcesses", "android/app/ActivityManager", "invokeGetRunningAppProcesses", "()Ljava/util/List;");
        return activityManager.getRunningAppProcesses();
    }

    public static Location invokeGetLastKnownLocation(LocationManager locationManager, String provider) {
        ReportManager.reportMethodAccess("getLastKnownLocation", "android/location/LocationManager", "invokeGetLastKnownLocation", "(Ljava/lang/String;)Landroid/location/Location;");
        // The provider string is forwarded unchanged, and a null location from the platform is
        // returned as is.
        return locationManager.getLastKnownLocation(provider);
    }

    /**
     * A SocketException from getHardwareAddress reaches the caller after the access has already
     * been reported.
     */
    public static byte[] invokeGetHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        ReportManager.reportMethodAccess("getHardwareAddress", "java/net/NetworkInterface", "invokeGetHardwareAddress", "()[B");
        return networkInterface.getHardwareAddress();
    }

    /**
     * There are two query overloads. Their descriptors list the five- and four-argument forms, so
     * each overload is reported separately.
     */
    public static Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ReportManager.reportMethodAccess("query", "android/content/ContentResolver", "invokeQuery", "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        ReportManager.reportMethodAccess("query", "android/content/ContentResolver", "invokeQuery", "(Landroid/net/Uri;[Ljava/lang/String;Landroid/os/Bundle;Landroid/os/CancellationSignal;)Landroid/database/Cursor;");
        return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    /**
     * Field reports take three values, the field name, owner and type descriptor, with no wrapper
     * name.
     */
    public static String invokeGetSerial() {
        ReportManager.reportFieldAccess("SERIAL", "android/os/Build", "Ljava/lang/String;");
        return Build.SERIAL;
    }

    public static String invokeGetDeviceModel() {
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        return Build.MODEL;
    }

    /**
     * Plain reflective read with no report, and the exceptions in the throws clause reach the
     * caller unchanged. invokeMethod below works the same way for a reflective call.
     */
    public static Object invokeGetField(Field field, Object object) throws IllegalAccessException {
        return field.get(object);
    }

    public static Object invokeMethod(Method method, Object o, Object[] objects) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(o, objects);
    }

    public static String invokeGetMacAddress(WifiInfo wifiInfo) {
        ReportManager.reportMethodAccess("getMacAddress", "android/net/wifi/WifiInfo", "invokeGetMacAddress", "()Ljava/lang/String;");
        // The WifiInfo getters follow the same report-then-call order and return the platform's
        // string unchanged.
        return wifiInfo.getMacAddress();
    }

    public static String invokeGetSSID(WifiInfo wifiInfo) {
        ReportManager.reportMethodAccess("getSSID", "android/net/wifi/WifiInfo", "invokeGetSSID", "()Ljava/lang/String;");
        return wifiInfo.getSSID();
    }

    public static void invokeAddPrimaryClipChangedListener(ClipboardManager clipboardManager, ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        // Registering a listener is reported like a read. The descriptor ends in V because nothing
        // is returned.
        ReportManager.reportMethodAccess("addPrimaryClipChangedListener", "android/content/ClipboardManager", "invokeAddPrimaryClipChangedListener", "(Landroid/content/ClipboardManager$OnPrimaryClipChangedListener;)V");
        clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    public static List<ActivityManager.RecentTaskInfo> invokeGetRecentTasks(ActivityManager activityManager, int maxNum, int flags) {
        // The "(II)" in the descriptor marks the two int parameters, maxNum and flags.
        ReportManager.reportMethodAccess("getRecentTasks", "android/app/ActivityManager", "invokeGetRecentTasks", "(II)Ljava/util/List;");
        return activityManager.getRecentTasks(maxNum, flags);

    }

    public static List<ActivityManager.RunningTaskInfo> invokeGetRunningTasks(ActivityManager activityManager, int maxNum) {
        ReportManager.reportMethodAccess("getRunningTasks", "android/app/ActivityManager", "invokeGetRunningTasks", "(I)Ljava/util/List;");
        return activityManager.getRunningTasks(maxNum);
    }

    /**
     * Unlike its neighbours, this wrapper makes no report before the call.
     */
    public static Intent invokeGetLaunchIntentForPackage(PackageManager packageManager, String packageName) {
        return packageManager.getLaunchIntentForPackage(packageName);
    }
}
