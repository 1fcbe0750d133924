/*
 * An abstract engine that takes statistics items into a local cache and reacts to system and tool
 * events. init stores the application context, lets the subclass create the DataManager and
 * registers a broadcast receiver. Items normally go to the DataManager. Daily-summary items are
 * also dispatched at once through ReportDispatcher. The receiver flushes or reports on a tools
 * broadcast and retries the daily-active report on connectivity or screen-on events, but only for
 * actions the subclass adds to the filter. WUP callbacks with operType 601 settle the immediate
 * daily-active report; all other callbacks go to the DataManager. destroyEngine unregisters the
 * receiver and drops both managers.
 */
package qrom.component.statistic.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import qrom.component.statistic.QStatisticConstant;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.device.DeviceIdReader;
import qrom.component.statistic.basic.action.BroadcastActions;
import qrom.component.statistic.basic.manager.DataManager;
import qrom.component.statistic.basic.manager.ReportDispatcher;
import qrom.component.statistic.basic.manager.ReportManager;
import qrom.component.statistic.basic.log.Logger;
import qrom.component.statistic.basic.util.NetworkUtil;
import qrom.component.statistic.basic.util.PrefUtil;
import qrom.component.statistic.basic.util.TimeUtil;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * @brief 统计功能的基本Engine，负责对基本数据进行管理
 *
 */
public abstract class QStatisticBaseEngine {
    /**
     * The application context if the given context supplies one, otherwise the context passed to
     * init.
     */
    protected Context appContext;
    protected String logTag = "QStatisticBaseEngine";
    /**
     * Null until the subclass's initDataManager sets it, and null again after destroyEngine.
     * flushCacheNow and reportDataNow use it without a null check, so it must be set before they
     * run.
     */
    protected DataManager dataManager;
    protected ReportManager reportManager;
    /**
     * Replaced on every init call with a non-null context, even when the DataManager is kept.
     */
    protected StatisticCacheManager cacheManager;

    public DataManager getDataManager() {
        return this.dataManager;
    }

    public ReportManager getReportManager() {
        return this.reportManager;
    }

    protected abstract void initDataManager(Context context);

    public QStatisticBaseEngine() {
    }

    public final StatisticCacheManager getCacheManager() {
        return this.cacheManager;
    }

    /**
     * A null context makes the call do nothing. The DataManager is created only when none exists,
     * so a second init keeps the current one while still replacing the cache manager and the
     * context. initDataManager receives the caller's context, not the application context.
     */
    public synchronized void init(Context context, StatisticCacheManager cacheManager) {
        if (context != null) {
            this.cacheManager = cacheManager;
            this.appContext = context.getApplicationContext();
            if (this.appContext == null) {
                this.appContext = context;
            }
            if (this.dataManager == null) {
                initDataManager(context);
            }
            Logger.debug(this.logTag, "start init, mDataManager:" + this.dataManager);
            Logger.verbose(this.logTag, "init -> end");
            // Runs on every successful init, but registers only once because it checks for an
            // existing receiver.
            registerBroadcastReceiver();
        }
    }

    /**
     * The comparison is on the device ID. It triggers when no ID is saved, or when the current ID
     * is non-null and differs. For example, saved "A" and current "B" triggers; saved "A" and
     * current null does not. When it triggers, a forced daily-active item is queued before the new
     * ID is stored and the last time and count are reset to 0.
     */
    public final void resetOnVersionChange() {
        String saveDeviceId = PrefUtil.getSavedDeviceId(appContext);
        String nowDeviceId = DeviceIdReader.getDeviceId(appContext);
        if (TextUtils.isEmpty(saveDeviceId) || (nowDeviceId != null && !nowDeviceId.equals(saveDeviceId))) {
            saveDailyActive();

            PrefUtil.saveDeviceId(appContext, nowDeviceId);
            PrefUtil.saveLastTime(appContext, 0L);
            PrefUtil.saveCount(appContext, 0);
        }
    }

    public final void cacheToDbImmediately() {
        if (dataManager != null) {
            dataManager.cacheToDbNow();
        }
    }

