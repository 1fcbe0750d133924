/*
 * Handles app self-upgrade. A forced-upgrade check through the network proxy decides whether an
 * upgrade is mandatory, and checkUpdate asks the OTA server for the latest package, caching the
 * answer in commAppUpgradeRsp. getUpgradeInfo turns that cached answer into an UpgradeInfo.
 * onUpgrade stores its release notes in the local database, keyed by versionName plus versionCode,
 * and calls handleForceUpgrade to open the forced-upgrade screen when the mandatory flag is set.
 * Check progress fans out from one internal UpgradeStateListener to every registered listener, and
 * a sticky NewVersionStatusEvent is posted after each answered check. init must run first, since
 * it supplies the context, the OTA client and that internal listener.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.activity.upgrade.ForceUpgradeActivity;
import com.tencent.mia.homevoiceassistant.activity.upgrade.UpgradeActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.database.DataBaseManager;
import com.tencent.mia.homevoiceassistant.eventbus.status.NewVersionStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.ota.OtaServerImpl;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeReq;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeResp;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.DevBaseInfo;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.PkgVer;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.RomVersion;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.ota.upgrade.UpgradeInfo;
import com.tencent.mia.ota.upgrade.UpgradeStateListener;

import greendao.gen.AppVersionInfo;
import greendao.gen.AppVersionInfoDao;

import java.util.HashSet;

import jce.mia.AppForceUpgradeCheckReq;
import jce.mia.AppForceUpgradeCheckResp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One shared instance holds all state in instance fields, so every caller sees the same cached
 * response and flags.
 */
public class AppUpgradeManager {
    private static final String TAG = AppUpgradeManager.class.getSimpleName();
    public static String adapterVersionCode;
    /**
     * Null until init; checkUpdate calls through it.
     */
    private OtaServerImpl otaServer;
    /**
     * Outside observers of check progress. Because this is a set, registering the same listener
     * twice keeps one entry, and that listener is notified once per event.
     */
    private HashSet<UpgradeStateListener> listeners = new HashSet<>();
    /**
     * Internal fan-out listener built by setupUpgradeStateListener; checkUpdate reports progress
     * only through it.
     */
    private UpgradeStateListener upgradeStateListener;
    /**
     * Set by handleForceUpgrade and never cleared in this class; isForceUpgrade reads it.
     */
    private boolean forceUpgrade;
    private Context context;
    /**
     * Last successful check response. It is null before any check, while a check is running, and
     * after an empty or failed answer; in each of those cases getUpgradeInfo returns null.
     */
    private CommAppUpgradeResp commAppUpgradeRsp;
    /**
     * 强制升级标记：
     * true:需要升级，强制升级
     */
    private boolean needUpgrade = false;


    private AppUpgradeManager() {
    }

    /**
     * Holder idiom: the JVM creates SINGLETON the first time getSingleton touches Inner, lazily
     * and exactly once even under concurrent calls.
     */
    private static class Inner {
        private final static AppUpgradeManager SINGLETON = new AppUpgradeManager();
    }

    public static AppUpgradeManager getSingleton() {
        return Inner.SINGLETON;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * Keeps the application context rather than the caller's, so a passed activity is not held for
     * the life of the singleton; the OTA client still receives the original context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.otaServer = new OtaServerImpl(context);
        setupUpgradeStateListener();
    }

