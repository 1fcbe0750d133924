/*
 * Builds one trace-log upload job from a user id, primary and backup URLs, a time window and
 * optional feedback fields, then runs it on the shared thread pool. The constructors normalize the
 * window through checkTimespan. run asks WnsTracer for a report file covering that window and
 * hands it to WnsUploader.uploadFile, passing the outcome to the optional UploadCallback. A
 * missing or empty file ends the job with onComplete(false) without contacting any server. The
 * static send methods construct and start a job in one call.
 */
package com.tencent.wns.service.upload;

import com.tencent.base.os.WnsThreadPool;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsTracer;

import java.io.File;

/****
 * Trace Upload To Server Side
 */
public class WnsTraceUpload implements Runnable {
    
    private final static String TAG = "TraceSender";
    
    /**
     * Holds 999 only until a constructor runs; both constructors assign it. getUin and setUin read
     * and write this field.
     */
    private long wid = 999;
    private String serverUrl;
    private String backupServerUrl;
    private long startTime = -1;    //Non-positive means 24 hours before endTime.
    private long endTime = -1;    //Non-positive means now.
    private int level = -1;
    private String title;
    private String content;
    private String category;
    /**
     * May be null, as it always is with the shorter constructor, so run checks it before each
     * call.
     */
    private UploadCallback listener;
    /**
     * Zero makes WnsUploader.uploadFile substitute the current time in seconds as the batch id.
     */
    private long batchid = 0;
    private String attachInfo;
    
    /**
     * Leaves title, content, category and listener null, so a job built here reports its result to
     * no one.
     */
    public WnsTraceUpload(long wid, String serverUrl, String backupServerUrl, long startTime, long endTime, int level, long batchid, String attachInfo) {
        
        this.wid = wid;
        this.serverUrl = serverUrl;
        this.backupServerUrl = backupServerUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
        this.batchid = batchid;
        this.attachInfo = attachInfo;
        // Must come after both time fields are assigned, since it rewrites them together.
        checkTimespan();
    }
    
    public WnsTraceUpload(
            long wid,
            String serverUrl, String backupServerUrl,
            long startTime, long endTime, int level, 
            String title, String content, int sendSize, String category, 
            long batchid, String attachInfo,
            UploadCallback listener
            ) {
        
        this.wid = wid;
        this.serverUrl = serverUrl;
        this.backupServerUrl = backupServerUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.category = category;
        this.batchid = batchid;
        this.attachInfo = attachInfo;
        checkTimespan();
    }
    
    /**
     * Defaults a non-positive endTime to now, then orders the window, then defaults startTime. A
     * positive start with endTime -1 thus gives the window from that start up to now.
     */
    private void checkTimespan() {
        if(endTime <= 0 ) {
            endTime = System.currentTimeMillis();
        }
        //Swap if reversed
        if(startTime > endTime) {
            long temp = startTime;
            startTime = endTime;
            endTime = temp;
        }
        long nowtime = System.currentTimeMillis();
        if(startTime <= 0 ) {
            // Example: endTime 100,000,000 with startTime -1 gives startTime 13,600,000, exactly
            // 86,400,000 ms earlier.
            startTime = endTime - 1000 * 86400;
        }
    }
    
    public void start() {
        // Returns at once; the upload result reaches the caller only through the listener.
        WnsThreadPool.getInstance().execute(this);
    }
    
    @Override
    public void run() {
        WnsLog.i(TAG, "BEGIN TraceUpload of " + 
                getUin() + " with SERVER = " + serverUrl);
        
        // Passes the end time and the window length. The setters skip checkTimespan, so start may
        // exceed end after construction; Math.abs keeps the length non-negative in that case.
        File file = WnsTracer.prepareReportLogFileByTime(getEndTime(), Math.abs(getEndTime()-getStartTime()));
        WnsLog.i(TAG, String.format("Upload LogTime from [%s] to [%s]", 
                WnsTracer.printTimeStr(getEndTime()),
                WnsTracer.printTimeStr(getStartTime()) ) );
        // The log line below may print null when no file was prepared.
        if (file == null || !file.exists() || file.length() == 0) {
            WnsLog.e(TAG, "END TraceUpload of " + 
                    getUin() + " With File Error : " + file);
            if (null != listener) {
                listener.onComplete(false);
            }
            return;
        }
        
        // Reads fields through the getters, so setter calls made before the pool runs this job
        // change what is sent.
        boolean resu = WnsUploader.uploadFile(wid, getServerUrl(), file, title, content, category, getBackupServerUrl(), getBatchid(), getAttachInfo());
        
         if ( null != listener ) {
             listener.onComplete(resu);
         }
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    
    public long getUin() {
        return wid;
    }
    public void setUin(long wid) {
        this.wid = wid;
    }
    public String getServerUrl() {
        return serverUrl;
    }
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
    public String getBackupServerUrl() {
        return backupServerUrl;
    }
    public void setBackupServerUrl(String backupServerUrl) {
        this.backupServerUrl = backupServerUrl;
    }
    public long getStartTime() {
        return startTime;
    }
    /**
     * Neither this nor setEndTime re-runs checkTimespan, so a value set here is used as given.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public long getBatchid() {
        return batchid;
    }

    public void setBatchid(long batchid) {
        this.batchid = batchid;
    }

    public String getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(String attachInfo) {
        this.attachInfo = attachInfo;
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    
    public static void send(long wid, String serverUrl,String backupServerUrl,
            long startTime,long endTime, int level, long batchid, String attachInfo) {
        
        // Fire-and-forget: the job has no listener, so the result is only logged.
        new WnsTraceUpload(wid, serverUrl,backupServerUrl,
                startTime,endTime,
                level, 
                batchid, 
                attachInfo).start();
    }
    
    public static void send(long wid,
            String serverUrl,String backupServerUrl,
            long startTime,long endTime,
            int level,
            String title, String content, int sendSize, String category,
            long batchid, 
            String attachInfo,
            UploadCallback listener
            ) {
        
        // sendSize is accepted and forwarded, but the constructor stores nothing from it.
        new WnsTraceUpload(wid, serverUrl,backupServerUrl,
                startTime, endTime,
                level,
                title, content, sendSize, category,
                batchid,
                attachInfo, 
                listener
                ).start();
    }
}