    public final void cacheToDbDeferred() {
        if (dataManager != null) {
            dataManager.cacheToDbLater();
        }
    }

    public final void saveData2Cache(QStatisticItemData data) {
        if (data == null) {
            Logger.verbose(this.logTag, "saveData2Cache -> data is null");
            return;
        }
        // The dispatch happens before the DataManager check, so a daily-summary item is still sent
        // when nothing can cache it. When a manager exists, the item is also saved.
        if (data.getReportType() == QStatisticConstant.STAT_REPORT_TYPE.REPORT_TYPE_DA_NET_ALL_NOW) // 每日汇总立刻上传
        {
            // 直接上报
            ReportDispatcher.getInstance().dispatch(data, this.getAppContext2());
        }
        if (dataManager == null) {
            Logger.debug(this.logTag, "mDataManager is null, cache data cancel");
            return;
        }
        dataManager.saveItem(data);
    }

    public final void saveCrashData(QCrashItemData data) {
        if (dataManager != null) {
            dataManager.saveCrash(data);
        }
    }

    /**
     * Returns -1 when there is no DataManager and 1 once the pair is handed over.
     */
    public final int saveKeyValue(String key, String value) {
        if (dataManager == null) {
            return -1;
        } else {
            dataManager.saveKeyValue(key, value);
            return 1;
        }
    }

    /**
     * Default with no QIMEI; a subclass may override it.
     */
    public String getQimei(){
        return null;
    }

    public String getProcessName(){
        return null;
    }

    public void onEngineStart() {
    }

    public final void flushCacheNow() {
        this.dataManager.cacheToDbNow();
    }

    /**
     * The receiver is unregistered first. Both managers are then released and set to null, so a
     * later init builds a fresh DataManager through initDataManager and registers a new receiver.
     */
    public void destroyEngine() {
        Logger.debug(logTag, "sdkEngine destroy");
        Logger.verbose(this.logTag, "sdkEngine destroy");

        unregisterBroadcastReceiver();
        if (this.dataManager != null) {
            this.dataManager.release();
            this.dataManager = null;
        }
        if (this.reportManager != null) {
            this.reportManager.shutdown();
            this.reportManager = null;
        }
    }

    // ////////////////////////以下是注册广播监听部分用到的函数/////////////////////////////////

    private BroadcastReceiver broadcastReceiver = null;

    private IntentFilter receiverFilter = null;

    /**
     * The filter always contains TOOLS_ACTION. Any connectivity, screen-on or pull action must be
     * added by the subclass in configureReceiverFilter, or those branches of the receiver never
     * fire.
     */
    private void registerBroadcastReceiver() {
        Logger.debug(this.logTag, "start registerBroadcastReceiver:" + broadcastReceiver);
        if (broadcastReceiver == null) {
            broadcastReceiver = new QStatisticBaseBroadReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction(BroadcastActions.TOOLS_ACTION);
            configureReceiverFilter(receiverFilter);
            getAppContext2().registerReceiver(broadcastReceiver, receiverFilter);
        }
    }

