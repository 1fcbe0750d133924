/*
 * Sets up the application process. onCreate configures logging, reporting and event triggers, and
 * initialises the database manager only in the main process. It defers SDK and account setup to
 * lateInit until the stored agreement flag is set, while other processes run lateInit at once.
 * lateInit registers lifecycle callbacks that push each created Activity onto a shared static
 * stack, remove each destroyed one, and flip the static forground flag; the static finish and
 * query helpers read that stack. cleanup resets the per-feature data singletons and posts a
 * ResetEvent on the default EventBus, and get() returns the instance stored in onCreate.
 */
package com.tencent.mia.homevoiceassistant.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconInitException;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.database.DataBaseManager;
import com.tencent.mia.homevoiceassistant.domain.audiobook.ChildrenStoryManager;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.domain.dialog.DialogDataManager;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.news.NewsDataManager;
import com.tencent.mia.homevoiceassistant.domain.notebook.NoteBookDataManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.status.ResetEvent;
import com.tencent.mia.homevoiceassistant.manager.AppUpgradeManager;
import com.tencent.mia.homevoiceassistant.manager.Bootup;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.DndManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.RomOtaManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.mati.MatiManager;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.cos.MiaCosUploadTask;
import com.tencent.wns.debug.WnsLog;
import com.zero.eventtrigger.triggers.EventTrigger;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class App extends MultiDexApplication {
    private static final String TAG = App.class.getSimpleName();
    /**
     * Set in onCreate only after logging is configured, so get() returns null before that and in a
     * LeakCanary analyzer process, where onCreate returns early.
     */
    private static App context;


    /**
     * Shared by the lifecycle callbacks and the static helpers below: activities are pushed on
     * creation and removed on destruction, so the last index holds the most recently created live
     * Activity, but only once lateInit has registered the callbacks.
     */
    private static Stack<Activity> mActivityStack = new Stack<>();

    public static boolean debug = false;
    private static boolean debugOnLine = false;

    /**
     * Updated only by the lifecycle callbacks, so it stays false until lateInit registers them.
     */
    public static boolean forground = false;


    private MediaPlayer mediaPlayer;

    /**
     * Makes lateInit run its body once; every call after the first returns immediately.
     */
    private boolean hasLateInited = false;

    public static final App get() {
        return context;
    }

    static String getPackageName(Context context) {
        if (context != null)
            return context.getPackageName();
        // A null context yields an empty name rather than an exception.
        return "";
    }

    static String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid against the running-process list. The
        // access is reported first, then the list is fetched through SensitiveInfoHookUtils.
        // Returns null if the list is null or empty or if no entry has this pid.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ReportManager.reportMethodAccess("getRunningAppProcesses", "android/app/ActivityManager", "getCurProcessName",
                "()Ljava/util/List;");
        List<android.app.ActivityManager.RunningAppProcessInfo> list = SensitiveInfoHookUtils.invokeGetRunningAppProcesses(mActivityManager,
                "com.tencent.mia.homevoiceassistant.app.App.getCurProcessName");
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static boolean mainProcess(Context context) {
        String process = getCurProcessName(context);
        // The main process is the one whose name equals the package name, so a secondary process
        // such as "pkg:remote" fails this test, and so does a null name.
        return (process != null && process.equals(getPackageName(context)));
    }

    /**
     * Resets the per-feature singletons in this order. The ResetEvent is posted after the media
     * player cleanup and before the speaker config cleanup, and the OTA manager gets a new publish
     * subject instead of a cleanup.
     */
    public static void cleanup() {
        DialogDataManager.getSingleton().cleanup();
        NewsDataManager.getSingleton().cleanup();
        ReminderDataManager.getSingleton().cleanup();
        NoteBookDataManager.getSingleton().cleanup();
        ChildrenStoryManager.getSingleton().cleanup();
        MediaPlayerManager.getSingleton().cleanup();
        EventBus.getDefault().post(new ResetEvent());
        SpeakerConfigManager.getSingleton().cleanup();
        RomOtaManager.getSingleton().initPublishSubject();
    }


    public static void finishAll() {
        // Pops and finishes activities until the stack reports isBottom; null entries are popped
        // and skipped.
        while (!mActivityStack.isBottom()) {
            Activity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static boolean isExistMainActivity() {
        if (mActivityStack.isBottom()) {
            return false;
        }
        // Scans every entry from index 0, so a MainActivity anywhere in the stack counts, not only
        // one at the top.
        for (int i = 0; i < mActivityStack.size(); i++) {
            Activity activity = mActivityStack.get(i);
            if (activity != null && activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    public static Class getStackTopActivity() {
        if (mActivityStack.isBottom()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1).getClass();
    }

    public static Activity getStackTopActivityObject() {
        if (mActivityStack.isBottom()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    public static void finishHoldCurrent() {
        // Does nothing with zero or one entry. Otherwise the top Activity is set aside, every
        // other one is popped and finished, and the top is pushed back, e.g. [Main, Detail,
        // Settings] leaves only Settings.
        if (mActivityStack.isBottom() || mActivityStack.size() == 1) {
            return;
        }

        Activity currentActivity = mActivityStack.pop();
        while (!mActivityStack.isBottom()) {
            Activity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
        mActivityStack.push(currentActivity);
    }

    private MiaActivityLifecycleCallbacks callbacks = new MiaActivityLifecycleCallbacks() {

        @Override
        public void onAppForeground() {
            // On each switch to foreground, a FOUND_PHONE broadcast restricted to this package
            // goes out. For a logged-in account, the play list and group info are then refreshed,
            // and the speaker status is checked only if a device is paired.
            sendBroadcast(new Intent("com.tencent.mia.FOUND_PHONE").setPackage(getPackageName()));
            forground = true;
            Log.d(TAG, "onAppForeground");
            if (MiaAccountManager.getSingleton().isLogin()) {
                MediaPlayerManager.getSingleton().syncPlayList();
                GroupManager.getSingleton().getGroupInfo();
                if (DevicePairManager.getSingleton().isPaired()) {
                    StatusManager.getSingleton().checkSpeakerStatus();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStack.push(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removed wherever it sits in the stack, not only from the top.
            mActivityStack.remove(activity);
        }

        @Override
        public void onAppBackground() {
            forground = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
        }
    };

    /**
     * Also switches Beacon's UserAction logging, passing the same flag for both of its arguments.
     */
    public static void setDebugOnLine(boolean mode) {
        debugOnLine = mode;
        UserAction.setLogAble(mode, mode);
    }

    public static boolean getDebugOnLine() {
        return debugOnLine;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Returning here skips all setup, so context stays null in the analyzer process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        MiaCosUploadTask.init("https://security.example", getString(R.string.qcloud_appid));
        com.tencent.mia.homevoiceassistant.manager.report.ReportManager.getInstance().init(this);
        LeakCanary.install(this);


        //初始化mialog配置
        Log.setLoggerLevel(getResources().getInteger(R.integer.loglevel));
        Log.setUserLogger(true);
        MatiManager.INSTANCE.init(this);

        Log.d(TAG, "getExternalCacheDir = " + getExternalCacheDir());
        // Logs go to a mialog folder under the external cache dir, e.g. <cache>/mialog; otherwise
        // the logger is given nulls.
        if (getExternalCacheDir() != null) {
            Log.initLogger(this, getExternalCacheDir().getAbsolutePath() + File.separatorChar + "mialog", "", null);
        } else {
            //sdcard不可用
            Log.initLogger(this, null, null, null);
        }
        // App.get() returns null during every call above this line.
        context = this;
        //触发器框架
        initTriggers();
        // Database and do-not-disturb setup run in the main process before lateInit, whether or
        // not the agreement has been accepted.
        if (mainProcess(this)) {
            DataBaseManager.getSingleton().init(this);
            DndManager.getInstance().init();
        }
        // 主进程在用户同意协议之前不执行 lateInit
        if (!mainProcess(this) || PreferenceHelper.getSingleton(this).getHasAgreement()) {
            lateInit();
        }
    }

    /**
     * 初始化需在用户同意协议后才加载的SDK（beacon、账号等）
     */
    public void lateInit() {
        // The flag is set before any SDK starts, so a failure partway through is not retried by a
        // later call.
        if (hasLateInited) return;
        hasLateInited = true;
        String appkey = context.getString(R.string.beacon_appid);
        BeaconConfig config = BeaconConfig.builder()
                .setAndroidID(DeviceEnvHelper.getAndroidId(context))
                .setModel(DeviceEnvHelper.getDeviceModel())
                .build();

        BeaconReport bsp = BeaconReport.getInstance();
        bsp.setAppVersion("3.8.1.165");

        try {
            // The channel comes from the BUGLY_APP_CHANNEL meta-data entry; an empty value leaves
            // Beacon's channel unset, and a NameNotFoundException is only printed.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channelKey = "BUGLY_APP_CHANNEL";
            String str = info.metaData.getString(channelKey);
            Log.d(TAG, "channel : " + str + ", process: " + getCurProcessName(context));
            if (!TextUtils.isEmpty(str)) {
                bsp.setChannelID(str);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // A BeaconInitException is printed, and the rest of lateInit still runs.
            bsp.start(this, appkey, config);
        } catch (BeaconInitException e) {

            e.printStackTrace();
        }
        // Activity tracking starts here, so activities created before lateInit are never pushed
        // onto mActivityStack and forground stays false until then.
        registerActivityLifecycleCallbacks(callbacks);
        AppUpgradeManager.getSingleton().init(this);
        NetworkManager.getSingleton().init(this);

        // Account, pairing and status managers, and the bootup step, are set up only in the main
        // process.
        if (mainProcess(this)) {
            //init MiaAccount 登录
            MiaAccountManager.getSingleton().init(this);
            DevicePairManager.getSingleton().init(this);
            StatusManager.getSingleton().init(this);
            initBootup();
        }

        if ("release".equals("release")) {
            // 禁用WnsLog文件写入功能
            WnsLog.getInstance().setFileTracerEnabled(false);
        }
    }

    private void initBootup(){
        // Steps into BOOTUP only when the stored first-run flag is false.
        if (!PreferenceHelper.getSingleton(this).getisFirst()){
            Bootup.stepInto(Bootup.BOOTUP);
        }
    }


    public void setMediaPlayer(MediaPlayer mediaplayer) {
        this.mediaPlayer = mediaplayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    private void initTriggers() {
        EventTrigger.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        // Unregisters the callbacks registered in lateInit; Android calls onTerminate only in
        // emulated processes, not on production devices.
        unregisterActivityLifecycleCallbacks(callbacks);
        super.onTerminate();
    }
}
