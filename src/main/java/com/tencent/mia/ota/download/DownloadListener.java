/*
 * Callbacks DownloadTask broadcasts to its registered listeners, always passing null as the task.
 */
package com.tencent.mia.ota.download;

public interface DownloadListener {
    void onCompleted(DownloadTask task);
    void onFailed(DownloadTask task, int errorCode, String msg);
    void onReceive(DownloadTask task);
}
