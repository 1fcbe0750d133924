/*
 * Decides on each launch whether to show a full-screen splash image ad, and shows it when all
 * checks pass. Config and per-day show count are stored as Gson JSON in one SharedPreferences
 * file. The flow is: load the stored config, check validity, login, app version, type and daily
 * cap, then either show the ad or start a download so a later launch can show it. A server refresh
 * (requestAdConfig) overwrites the stored config and triggers its download. Results reach the host
 * only through AdListener callbacks, several of which run on a background thread. `preferences`,
 * `ad`, `record` and `info` are filled by loadData, and the other methods read them afterwards.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import jce.mia.AppOpeningAdvertisingReq;
import jce.mia.AppOpeningAdvertisingResp;
import jce.mia.OpeningAdvertisingInfo;

import rx.schedulers.Schedulers;

/**
 * Splash ad overlay. It starts hidden and begins loading its saved config right after it is built,
 * then reports the outcome through AdListener.
 */
public class SplashAdView extends RelativeLayout implements View.OnClickListener {
    private ImageView adImageView;
    /**
     * Daily cap: once `record.time` reaches 3 on the same calendar day, no further ad is shown
     * that day.
     */
    private static final int MAX_TIME = 3;

    public SplashAdView(Context context) {
        this(context, null);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.activity_splash_ad, this);
        adImageView = (ImageView) findViewById(R.id.ad_image);
        setVisibility(INVISIBLE);
        // Posting defers the check until after the constructor has returned, so a listener set
        // right after construction is in place when the check runs.
        post(new Runnable() {
            @Override
            public void run() {
                showSplashAdIfNeed(getContext());
            }
        });
    }

    /**
     * Receives every outcome. Each call site checks it for null, so a missing listener only drops
     * the callbacks.
     */
    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    private final static String SPLASH_AD_CONFIG = "splash_ad_config";
    private final static String SPLASH_AD_SHOW_TIME = "splash_ad_show_time";
    private static final String TAG = SplashAdView.class.getSimpleName();

    /**
     * Filled by loadData from preferences. It stays null when no config has been stored yet.
     */
    private Ad ad;
    private SharedPreferences preferences;
    /**
     * Per-day show counter loaded in loadData. It is replaced with a fresh record when the stored
     * one is from an earlier day.
     */
    private ShowRecord record;
    private PackageInfo info;

    /*********************************************
     * 启动第一步,加载广告配置,判断是否需要展示广告
     *********************************************/
    public void showSplashAdIfNeed(final Context context) {
        Log.v(TAG, "showSplashAdIfNeed");
        // The whole decision runs inside this runnable, so prepareJump and onLoadFinish are called
        // on TaskExcutor's async thread rather than the UI thread.
        TaskExcutor.executeOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                SplashAdView.this.loadData(context);
                if (ad != null && ad.valid()) {
                    if (!MiaAccountManager.getSingleton().isLogin()) {
                        if (adListener != null) adListener.onLoadFinish(false);
                        Log.v(TAG, "未登录...");
                        return;
                    }
                    // versionCode comes from the installed package. An ad whose minVersion exceeds
                    // it, or whose type is not an image, is skipped.
                    if (info.versionCode >= ad.minVersion && ad.resType == Ad.TYPE_IMG) {
                        // A record from an earlier day passes regardless of its count. For today,
                        // counts 0, 1 and 2 pass and 3 fails.
                        if (!DateUtils.isToday(record.date) || record.time < MAX_TIME) {
                            if (ad.resPrepare) {
                                Log.v(TAG, "广告资源已就绪...准备展示广告");
                                // onLoadFinish(true) still follows when prepareJump returns false.
                                // In that case the ad is reported as ready but show is not called.
                                if (adListener != null && adListener.prepareJump()) {
                                    show(context);
                                }
                                if (adListener != null) adListener.onLoadFinish(true);
                            } else {
                                Log.v(TAG, "广告资源未准备好，启动下载....");
                                // A missing local resource never blocks startup. The host is told
                                // "no ad" now, and the download only marks the config ready for a
                                // later launch.
                                if (adListener != null) adListener.onLoadFinish(false);
                                downloadAdResource(ad, context);
                            }
                        } else {
                            Log.v(TAG, "当天次数已达上限：" + MAX_TIME + "次");
                            if (adListener != null) adListener.onLoadFinish(false);
                        }
                    } else {
                        Log.v(TAG, "版本不支持");
                        if (adListener != null) adListener.onLoadFinish(false);
                    }
                } else {
                    Log.v(TAG, "配置不存在或失效");
                    // An absent or expired config triggers a server fetch for future launches.
                    // This launch reports no ad.
                    requestAdConfig();
                    if (adListener != null) adListener.onLoadFinish(false);
                }
            }
        });
    }

    /**
     * Increments today's count and refreshes the config right away. The exposure event name
     * depends on whether the ad has a click target.
     */
    public void show(Context context) {
        Log.v(TAG, "show ad");
        showAd(context);
        updateShowTime();
        requestAdConfig();
        String event;
        if (TextUtils.isEmpty(ad.clickUrl))
            event = "exposed_app_launch_ad_without_click";
        else
            event = "exposed_app_launch_ad_with_click";
        reportEventToBeacon(event);
    }

    /*********************************************
     * 启动第二步:如果需要展示广告，下载广告资源
     *********************************************/
    private void downloadAdResource(final Ad adConfig, final Context context) {
        // The download is started from the UI thread through post. On success the persisted copy
        // is flagged resPrepare, which is what showSplashAdIfNeed checks next time.
        SplashAdView.this.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context.getApplicationContext()).load(adConfig.resUrl)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                Log.v(TAG, "广告资源下载完成....");
                                adConfig.resPrepare = true;
                                saveAdConfig(adConfig);
                            }
                        });
            }
        });
    }

    /*********************************************
     * 启动第三步,展示广告
     *********************************************/
    private void showAd(final Context context) {
        // View changes must happen on the UI thread. The image is normally already in Glide's disk
        // cache from the earlier download.
        SplashAdView.this.post(new Runnable() {
            @Override
            public void run() {
                SplashAdView.this.setVisibility(View.VISIBLE);
                Glide.with(context).load(ad.resUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(adImageView);
                // The image only becomes clickable when a click URL exists. The skip button always
                // is.
                if (!TextUtils.isEmpty(ad.clickUrl)) adImageView.setOnClickListener(SplashAdView.this);
                SplashAdView.this.findViewById(R.id.jump_ad).setOnClickListener(SplashAdView.this);
            }
        });
        // Signals the end of the ad 3000 ms after scheduling, whether or not skip was tapped.
        // Nothing here cancels it.
        SplashAdView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onShowFinish();
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Clicks from views without one of these two ids are ignored.
        if (v.getId() == R.id.jump_ad) {
            Log.v(TAG, "onJumpClick");
            if (adListener != null) adListener.onJumpClick();
            reportEventToBeacon("click_app_jump_ad");
        } else if (v.getId() == R.id.ad_image) {
            Log.v(TAG, "onAdClick : " + ad.clickUrl);
            if (adListener != null) adListener.onAdClick(ad.clickUrl);
            reportEventToBeacon("click_app_launch_ad");
        }
    }

    private void reportEventToBeacon(String event) {
        ReportParams params = new ReportParams(event);
        // Reads the current `ad`, so it is only reached after a valid config has been loaded.
        params.add("ad_id", ad.id);
        params.add("url", ad.clickUrl);
        ReportManager.getInstance().reportEventToBeacon(params);
    }

    private void loadData(Context context) {
        preferences = context.getSharedPreferences(SPLASH_AD_CONFIG, Context.MODE_PRIVATE);
        // The file name and the key are the same string. An empty or absent value leaves `ad` as
        // it was.
        String adConfig = preferences.getString(SPLASH_AD_CONFIG, null);
        Log.v(TAG, "loadData config:" + adConfig);
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(adConfig))
            ad = gson.fromJson(adConfig, Ad.class);
        adConfig = preferences.getString(SPLASH_AD_SHOW_TIME, null);
        Log.v(TAG, "loadData record:" + adConfig);
        if (!TextUtils.isEmpty(adConfig)) {
            record = gson.fromJson(adConfig, ShowRecord.class);
        } else {
            // A missing record starts at count 0, dated now.
            record = new ShowRecord();
        }
        try {
            String pkName = context.getPackageName();
            // Any failure here is swallowed and leaves `info` at its previous value.
            info = context.getPackageManager().getPackageInfo(pkName, 0);
            Log.v(TAG, info.versionName + ":" + info.versionCode);
        } catch (Exception e) {
        }
    }

    public void updateShowTime() {
        // A null record or one from an earlier day is reset before counting. For example, a record
        // with count 3 from yesterday becomes count 0 today, then 1 after this call.
        if (record == null || !DateUtils.isToday(record.date)) {
            record = new ShowRecord();
        }
        record.time++;
        // apply() writes asynchronously. The in-memory `record` already holds the new count.
        preferences.edit().putString(SPLASH_AD_SHOW_TIME, new Gson().toJson(record)).apply();
    }

    /**
     * Uses `preferences`, so loadData must have run first. The response is handled on an io
     * scheduler thread.
     */
    public void requestAdConfig() {
        Log.v(TAG, "requestAdConfig");
        AppOpeningAdvertisingReq request = new AppOpeningAdvertisingReq();
        NetworkManager.getSingleton().getProxy()
                .getSplashAd(request).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new MiaSubscriber<AppOpeningAdvertisingResp>() {
                    @Override
                    public void onNext(AppOpeningAdvertisingResp resp) {
                        if (resp != null && resp.ret == 0 && resp.advertisingInfos != null && resp.advertisingInfos.size() > 0) {
                            // Only the first entry of the list is used.
                            OpeningAdvertisingInfo info = resp.advertisingInfos.get(0);
                            Ad ad = new Ad();
                            ad.resType = info.resourceType;
                            ad.resUrl = info.sResourceUrl;
                            // The server validity times are multiplied by 1000 so they compare
                            // against currentTimeMillis in valid(). For example, 60 becomes 60000.
                            ad.startTime = info.validTimeStart * 1000L;
                            ad.endTime = info.validTimeEnd * 1000L;
                            ad.id = info.id;
                            ad.clickUrl = info.sClickUrl;
                            ad.minVersion = info.minJceVersion;
                            // The new Ad starts with resPrepare false, so saving it overwrites any
                            // previously ready config. Until the download finishes, launches take
                            // the download path.
                            saveAdConfig(ad);
                            downloadAdResource(ad, getContext());
                        } else {
                            Log.v(TAG, "requestAdConfig success,but resp is null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.w(TAG, "requestAdConfig error:" + e.getMessage());
                    }
                });
    }

    private void saveAdConfig(Ad ad) {
        // Serializes every field, including resPrepare, so the readiness flag survives restarts.
        preferences.edit().putString(SPLASH_AD_CONFIG, new Gson().toJson(ad)).apply();
    }

    /**
     * The atomic flags mirror the callbacks so another thread can poll progress. Overrides of
     * onShowFinish or onLoadFinish must call super to keep them updated.
     */
    public static abstract class AdListener {
        public AtomicBoolean loadFinish = new AtomicBoolean();
        public AtomicBoolean showAd = new AtomicBoolean();
        public AtomicBoolean showFinish = new AtomicBoolean();

        /**
         * Returning true tells the view to show the ad now.
         */
        public abstract boolean prepareJump();

        public void onShowFinish() {
            this.showFinish.set(true);
            Log.v(TAG, "onShowFinish");
        }

        public abstract void onJumpClick();

        public abstract void onAdClick(String url);

        public void onLoadFinish(boolean showAd) {
            this.loadFinish.set(true);
            this.showAd.set(showAd);
            Log.v(TAG, "onLoadFinish -> showAd = " + showAd);
        }
    }

    /**
     * `date` is the creation time in ms, used only for the same-day check. `time` is the number of
     * shows counted for that day.
     */
    static class ShowRecord implements Serializable {
        long date;
        int time;

        ShowRecord() {
            date = System.currentTimeMillis();
            time = 0;
        }
    }

    public static class Ad implements Serializable {
        private long resType;
        private String resUrl;
        private long startTime;
        private long endTime;
        private String id;
        private String clickUrl;
        public boolean resPrepare = false;
        private int minVersion;
        public static final int TYPE_IMG = 1;
        public static final int TYPE_VIDEO = 2;

        public boolean valid() {
            long now = System.currentTimeMillis();
            // Both bounds are exclusive. At exactly startTime or endTime the ad counts as invalid.
            boolean valid = now > startTime && now < endTime;
            Log.v(TAG, "startTime:" + startTime);
            Log.v(TAG, "now      :" + now);
            Log.v(TAG, "endTime  :" + endTime);
            Log.v(TAG, "valid = " + valid);
            return valid;
        }
    }
}