    /**
     * 强制升级检测，结果在主线程处理
     */
    public void checkForceUpdate() {
        Log.d(TAG, "checkForceUpdate");
        AppForceUpgradeCheckReq req = new AppForceUpgradeCheckReq();

        // The request runs on the computation scheduler and onNext runs on the main thread, where
        // handleForceUpgrade may start an activity.
        NetworkManager.getSingleton()
                .getProxy()
                .appForceUpgradeCheck(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AppForceUpgradeCheckResp>(AppForceUpgradeCheckResp.class) {
                    @Override
                    public void onNext(AppForceUpgradeCheckResp appForceUpgradeCheckResp) {
                        super.onNext(appForceUpgradeCheckResp);
                        Log.d(TAG, "appForceUpgradeCheckResp.needUpgrade = " + appForceUpgradeCheckResp.needUpgrade);
                        // A false answer changes nothing, and the needUpgrade flag keeps its
                        // previous value.
                        if (appForceUpgradeCheckResp.needUpgrade) {
                            needUpgrade = true;
                            // If an earlier check already cached a package, upgrade at once.
                            // Otherwise fetch one; when it arrives, onUpgrade calls
                            // handleForceUpgrade because the flag is already set.
                            if (getUpgradeInfo() != null) {
                                handleForceUpgrade();
                            } else {
                                checkUpdate();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError e = " + e);
                        super.onError(e);
                    }
                });
    }

    /**
     * 提供手动升级接口
     */
    public void needUpgrade() {
        // The flag must be set before checkUpdate so that the later onUpgrade callback sees it.
        needUpgrade = true;
        if (getUpgradeInfo() != null) {
            handleForceUpgrade();
        } else {
            checkUpdate();
        }
    }

    public void checkUpdate() {
        // Cleared first so that getUpgradeInfo returns null, rather than stale data, while this
        // request is in flight.
        commAppUpgradeRsp = null;
        // Requires init to have run, since init creates this listener.
        upgradeStateListener.onUpgrading(true);

        CommAppUpgradeReq req = new CommAppUpgradeReq();
        req.stDevBaseInfo = new DevBaseInfo();
        req.stRomVersion = new RomVersion();
        // The ROM type, version code and package name are fixed constants; only the serial field
        // varies per device, taken from the Android ID.
        req.stRomVersion.eType = 1;
        req.stRomVersion.stPkgVer = new PkgVer();
        req.stRomVersion.stPkgVer.iVerCode = 3081165;//这里是固定值
        req.stRomVersion.sPkgName = "com.tencent.mia.speaker";//这里是固定值
        req.stDevBaseInfo.sSn = DeviceEnvHelper.getAndroidId(context);
        Log.d(TAG, "checkUpdate \n" + req.toString());

        otaServer.checkCommAppUpgrade(req).enqueue(new Callback<CommAppUpgradeResp>() {
            @Override
            public void onResponse(Call<CommAppUpgradeResp> call, Response<CommAppUpgradeResp> response) {
                CommAppUpgradeResp commAppUpgradeResp = response.body();
                Log.d(TAG, "CommAppUpgradeRsp onResponse " + new Gson().toJson(commAppUpgradeResp));
                // A missing body or any non-zero iRet is treated as no new version, not as a
                // failure.
                if (null != commAppUpgradeResp && commAppUpgradeResp.iRet == 0) {
                    commAppUpgradeRsp = commAppUpgradeResp;
                    // The response is cached before onUpgrade so that getUpgradeInfo can build
                    // from it.
                    onUpgrade(commAppUpgradeResp.iRet, getUpgradeInfo());
                    upgradeStateListener.onUpgradeSuccess(true);
                } else {
                    //不更新也回调这里，这里构造一个错误码
                    commAppUpgradeRsp = null;
                    // Passing ret 1 sends onUpgrade into its no-update branch; getUpgradeInfo
                    // returns null here because the cache was just cleared.
                    onUpgrade(1, getUpgradeInfo());
                    upgradeStateListener.onUpgradeNoVersion(true);
                }
                // Posted on every answered check, in addition to the event that onUpgrade itself
                // posts.
                EventBus.getDefault().postSticky(new NewVersionStatusEvent());
            }

            @Override
            public void onFailure(Call<CommAppUpgradeResp> call, Throwable t) {
                // On a network failure no event is posted, onUpgrade is not called, and the cache
                // stays null from the start of the check.
                Log.w(TAG, "CommAppUpgradeRsp onFailure", t);
                //检测失败
                upgradeStateListener.onUpgradeFailed(true);
            }
        });

    }

    /**
     * Builds a new UpgradeInfo from the cached response on each call and returns null when nothing
     * is cached.
     */
    public UpgradeInfo getUpgradeInfo() {
        if (commAppUpgradeRsp == null) {
            return null;
        }
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        // The build number becomes the id as a string; for example, iBn 57 gives "57".
        upgradeInfo.id = "" + commAppUpgradeRsp.iBn;
        upgradeInfo.title = commAppUpgradeRsp.sTitle;
        upgradeInfo.newFeature = commAppUpgradeRsp.sText;
        upgradeInfo.apkMd5 = commAppUpgradeRsp.sPackageMd5;
        upgradeInfo.apkUrl = commAppUpgradeRsp.sPackageURL;
        upgradeInfo.fileSize = commAppUpgradeRsp.iPackageSize;
        upgradeInfo.versionName = commAppUpgradeRsp.sVersionName;
        upgradeInfo.versionCode = commAppUpgradeRsp.iVersion;
        upgradeInfo.publishTime = commAppUpgradeRsp.iReleaseTime;
        upgradeInfo.publishType = 0;
        // Maps the server's type to the popup type in the legend printed below: cUpgradeType 0
        // gives 2 (forced), and any other value, such as 1, gives 1 (suggested).
        upgradeInfo.upgradeType = commAppUpgradeRsp.cUpgradeType == 0 ? 2 : 1;// 0:强制升级，否则建议升级
        // A zero interval and a maximal popup count mean the prompt is never spaced out or
        // limited.
        upgradeInfo.popInterval = 0L;
        upgradeInfo.popTimes = Integer.MAX_VALUE;//弹窗次数，取32位最大整数

        printUpgradeInfo(upgradeInfo);
        return upgradeInfo;
    }

    public void registerUpgradeStateListener(UpgradeStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterUpgradeStateListener(UpgradeStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 获取当前版本的信息
     */
    public AppVersionInfo getCurrentInfo() {
        String pkName = null;
        String versionName = null;
        String versionCode = null;
        // Any exception from the package lookup is ignored, and the method still queries the
        // database.
        try {
            pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    pkName, 0
            );
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            // do nothing
        }
        return getInfoByVersion(versionName + versionCode);
    }

    /**
     * 根据版本号来查询数据库
     *
     * @param version versionName + versionCode
     */
    public AppVersionInfo getInfoByVersion(String version) {
        // An empty key returns null without touching the database.
        if (TextUtils.isEmpty(version)) return null;
        // limit(1) ensures unique() sees at most one row; unique() returns null when no row
        // matches.
        AppVersionInfo data = DataBaseManager.getSingleton().getAppVersionInfoDao().queryBuilder().where(AppVersionInfoDao.Properties.VERSION.eq(version)).limit(1).build().unique();
        return data;
    }

    /**
     * Upserts the release notes of an offered version. Nothing is written for a null info or empty
     * notes. A new row is inserted when no row has this key; an existing row is replaced, keeping
     * its ID, only when its stored version or notes differ.
     */
    private void saveUpgradeInfo(UpgradeInfo updateInfo) {
        if (updateInfo == null) return;
        String version = updateInfo.versionName + updateInfo.versionCode;
        String info = updateInfo.newFeature;
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(info)) {
            return;
        }
        //把版本更新说明插入或更新到数据库
        AppVersionInfo data = DataBaseManager.getSingleton().getAppVersionInfoDao().queryBuilder().where(AppVersionInfoDao.Properties.VERSION.eq(version)).limit(1).build().unique();
        if (data == null) {
            DataBaseManager.getSingleton().getAppVersionInfoDao().insert(new AppVersionInfo(null, version, info, updateInfo.title));
        } else if (!TextUtils.equals(data.getVERSION(), version) || !TextUtils.equals(data.getINFO(), info)) {
            DataBaseManager.getSingleton().getAppVersionInfoDao().update(new AppVersionInfo(data.getID(), version, info, updateInfo.title));
        }
    }

    /**
     * ret 0 means a new version was found and 1 means none; any other value only logs.
     */
    public void onUpgrade(int ret, UpgradeInfo upgradeInfo) {
        Log.d(TAG, "onUpgrade");
        if (ret == 0) {
            //发现更新
            EventBus.getDefault().postSticky(new NewVersionStatusEvent());
            // A found version is saved and logged whether or not it is forced; handleForceUpgrade
            // runs only if a forced check or needUpgrade() set the flag.
            saveUpgradeInfo(upgradeInfo);
            printUpgradeInfo(upgradeInfo);
            if (needUpgrade) {
                handleForceUpgrade();
            }
        } else if (ret == 1) {
            EventBus.getDefault().postSticky(new NewVersionStatusEvent());
            Log.d(TAG, "没有更新");
        }
    }

    /**
     * Marks the app as force-upgrading, then shows ForceUpgradeActivity unless it or
     * UpgradeActivity is already on top, so repeated triggers do not stack upgrade screens.
     */
    public void handleForceUpgrade() {

        forceUpgrade = true;

        Class activity = App.getStackTopActivity();
        if (null != activity) {
            Log.d(TAG, "need force upgrade on " + activity.getSimpleName());
        }
        if (activity == ForceUpgradeActivity.class || activity == UpgradeActivity.class) {
            return;
        }
        Intent intent = new Intent(context, ForceUpgradeActivity.class);
        // Required because the stored context is the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Called only after the forced-upgrade screen has been started.
        App.finishAll();
    }

    /**
     * Each callback logs and forwards its argument unchanged to every registered listener.
     * Listeners must not register or unregister inside a callback, because that would change the
     * set while it is being iterated.
     */
    private void setupUpgradeStateListener() {
        upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                Log.d(TAG, "onUpgradeFailed");
                for (UpgradeStateListener l : listeners) {
                    l.onUpgradeFailed(b);
                }
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                Log.d(TAG, "onUpgradeSuccess");
                for (UpgradeStateListener l : listeners) {
                    l.onUpgradeSuccess(b);
                }
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                Log.d(TAG, "onUpgradeNoVersion");
                for (UpgradeStateListener l : listeners) {
                    l.onUpgradeNoVersion(b);
                }
            }

            @Override
            public void onUpgrading(boolean b) {
                Log.d(TAG, "onUpgrading");
                for (UpgradeStateListener l : listeners) {
                    l.onUpgrading(b);
                }
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                Log.d(TAG, "onDownloadCompleted");
                for (UpgradeStateListener l : listeners) {
                    l.onDownloadCompleted(b);
                }
            }
        };
    }

    /**
     * Logs every field as one multi-line entry, or a single line when the info is null.
     */
    private void printUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            StringBuilder info = new StringBuilder();
            info.append("id: ").append(upgradeInfo.id).append("\n");
            info.append("标题: ").append(upgradeInfo.title).append("\n");
            info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
            info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
            info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
            info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
            info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
            info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
            info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
            info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
            info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
            info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
            info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType).append("\n");
            info.append("图片地址：").append(upgradeInfo.imageUrl);
            Log.d(TAG, info.toString());
        } else {
            Log.d(TAG, "UpgradeInfo null");
        }
    }
}
