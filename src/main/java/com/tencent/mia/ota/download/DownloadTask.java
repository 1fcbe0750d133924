/*
 * Keeps one process-wide download state in static fields and turns start and stop requests into
 * service intents aimed at this app's own package. startDownload asks DownloadUtils whether the
 * file at the stored path already passes its MD5 check. If it does, startDownload sends the
 * choose-install action; otherwise it raises the isDownloading guard and sends the start-download
 * action. stopDownload drops the guard, marks the status paused and sends the cancel action.
 * Listeners held in a static set are told about results through onReceive, onCompleted and
 * onFailed, each called without a task object.
 */
package com.tencent.mia.ota.download;

import android.content.Context;
import android.content.Intent;

import com.tencent.base.Global;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.mutils.Log;

import java.util.HashSet;

public class DownloadTask {

    private static final String TAG = "UpdateService";

    private static final int DOWNLOADSTART = 0;
    private static final int DOWNLOADCANCEL = 3;
    private static final int DOWNLOADALREADY = 4;

    private static String downloadUrl;
    private static String ApkMd5;
    private static String downFilePath;

    public static final int STATUS_INIT = 0;
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DELETED = 4;
    public static final int STATUS_FAILED = 5;

    /**
     * Holds one of the STATUS_* values; it is public, so any code can also write it directly.
     */
    public static int status = STATUS_INIT;
    /**
     * Until a setter runs, getSavedLength returns 40 and getTotalLength returns 100.
     */
    public static float saveLength = 40;
    public static float totalLength = 100;

    /**
     * While true, startDownload returns early, so repeated calls send only one start-download
     * intent until stopDownload or setDownloading(false) clears it.
     */
    private static boolean isDownloading = false;
    /**
     * A HashSet holds each listener once however often it is registered; the broadcast loops
     * iterate it directly, so registering or unregistering from inside a callback throws
     * ConcurrentModificationException.
     */
    private static HashSet<DownloadListener> downloadListeners= new HashSet<>();

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    public static void unregisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public static void  onReceive() {
        for (DownloadListener listener: downloadListeners) {
            listener.onReceive(null);
        }
    }

    public static void onCompleted() {
        for (DownloadListener listener: downloadListeners) {
            listener.onCompleted(null);
        }
    }

    public static void onFailed(int errorCode, String msg) {
        for (DownloadListener listener: downloadListeners) {
            listener.onFailed(null, errorCode, msg);
        }
    }
    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }
    public static String getDownloadUrl() {
        return downloadUrl;
    }

    public static void setApkMd5(String apkMd5) {
        ApkMd5 = apkMd5;
    }
    public static String getApkMd5() {
        return ApkMd5;
    }

    public static void setDownFilePath(String path) {
        downFilePath = path;
    }

    public static void setDownloading(boolean flag) {
        isDownloading = flag;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int state) {
        status = state;
    }

    public static float getSavedLength() {
        return saveLength;
    }

    public static void setSavedLength(float length) {
        saveLength = length;
    }

    public static float getTotalLength() {
        return totalLength;
    }

    public static void setTotalLength(float length) {
        totalLength = length;
    }

    public static void getStrategyTask() {

    }

    public static void startDownload(Context context) {
        Log.d(TAG, " isDownloading = " + isDownloading);
        if (isDownloading) {
            return;
        }
        // The install check uses the application context from App.get(), not the context argument,
        // which serves only to start the download service.
        boolean checkDownloadOrNot = DownloadUtils.checkDownloadOrNot(App.get());
        if (checkDownloadOrNot) {
            startInstallService();
        } else {
            isDownloading = true;
            Log.d(TAG, " startDownload");
            startDownloadService(context);
        }
    }

    private static void startDownloadService(Context context) {
        Intent intent = new Intent("com.tencent.mia.ACTION_START_DOWNLOAD");
        intent.setPackage(Global.getPackageName());
        context.startService(intent);
    }

    private static void startInstallService() {
        Intent intent = new Intent("com.tencent.mia.ACTION_CHOOSE_INSTALL");
        intent.setPackage(Global.getPackageName());
        Global.startService(intent);
    }

    /**
     * Clears the guard before sending cancel so a later startDownload is not blocked, and sets
     * STATUS_PAUSED whether or not a download was running.
     */
    public static void stopDownload() {
        Log.d(TAG, "isDownloading = " + isDownloading);
        isDownloading = false;
        setStatus(STATUS_PAUSED);

        Intent intent = new Intent("com.tencent.mia.CANCEL_DOWNLOAD");
        intent.setPackage(Global.getPackageName());
        Global.startService(intent);

    }

}
