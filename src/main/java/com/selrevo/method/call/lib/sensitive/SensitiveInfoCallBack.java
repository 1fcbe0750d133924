/*
 * Each method here stands in for one platform or reflection call that an app may use to read
 * device, network, app-list, location or clipboard data. The receiver of the original call comes
 * first, then that call's own arguments, then callFrom. The return type and the checked exceptions
 * match the original call, so a redirected call site compiles and behaves like the original. The
 * interface only fixes the shapes; what each call returns is decided by whichever class implements
 * it.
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
import android.os.Bundle;
import android.os.CancellationSignal;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * The hook API: every redirected sensitive call arrives here with the real call's arguments plus
 * callFrom, the place in the app that made it.
 */
public interface SensitiveInfoCallBack {

    /**
     * Same argument shape as invokeGetSystemString: a resolver and a setting name. Only the method
     * chosen tells the two lookups apart.
     */
    String invokeGetSecureString(ContentResolver cr, String name, String callFrom);

    String invokeGetSystemString(ContentResolver cr, String name, String callFrom);

    String invokeGetDeviceId(TelephonyManager telephonyManager, String callFrom);

    String invokeGetSubscriberId(TelephonyManager telephonyManager, String callFrom);

    String invokeGetSimSerialNumber(TelephonyManager telephonyManager, String callFrom);

    String invokeGetImei(TelephonyManager telephonyManager, String callFrom);

    /**
     * Overload that keeps the slot index of the per-slot form apart from the no-argument form.
     */
    String invokeGetImei(TelephonyManager telephonyManager, int slotIndex, String callFrom);

    String invokeGetLine1Number(TelephonyManager telephonyManager, String callFrom);

    /**
     * Takes no receiver, so the call it stands for needs no instance; only callFrom is passed.
     */
    String invokeGetDeviceModel(String callFrom);

    String invokeGetMacAddress(WifiInfo wifiInfo, String callFrom);

    String invokeGetSSID(WifiInfo wifiInfo, String callFrom);

    /**
     * Like invokeGetDeviceModel, this has no receiver and takes only callFrom.
     */
    String invokeGetSerial(String callFrom);

    /**
     * Returns a primitive int, so an implementation must produce a number even when it has no real
     * value to return.
     */
    int invokeGetCid(GsmCellLocation gsmCellLocation, String callFrom);

    int invokeGetBaseStationId(CdmaCellLocation cdmaCellLocation, String callFrom);

    /**
     * The scan list comes back whole, so an implementation can return, filter or replace the list
     * the original call would give.
     */
    List<ScanResult> invokeGetScanResults(WifiManager wifiManager, String callFrom);

    /**
     * The intent and flags are passed through unchanged, so an implementation can make the real
     * query with the same arguments.
     */
    List<ResolveInfo> invokeQueryIntentActivities(PackageManager packageManager, Intent intent, int flags, String callFrom);

    Intent invokeGetLaunchIntentForPackage(PackageManager packageManager, String packageName, String callFrom);

    List<PackageInfo> invokeGetInstalledPackages(PackageManager packageManager, int flags, String callFrom);

    List<ApplicationInfo> invokeGetInstalledApplications(PackageManager packageManager, int flags, String callFrom);

    List<ActivityManager.RunningAppProcessInfo> invokeGetRunningAppProcesses(ActivityManager activityManager, String callFrom);

    List<ActivityManager.RecentTaskInfo> invokeGetRecentTasks(ActivityManager activityManager, int maxNum, int flags, String callFrom);

    List<ActivityManager.RunningTaskInfo> invokeGetRunningTasks(ActivityManager activityManager, int maxNum, String callFrom);

    Location invokeGetLastKnownLocation(LocationManager locationManager, String provider, String callFrom);

    /**
     * Declares SocketException because NetworkInterface.getHardwareAddress declares it, so the
     * original try/catch at the call site still applies.
     */
    byte[] invokeGetHardwareAddress(NetworkInterface networkInterface, String callFrom) throws SocketException;

    /**
     * Selection-string form of ContentResolver.query; the Bundle form below is a separate overload
     * and needs its own handling.
     */
    Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, String selection,
                       String[] selectionArgs, String sortOrder, String callFrom);

    /**
     * Bundle-and-CancellationSignal form of query; the signal is passed on so a cancel from the
     * caller can still reach the real query.
     */
    Cursor invokeQuery(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs,
                       CancellationSignal cancellationSignal, String callFrom);

    /**
     * Both the key and the caller's default value are passed on, so an implementation can return
     * that default when it gives no real value.
     */
    String invokeSystemPropertiesGet(String key, String defaultValue, String callFrom);

    /**
     * Returns nothing because the call it stands for only registers the listener.
     */
    void invokeAddPrimaryClipChangedListener(ClipboardManager clipboardManager,
                                             ClipboardManager.OnPrimaryClipChangedListener listener, String callFrom);

    /**
     * Reflective read in the shape of Field.get(target), whose IllegalAccessException it declares;
     * for a static field the target is ignored by Field.get.
     */
    Object invokeGetField(Field field, Object target, String callFrom) throws IllegalAccessException;

    /**
     * Reflective call in the shape of Method.invoke. The receiver is null for static methods and
     * args is the argument array. InvocationTargetException wraps whatever the invoked method
     * throws.
     */
    Object invokeMethod(Method method, Object receiver, Object[] args, String callFrom)
            throws InvocationTargetException, IllegalAccessException;
}