    /**
     * Skipped when there is no context, which leaves the receiver reference in place.
     */
    private void unregisterBroadcastReceiver() {
        Logger.debug(this.logTag, "unregister broadcast receiver start mReceiver, getAppContext()="
                + getAppContext2());
        if (broadcastReceiver != null && getAppContext2() != null) {
            getAppContext2().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    protected abstract void configureReceiverFilter(IntentFilter filter);

    /**
     * On a tools broadcast, only the exact extra "cache_to_db_immediately" flushes the cache. Any
     * other value, including a missing extra, triggers an immediate report instead.
     */
    protected class QStatisticBaseBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug(logTag, "engine action:" + action);
            if (BroadcastActions.TOOLS_ACTION.equals(action)) {
                String str = intent.getStringExtra("tools_bundle_key");
                Logger.debug(logTag, "str:" + str);
                if ("cache_to_db_immediately".equals(str)) {
                    Logger.debug(logTag, "cache to db immediately by tools");
                    cacheToDbImmediately();
                } else {
                    Logger.debug(logTag, "report data by tools");
                    reportDataNow();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onConnectivityChanged();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onScreenOn();
            }else if ("qrom.component.statistic.action.PULL_DATA_TO_ROM".equals(action)) {
                onPullDataToRom();
            }
        }

    }

    protected final void reportDataNow() {
        this.getDataManager().reportNow();
    }

    protected void onConnectivityChanged() {
        retryReportOnEvent();
    }

    protected void onScreenOn() {
        retryReportOnEvent();
    }

    /**
     * Empty by default; a subclass overrides it to handle the pull-to-ROM action.
     */
    protected void onPullDataToRom(){};

    /**
     * Retries only when a network is available and ReportDispatcher says a report is still due, so
     * repeated events cost nothing once the report has succeeded.
     */
    private void retryReportOnEvent() {
        Logger.debug(logTag, "receive retryReportDAOnScreenOrConnectivityChanged");
        // 有网络时，尝试DailyActive上报重试
        if (NetworkUtil.isNetworkAvailable(getAppContext2()) && ReportDispatcher.getInstance().shouldBeReported()) {
            Logger.debug(logTag, "retryReportDAOnScreenOrConnectivityChanged begin");
            this.reportDailyActive();
        }
    }

    /**
     * Always returns false. It only queues a forced daily-active item, whose report type makes
     * saveData2Cache dispatch it at once.
     */
    public final boolean reportDailyActive() {
        saveDailyActive();
        return false;
    }

    private void saveDailyActive() {
        // The item is built through the StatisticCacheManager singleton, not the cacheManager
        // field set in init.
        QStatisticItemData item=StatisticCacheManager.getInstance().createStatData("T_DAILY_ACTIVE_FORCE","1",QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_ACTION_CNT, QStatisticConstant.STAT_BASE_TYPE.BASE_TYPE_CNT);
        item.setReportType(QStatisticConstant.STAT_REPORT_TYPE.REPORT_TYPE_DA_NET_ALL_NOW);
        this.saveData2Cache(item);
    }


    // =============================================================================
    // onCmdResponse
    // =============================================================================

    public final Context getAppContext2() {
        return appContext;
    }

    public void onReceiveAllData(int modeType, int reqId, int operType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String packageName, byte[] buf) {
        Logger.info(this.logTag, "onReceiveAllData -> modeType = " + modeType + ", operType = " + operType
                        + " reqId = " + reqId);
        // The log messages tie operType 601 to the immediate daily-active report. On success the
        // last report time is recorded, the count is reset to 0 and ReportDispatcher is told. The
        // response is not passed on to the DataManager.
        if (operType == 601 && this.getAppContext2 () != null) {
            Logger.debug(logTag, "report da immediately success");
            PrefUtil.saveLastTime(this.getAppContext2(), TimeUtil.getCurrentTime());
            PrefUtil.saveCount(this.getAppContext2(), 0);
            ReportDispatcher.getInstance().reportImmediately();
            return;
        } else if (this.getDataManager() == null) {
            Logger.warn(this.logTag, "onReceiveAllData -> dataManager is null");
            return;
        }
        this.getDataManager().onReceiveAllData(modeType, reqId, operType, reqExtra, rspExtra, packageName, buf);
    }

    public final void onReceiveError(int modeType, int reqId, int operType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String packageName, int errorCode, String errorDesc) {
        Logger.info(this.logTag, "onReceiveError -> modeType = " + modeType + ", operType = " + operType
                        + " reqId = " + reqId + ", err desc = " + errorDesc);
        // Unlike the success path, this check is on the DataManager rather than the context. A
        // failed 601 report schedules a retry through the ReportManager instead of reaching the
        // DataManager.
        if (operType == 601 && this.getDataManager() != null) {
            Logger.debug(logTag, "report da immediately fail, 5 minutes later retry!");
            this.getReportManager().scheduleRetry();
            return;
        } else if (this.getDataManager() == null) {
            Logger.warn(this.logTag, "onReceiveError -> dataManager is null");
            return;
        }
        this.getDataManager().onReceiveError(modeType, reqId, operType, reqExtra, rspExtra, packageName, errorCode, errorDesc);
    }
}
