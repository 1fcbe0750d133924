/*
 * Runs an app-update download as an Android service and installs the result. Start, cancel and
 * install intents arrive through onStartCommand. A DownloadDataThread streams the file into the
 * external cache directory and posts start, progress, end, no-space and error messages to
 * mDownHandler. The handler runs on the main thread, where it updates the progress notification,
 * reports state through DownloadTask callbacks and, after an MD5 check, starts installation.
 * Static flags are shared between the threads: isDownloading keeps a second download from
 * starting, and stopDownload is polled by the read loop to abort. initNotification must run before
 * any progress message, because those messages write into the notification it builds.
 */
package com.tencent.mia.ota.download;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.mia.homevoiceassistant.activity.upgrade.UpgradeActivity;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.speaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    /**
     * Intent actions that onStartCommand dispatches to handleStartDown, handleCancelDownload and
     * handleChooseInstall.
     */
    public static final String ACTION_CANCEL_DOWNLOAD = "com.tencent.mia.CANCEL_DOWNLOAD";
    public static final String ACTION_START_DOWNLOAD = "com.tencent.mia.ACTION_START_DOWNLOAD";
    public static final String DOWNLOAD_MSG = "DOWNLOAD_MSG";
    public static final String ACTION_CHOOSE_INSTALL = "com.tencent.mia.ACTION_CHOOSE_INSTALL";
    /**
     * Set to true before a worker starts and cleared by the end, cancel, no-space and error paths;
     * both start paths return early while it is true.
     */
    public static boolean isDownloading = false;
    private static NotificationManager notificationManager;
    private static Notification notification;
    /**
     * Polled by the worker after each chunk is written; once it is true the loop exits without
     * sending DOWNLOADEND.
     */
    private static boolean stopDownload = false;
    /**
     * Set by the start and choose-install paths and checked by onDownloaded before it installs.
     */
    private static boolean Installorder = false;
    private static boolean exist = false;
    private static ActivityManager mActivityManager;
    /**
     * A single notification id, so each notify replaces the progress notification and cancel
     * removes it.
     */
    private static final int DOWN_ID = 100;
    private static final String NEW_VERSION_WAITTING = "NEW_VERSION_WAITTING";
    private static final String NEW_VERSION_REMIND = "NEW_VERSION_REMIND";
    private static final String TAG = "UpdateService";
    /**
     * Preference keys: the absolute path of the downloaded file, and the expected size used by the
     * free-space check.
     */
    private static final String PREF_UPGRADE_PATH = "PREF_UPGRADE_PATH";
    private static final String PREF_UPGRADE_SIZE = "PREF_UPGRADE_SIZE";

    /**
     * Each of these codes selects a handler case, and each case sets a DownloadTask status: 2
     * while receiving, 1 on completion or an existing file, 3 on cancel, 5 on any failure.
     */
    private static final int DOWNLOADSTART = 0;// 开始下载
    private static final int DOWNLOADING = 1;// 正在下载
    private static final int DOWNLOADEND = 2;// 下载完毕
    private static final int DOWNLOADCANCEL = 3;// 中断下载
    private static final int DOWNLOADNOSPACE = 4;// 没有空间
    private static final int DOWNLOADNETERROR = 5;// 网络错误
    private static final int DOWNLOADEXIST = 6;// 已存在
    /**
     * A Handler built without a Looper binds to the thread that creates the service, the main
     * thread, so worker messages, Toasts and notification updates all run there.
     */
    public Handler mDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADSTART:
                    Log.i(TAG, "DOWNLOADSTART");
                    Toast.makeText(
                            getApplicationContext(),
                            R.string.ota_upgrading_now_quit_by_click_notification,
                            Toast.LENGTH_SHORT).show();
                    initNotification();
                    stopDownload = false;
                    // Same guard as handleStartDown, so a DOWNLOADSTART message cannot start a
                    // second worker while one is running.
                    if (!isDownloading) {
                        isDownloading = true;
                        startDownloadApk();
                    }
                    break;
                case DOWNLOADING:
                    Log.i(TAG, "DOWNLOADING:" + msg.arg1);
                    // arg1 is a percentage, which matches the bar maximum of 100 set in
                    // initNotification.
                    notification.contentView.setProgressBar(R.id.down_pb, 100,
                            msg.arg1, false);
                    notification.contentView.setTextViewText(R.id.down_progress,
                            msg.arg1 + "%");
                    notificationManager.notify(DOWN_ID, notification);
                    // DownloadTask is given percent-of-100 values, not byte counts.
                    DownloadTask.setSavedLength(msg.arg1);
                    DownloadTask.setTotalLength(100f);
                    DownloadTask.setStatus(2);
                    DownloadTask.onReceive();
                    break;
                case DOWNLOADEND:
                    Log.i(TAG, "DOWNLOADEND");
                    // Cleared before validation so that both the success branch and the failure
                    // branch leave the service idle.
                    isDownloading = false;
                    notificationManager.cancel(DOWN_ID);
                    // On a checksum mismatch a DOWNLOADNETERROR message is queued, not handled
                    // inline, so the failure callbacks run on a later turn of the main looper.
                    if (validateMD5()) {
                        DownloadTask.setDownloading(false);
                        DownloadTask.setStatus(1);
                        DownloadTask.onCompleted();
                        // Installation starts directly here; Installorder is not consulted on this
                        // path.
                        handleChooseInstall();
                    } else {
                        Message msg2 = new Message();
                        msg2.what = DOWNLOADNETERROR;
                        mDownHandler.sendMessage(msg2);
                    }
                    break;
                case DOWNLOADCANCEL:
                    Log.i(TAG, "DOWNLOADCANCEL");
                    // With no download running, this message returns without a toast, a
                    // notification change or callbacks.
                    if (!isDownloading) {
                        isDownloading = false;
                        break;
                    }
                    isDownloading = false;
                    notificationManager.cancel(DOWN_ID);
                    Toast.makeText(getApplicationContext(),
                            R.string.ota_downloading_work_has_been_canceled,
                            Toast.LENGTH_SHORT).show();
                    // Makes the worker leave its read loop after the chunk it is currently
                    // writing.
                    stopDownload = true;
                    DownloadTask.setDownloading(false);
                    DownloadTask.setStatus(3);
                    DownloadTask.onReceive();
                    break;
                case DOWNLOADNOSPACE:
                    Log.i(TAG, "DOWNLOADNOSPACE");
                    isDownloading = false;
                    DownloadTask.setDownloading(false);
                    DownloadTask.setStatus(5);
                    DownloadTask.onFailed(-1, "没有存储空间！");
                    try {
                        notificationManager.cancel(DOWN_ID);
                    } catch (Exception e) {

                    }
                    break;
                case DOWNLOADNETERROR:
                    Log.i(TAG, "DOWNLOADNETERROR");
                    isDownloading = false;
                    DownloadTask.setDownloading(false);
                    DownloadTask.setStatus(5);
                    DownloadTask.onFailed(-1, "下载失败！");
                    try {
                        notificationManager.cancel(DOWN_ID);
                    } catch (Exception e) {

                    }
                    Toast.makeText(getApplicationContext(),
                            R.string.ota_net_error, Toast.LENGTH_SHORT).show();
                    break;
                case DOWNLOADEXIST:
                    Log.i(TAG, "DOWNLOADEXIST");
                    // Set only here; stopSelf below is the only place the service ends itself.
                    exist = true;
                    DownloadTask.setDownloading(false);
                    DownloadTask.setStatus(1);
                    DownloadTask.onCompleted();
                    try {
                        notificationManager.cancel(DOWN_ID);
                    } catch (Exception e) {

                    }
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the request, removes the previously downloaded file, starts the worker thread and
     * reports 0% to DownloadTask.
     */
    private void startDownloadApk() {
        Request2 request = new Request2();

        String url = DownloadTask.getDownloadUrl();
        // An empty URL clears the flags and notification but sends no failure callback.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "=========> download url is null  <=========");
            isDownloading = false;
            DownloadTask.setDownloading(false);
            notificationManager.cancel(DOWN_ID);
            return;
        }
        request.setUri(Uri.parse(url));
        // The worker joins this directory and file name to form the save path.
        request.setDestinationInExternalFilesDir(getExternalCacheDir().getAbsolutePath() + "/mia", "speaker.apk");
        // The previous file is found through the saved preference path, which was written by the
        // last worker run.
        File file = new File(PreferencesUtils.getString(getApplicationContext(),
                PREF_UPGRADE_PATH));
        if (file.exists()) {
            File renamefile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            boolean ok;
            // Renaming first to a timestamp-suffixed name frees the original path even if deleting
            // the renamed file then fails; any failure is only logged.
            if (file.renameTo(renamefile)) {
                ok = renamefile.delete();
            } else {
                ok = file.delete();
            }
            if (!ok) {
                Log.e(TAG, "startDownloadApk -> file delete failed = " + file.getPath());
            }
        }
        // The worker runs concurrently, so its first handler message may arrive before or after
        // the 0% report below.
        new Thread(new DownloadDataThread(request)).start();

        DownloadTask.setSavedLength(0);
        DownloadTask.setTotalLength(100f);
        DownloadTask.setStatus(2);
        DownloadTask.onReceive();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "update service has started");
        // Reset to -1 every time the service is created.
        PreferencesUtils.putLong(getApplicationContext(), NEW_VERSION_WAITTING,
                -1l);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Log.i(TAG, "notificationManager cancel");
            // Removes a progress notification that may be left from an earlier run before any new
            // one is posted.
            notificationManager.cancel(DOWN_ID);
        } catch (Exception e) {

        }
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are null or have an empty action are ignored; START_NOT_STICKY means the
        // system does not restart the service after it is killed.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case ACTION_START_DOWNLOAD:
                    handleStartDown();
                    break;
                case ACTION_CANCEL_DOWNLOAD:
                    handleCancelDownload();
                    break;
                case ACTION_CHOOSE_INSTALL:
                    handleChooseInstall();
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    private void handleStartDown() {
        // Installorder and stopDownload are set even when a download is already running and the
        // method then returns.
        Installorder = true;
        stopDownload = false;
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        Toast.makeText(getApplicationContext(),
                R.string.ota_upgrading_now_quit_by_click_notification,
                Toast.LENGTH_SHORT).show();
        initNotification();
        startDownloadApk();
    }

    /**
     * Unlike the DOWNLOADCANCEL case, this runs unconditionally, so the toast and status 3 are
     * sent even when nothing is downloading.
     */
    private void handleCancelDownload() {
        isDownloading = false;
        notificationManager.cancel(DOWN_ID);
        Toast.makeText(getApplicationContext(),
                R.string.ota_downloading_work_has_been_canceled,
                Toast.LENGTH_SHORT).show();
        stopDownload = true;
        DownloadTask.setDownloading(false);
        DownloadTask.setStatus(3);
        DownloadTask.onReceive();
    }

    private void handleChooseInstall() {
        Installorder = true;
        DownloadUtils.installApk(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the progress notification; tapping it opens UpgradeActivity through the
     * PendingIntent.
     */
    private void initNotification() {
        Log.i(TAG, "initingnotification");
        Intent notificationIntent = new Intent(getApplicationContext(),
                UpgradeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, notificationIntent, 0);

        notification = LocalNotification.newBuilder(this, notificationManager).setSmallIcon(R.drawable.default_album)
                .setTicker("腾讯听听下载").setWhen(System.currentTimeMillis()).build();

        // The custom RemoteViews layout replaces the builder's content, and its bar starts at 0 of
        // 100; DOWNLOADING later updates the same views.
        notification.contentView = new RemoteViews(getPackageName(),
                R.layout.notification);
        notification.contentView.setProgressBar(R.id.down_pb, 100, 0, false);
        notification.contentIntent = contentIntent;

        notificationManager.notify(DOWN_ID, notification);

    }

    /**
     * Installs only after the start or choose-install path has set Installorder.
     */
    private void onDownloaded() {
        if (!Installorder) {
            return;
        }
        DownloadUtils.installApk(this);
    }

    /**
     * Carries the URI, the target directory and the file name from startDownloadApk to the worker;
     * the directory is stored exactly as given.
     */
    public class Request2 {
        private Uri uri;
        private String savePath;
        private String fileName;

        public void setDestinationInExternalFilesDir(String savepath,
                                                     String fileName) {
            this.savePath = savepath;
            this.fileName = fileName;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    /**
     * Downloads on its own thread. The streams are fields so that the catch block can close
     * whatever was opened before a failure.
     */
    public class DownloadDataThread implements Runnable {

        private Uri uri;
        private String mSavePath;
        private String fileName;
        FileOutputStream fos;
        InputStream is;
        HttpURLConnection connection = null;
        byte[] buffer = null;
        /**
         * len counts bytes read so far, rate is the current percentage, and prerate is the last
         * percentage sent to the handler.
         */
        float len = 0;
        int rate = 0;
        int prerate = 0;
        private WifiManager my_wifiManager;
        private WifiInfo wifiInfo;
        private DhcpInfo dhcpInfo;

        public DownloadDataThread(Request2 request) {
            super();
            this.uri = request.uri;
            this.mSavePath = request.savePath;
            this.fileName = request.fileName;

            // Runs on the thread that constructs the worker and only logs DHCP network details; it
            // has no effect on the download.
            my_wifiManager = (WifiManager) getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            dhcpInfo = my_wifiManager.getDhcpInfo();
            wifiInfo = my_wifiManager.getConnectionInfo();
            StringBuilder sb = new StringBuilder();
            sb.append("网络信息：");
            if (dhcpInfo != null) {
                sb.append("\nipAddress：" + intToIp(dhcpInfo.ipAddress));
                sb.append("\nnetmask：" + intToIp(dhcpInfo.netmask));
                sb.append("\ngateway：" + intToIp(dhcpInfo.gateway));
                sb.append("\nserverAddress：" + intToIp(dhcpInfo.serverAddress));
                sb.append("\ndns1：" + intToIp(dhcpInfo.dns1));
                sb.append("\ndns2：" + intToIp(dhcpInfo.dns2));
                sb.append("\n");
            }
            Log.i(TAG, sb.toString());
        }

        /**
         * DhcpInfo stores the address with its first octet in the lowest byte, so 0x0101A8C0
         * prints as 192.168.1.1.
         */
        private String intToIp(int ip) {
            return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
                    + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
        }

        public void run() {
            try {
                String state = Environment.getExternalStorageState();
                // If external storage is not mounted, nothing is downloaded and no message reaches
                // the handler.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    // 获取sdcard的路径：外部存储路径
                    File sdcardDir = Environment.getExternalStorageDirectory();
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    Log.d(TAG, "block大小:" + blockSize + ",block数目:"
                            + blockCount + ",总大小:" + blockSize * blockCount
                            / 1024 + "KB");
                    Log.d(TAG, "可用的block数目：:" + availCount + ",剩余空间:"
                            + availCount * blockSize / 1024 + "KB");

                    // Requires free space of at least three times the saved upgrade size: for a 20
                    // MB package, 60 MB must be free.
                    if (availCount * blockSize < PreferencesUtils
                            .getLong(getApplicationContext(), PREF_UPGRADE_SIZE) * 3) {
                        // The dialog is built on the main thread through the handler. Because it
                        // uses the application context rather than an activity, it is shown as a
                        // system-alert window.
                        mDownHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog dialog = new AlertDialog.Builder(getApplicationContext()).setTitle("空间不足").setMessage(getApplicationContext().getResources()
                                        .getString(R.string.ota_downloading_no_space)).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface arg0, int arg1) {
                                    }
                                }).create();
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                dialog.show();
                            }

                        });
                        // 空间不足
                        Message msg = new Message();
                        msg.what = DOWNLOADNOSPACE;
                        mDownHandler.sendMessage(msg);
                        return;
                    }

                    File filePath = new File(mSavePath);
                    // A directory or file creation failure returns silently and sends no handler
                    // message.
                    if (!filePath.exists()) {
                        boolean ok = filePath.mkdirs();
                        if (!ok) {
                            Log.e(TAG, " filePath.mkdirs() failed = " + mSavePath);
                            return;
                        }
                    }
                    File file = new File(mSavePath + "/" + fileName);
                    if (!file.exists()) {
                        boolean ok = file.createNewFile();
                        if (!ok) {
                            Log.e(TAG, " createNewFile failed = " + file.getPath());
                            return;
                        }
                    }
                    // The path is saved before connecting, so the MD5 check and the next start's
                    // cleanup find this file.
                    PreferencesUtils.putString(getApplicationContext(),
                            PREF_UPGRADE_PATH, mSavePath + "/" + fileName);

                    Log.i(TAG, " file path:" + mSavePath + "/" + fileName);
                    connection = (HttpURLConnection) new URL(uri.toString())
                            .openConnection();
                    // A connect or read taking longer than 30 seconds throws, which the catch
                    // block reports as DOWNLOADNETERROR.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.connect();// 开始连接
                    is = connection.getInputStream();
                    long length = connection.getContentLength();
                    Log.i(TAG, "getContentLength " + length);
                    // Opening the stream truncates any existing file, so each run writes from byte
                    // zero.
                    fos = new FileOutputStream(file);
                    buffer = new byte[1024];
                    Log.i(TAG, "start downing");
                    // 读取大文件
                    do {
                        // read returns -1 at end of stream, which ends the loop through the
                        // numread check below.
                        int numread = is.read(buffer);
                        len += numread;
                        if (numread <= 0) {
                            Message msg = new Message();
                            msg.what = DOWNLOADEND;
                            mDownHandler.sendMessage(msg);
                            break;
                        }
                        // Example: with length 1,000,000 and len 25,600, rate is 2; 2 minus
                        // prerate 0 is greater than 1, so it is sent, and the next update needs
                        // rate 4. The percentage is calculated before the chunk is written.
                        rate = (int) (len * 100 / length);
                        if (rate - prerate > 1) {
                            prerate = rate;
                            Message msg = new Message();
                            msg.arg1 = rate;
                            msg.what = DOWNLOADING;
                            mDownHandler.sendMessage(msg);
                        }
                        fos.write(buffer, 0, numread);
                        // Checked after the write, so a cancelled download leaves a partial file
                        // and sends neither DOWNLOADEND nor an error.
                        if (stopDownload) {
                            break;
                        }
                    } while (true);
                    // On the normal path the streams are closed here; only the exception path
                    // closes them in the catch block.
                    is.close();
                    fos.close();
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL, an HTTP failure or a write error, is
                // reported to the handler as a network error.
                Message msg = new Message();
                msg.what = DOWNLOADNETERROR;
                mDownHandler.sendMessage(msg);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException oie) {
                        oie.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                Log.i(TAG, "download error");
                e.printStackTrace();
            }

        }

    }

    /**
     * Passes the file at the saved preference path and DownloadTask's expected MD5 to
     * DownloadUtils.validateMD5, and returns its result.
     */
    private boolean validateMD5() {
        File file = new File(PreferencesUtils.getString(
                getApplicationContext(), PREF_UPGRADE_PATH));
        if (!DownloadUtils.validateMD5(file,
                DownloadTask.getApkMd5())) {
            return false;
        }
        return true;
    }

}
