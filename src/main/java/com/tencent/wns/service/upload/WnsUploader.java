/*
 * Sends a log file to a server in pieces of up to 512 KiB. Each piece is wrapped in a
 * WnsCmdReportLog carrying its offset, the total size and a shared batch id, then encoded and
 * passed through LogReportRequest before being POSTed. uploadFile reads the file in order and
 * stops at the first failed piece or when the network type changes mid-upload; uploadFileAsync
 * runs the same upload on the thread pool. Each piece tries the primary URL, then the backup one.
 * Whether to connect directly or through the default proxy is learned from the first success and
 * kept in a static field shared by all uploads.
 */
package com.tencent.wns.service.upload;

import QMF_LOG.LogInfo;
import QMF_LOG.WnsCmdReportLog;

import com.tencent.base.data.Convert;
import com.tencent.base.os.Http;
import com.tencent.base.os.WnsThreadPool;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.NetworkType;
import com.tencent.base.util.DataUtils;
import com.tencent.wns.data.protocol.LogReportRequest;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsTracer;
import com.tencent.wns.util.WupTool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WnsUploader {

    private final static String TAG = "WnsUploader";

    /**
     * 524,288 bytes; each read asks for at most this many, so it caps the size of a piece.
     */
    private final static int PIECE_SIZE = 512 * 1024;
    /**
     * Starts as NeverTry and changes to Direct or ViaProxy after the first successful request;
     * nothing here sets it back to NeverTry.
     */
    private static volatile Http.HttpProxyMode proxyMode = Http.HttpProxyMode.NeverTry;

    /**
     * A true return only means the task was queued; the real result arrives through the callback.
     */
    public static boolean uploadFileAsync(final long uin, final String svr, final File file,
            final String title, final String content, final String category,
            final String backupSvr, final UploadCallback callback) {

        if (file == null || !file.exists() || file.length() == 0) {
            // On bad input the callback runs on the caller's own thread, before this method
            // returns.
            if (null != callback) {
                callback.onComplete(false);
            }
            return false;
        }

        /* 异步Task线程池发送 */
        WnsThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Batch id 0 makes uploadFile generate one, and attachInfo is sent empty.
                boolean resu = uploadFile(uin, svr, file, title, content, category, backupSvr, 0,
                        "");
                if (null != callback) {
                    callback.onComplete(resu);
                }
            }
        });

        return true;

    }

    public static boolean uploadFile(long wid, String svr, File file, String title, String content,
            String category, String backupSvr, long batchid, String attachInfo) {

        if (file == null || !file.exists() || file.length() == 0) {
            return false;
        }

        // Captured once and sent as total_size with every piece.
        long fileSize = file.length();

        BufferedInputStream bis = null;

        boolean resu = false;

        if (batchid == 0) {
            // Computed once before the loop, so every piece of this file carries the same batch
            // id.
            batchid = System.currentTimeMillis() / 1000;

        }

        WnsLog.w(TAG, "upload batchId = " + batchid);

        byte[] buffer = new byte[PIECE_SIZE];

        long curOffset = 0;

        try {

            bis = new BufferedInputStream(new FileInputStream(file));
            int readLen = 0;

            NetworkType networkType = NetworkDash.getType();

            if (networkType == null) {
                networkType = NetworkType.NONE;
            }

            while (-1 != (readLen = bis.read(buffer, 0, buffer.length))) {
                // 监控网络切换
                if (networkType != NetworkDash.getType()) {
                    return false;
                }

                // The buffer is reused for each read and the last read is usually shorter, so each
                // piece gets its own array of exactly readLen bytes.
                byte[] data = new byte[readLen];
                System.arraycopy(buffer, 0, data, 0, data.length);

                // Example: a 1,200,000-byte file read in full chunks goes out at offsets 0,
                // 524,288 and 1,048,576, the last piece holding 151,424 bytes.
                resu = sendPassiveData(svr, backupSvr, wid, data, data.length, title,
                        content, category, batchid, attachInfo, fileSize, curOffset);
                // 只要有一个分片没有发送成功,就停止发送
                if (!resu) {
                    break;
                }

                // Advanced only after a piece succeeds, so offsets stay contiguous.
                curOffset = curOffset + readLen;
            }

        } catch (IOException e) {
            WnsTracer.autoTrace(8, TAG, "", e);
            return false;
        } finally {
            DataUtils.closeDataObject(bis);
        }
        // The length check above guarantees at least one piece, so this is the last piece's
        // result.
        return resu;
    }

    private static boolean sendPassiveData(String svr, String backupSvr, long wid, byte[] data,
            int len, String title, String content, String category, long batchid,
            String attachInfo, long fileSize, long curOffset) {
        try {
            WnsCmdReportLog reqLog = new WnsCmdReportLog();
            reqLog.loglist = new ArrayList<LogInfo>();

            LogInfo log = new LogInfo();
            log.time = 0;
            log.hint1 = 0;
            log.hint2 = 0;
            log.loglevel = 0;
            log.log_detail = "";
            log.log_binary_detail = data;
            // Offset within the file of this piece's first byte, which uploadFile tracks.
            log.offset = (int) curOffset;
            reqLog.loglist.add(log);
            reqLog.plat = 2;
            reqLog.size = reqLog.loglist.size();
            reqLog.sUID = Convert.bytesToASCIIString(reqLog.UID);
            reqLog.sFeedbackTitle = title;
            reqLog.sFeedback = content;
            reqLog.category = category;
            reqLog.total_size = (int) fileSize;
            reqLog.attach_info = attachInfo;
            reqLog.batchid = batchid;

            LogReportRequest request = new LogReportRequest(wid, WupTool.encodeWup(reqLog), true,
                    false);
            // The bytes this returns are what gets POSTed; any exception on this path becomes
            // false.
            byte[] reportData = request.executeRequest(0, true);
            return WnsUploader.doSend(svr, backupSvr, "POST", reportData);
        } catch (Exception e) {
            WnsTracer.autoTrace(8, TAG, "", e);
            return false;
        }
    }

    /**
     * HTTP log send, falling back to the backup server
     */

    private static boolean doSend(String serverUrl, String backupServerUrl, String method,
            byte[] reportData) {
        boolean resu = doAutoWapSend(serverUrl, null, method, reportData);
        // The backup is tried only after the primary fails, and is skipped when null.
        if (!resu && backupServerUrl != null) {
            resu = doAutoWapSend(backupServerUrl, null, method, reportData);
        }

        return resu;
    }

    private static boolean doAutoWapSend(String serverUrl, String hostName, String postMethod,
            byte[] sendData) {
        boolean resu = false;
        switch (proxyMode) {
            case NeverTry:
                // Uses 60,000 ms for both timeouts, as every branch here does.
                resu = Http.isSuccess(Http.doRequest(serverUrl, postMethod, sendData, false, null,
                        60000, 60000, hostName));
                if (resu) {
                    proxyMode = Http.HttpProxyMode.Direct;
                } else if (NetworkDash.isWap()) {
                    resu = Http.isSuccess(Http.doRequest(serverUrl, postMethod, sendData, false,
                            Http.HttpProxy.Default, 60000, 60000, hostName));
                    if (resu) {
                        proxyMode = Http.HttpProxyMode.ViaProxy;
                    }
                }
                break;

            case Direct:
                // Once Direct, a failure is not retried through the proxy.
                resu = Http.isSuccess(Http.doRequest(serverUrl, postMethod, sendData, false, null,
                        60000, 60000, hostName));
                break;
            case ViaProxy:
                resu = Http.isSuccess(Http.doRequest(serverUrl, postMethod, sendData, false,
                        Http.HttpProxy.Default, 60000, 60000, hostName));
                break;
        }

        return resu;
    }

}
