/*
 * Fetches the app-opening advert configuration from the server, keeps it as JSON in preferences,
 * downloads its image to a fixed splash.jpg path, and decides at launch whether the splash may be
 * shown. requestAdConfig drives the update path: it looks at the first returned advert and only
 * when its id differs from the stored one does it clear the daily show counter, save the new
 * config and start the image download. isExistSplash then combines the stored config, the image
 * file and the per-day count kept by getSplashCount and saveSplashCount. saveSplashCount must be
 * called once per show for the daily cap to take effect.
 */
package com.tencent.mia.homevoiceassistant.domain.splash;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.SplashAdvertVO;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.ImageFactory;
import com.tencent.mia.mutils.Log;

import java.io.File;
import java.util.Calendar;

import jce.mia.AppOpeningAdvertisingReq;
import jce.mia.AppOpeningAdvertisingResp;
import jce.mia.OpeningAdvertisingInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashDataManager {
    private static SplashDataManager singleton;
    private static final String TAG = SplashDataManager.class.getSimpleName();

    /**
     * Daily cap on shows: isExistSplash returns false once today's count reaches 3, so a splash
     * can appear at most three times per calendar day.
     */
    private static final int SPLASG_MAX_TIME = 3;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized SplashDataManager getSingleton() {
        if (singleton == null) {
            singleton = new SplashDataManager();
        }
        return singleton;
    }

    /**
     * 请求闪屏广告配置信息
     */
    public void requestAdConfig() {
        Log.v(TAG, "requestAdConfig");

        AppOpeningAdvertisingReq req = new AppOpeningAdvertisingReq();
        // With no proxy available the request is silently skipped and the stored config stays as
        // it is.
        final RemoteServerProxy proxy = NetworkManager.getSingleton().getProxy();

        if (proxy != null) {
            proxy
                    .getSplashAd(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MiaSubscriber<AppOpeningAdvertisingResp>() {
                        @Override
                        public void onNext(AppOpeningAdvertisingResp resp) {
                            // A non-zero ret only logs and leaves the stored config and counter
                            // untouched.
                            if (resp.ret == 0) {
                                if (resp.advertisingInfos != null && resp.advertisingInfos.size() > 0) {
                                    // Only the first advert in the list is considered.
                                    OpeningAdvertisingInfo info = resp.advertisingInfos.get(0);
                                    Log.d(TAG, "info.resourceType = " + info.resourceType + "info.minJceVersion = " + info.minJceVersion);
                                    // Entries whose resourceType is not 1, or whose minJceVersion
                                    // exceeds 15, are ignored without clearing the stored advert.
                                    if (info.resourceType != 1) {
                                        return;
                                    }

                                    if (15 < info.minJceVersion) {
                                        return;
                                    }
                                    Log.d(TAG, "=====getAdvConfigInfo");

                                    SplashAdvertVO lastSplash = getAdvConfigInfo();

                                    if (lastSplash != null) {
                                        Log.d(TAG, "lastSplash.id = " + lastSplash.id + " info.id = " + info.id);
                                    }

                                    // The same id as the stored advert means nothing changed, so
                                    // returning here keeps today's show count; otherwise clearing
                                    // the counter first gives the new advert a fresh daily budget.
                                    if (lastSplash != null && !TextUtils.isEmpty(lastSplash.id) && lastSplash.id.equals(info.id)) {
                                        return;
                                    }

                                    clearData();

                                    Log.d(TAG, "==111===getAdvConfigInfo");

                                    SplashAdvertVO splashAdvertVO = new SplashAdvertVO();
                                    splashAdvertVO.parseFrom(info);
                                    // The config is saved before the image download finishes, and
                                    // isExistSplash still returns false until splash.jpg exists.
                                    saveAdvConfigInfo(splashAdvertVO);
                                    downloadAdvImg(splashAdvertVO.sResourceUrl);

                                } else {
                                    // An empty or missing list removes the stored config, so
                                    // getAdvConfigInfo returns null and no splash is offered.
                                    clearData();
                                }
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
    }

    /**
     * Resets count and date to 0, which getSplashCount treats as never shown, and removes the
     * stored config; the image file on disk is not touched.
     */
    private void clearData() {
        Log.d(TAG, "clearData");
        PreferenceHelper.getSingleton(App.get()).saveSplashShowCount(0);
        PreferenceHelper.getSingleton(App.get()).saveSplashShowDate(0);
        PreferenceHelper.getSingleton(App.get()).removeSplashAdvConfig();
    }

    private void saveAdvConfigInfo(final SplashAdvertVO info) {
        Log.d(TAG, "saveAdvConfigInfo");
        Gson gson = new Gson();
        String infoJson = gson.toJson(info);
        PreferenceHelper.getSingleton(App.get()).saveSplashAdvConfig(infoJson);
    }

    /**
     * Deserializes the stored JSON on every call, so each call yields a new object, and returns
     * null when nothing is stored.
     */
    public SplashAdvertVO getAdvConfigInfo() {
        String infoJson = PreferenceHelper.getSingleton(App.get()).getSplashAdvConfig();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(infoJson)) {
            SplashAdvertVO splashAdvertVO = gson.fromJson(infoJson, SplashAdvertVO.class);
            return splashAdvertVO;
        }
        return null;
    }

    /**
     * Glide loads the full-size bitmap with disk caching off, then the file write is moved off the
     * callback thread to an async task.
     */
    private void downloadAdvImg(String url) {
        Log.d(TAG, "downloadAdvImg url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 使用原始尺寸下载图片，不要减少资源use cache none
        Glide.with(App.get())
                .load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Log.d(TAG, "onResourceReady Thread.currentThread() = " + Thread.currentThread());
                TaskExcutor.executeOnAsyncThread(new Runnable() {
                    @Override
                    public void run() {
                        // This path must match getAdvImgFile, which is where isExistSplash looks
                        // for the image.
                        String path = ImageFactory.genStorePath(App.get().getApplicationContext(), "/tencent/voice/");
                        path = path + "splash.jpg";
                        File file = new File(path);
                        // Any previous image is deleted first; a failed delete is only logged and
                        // storeImage is still attempted.
                        if (file.exists()) {
                            boolean isDelete = file.delete();
                            if (!isDelete) {
                                Log.v(TAG, "delete img failed");
                            }
                        }
                        boolean isSuccess = ImageFactory.storeImage(resource, path);
                        Log.d(TAG, "isSuccess = " + isSuccess);
                    }
                });
            }
        });
    }

    /**
     * Returns today's show count, or 0 when no show date is stored or the stored date is not
     * today, so the count effectively resets at the day boundary.
     */
    public int getSplashCount() {
        long date = PreferenceHelper.getSingleton(App.get()).getSplashShowDate();

        Log.d(TAG, "date = " + date);
        if (date != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            /*之前显示过*/
            if (TimeUtils.isToday(calendar.getTime())) {
                int count = PreferenceHelper.getSingleton(App.get()).getSplashShowCount();
                Log.d(TAG, "count = " + count);
                return count;
            }
        }

        return 0;
    }

    /**
     * Records one show: if the last show was today the count is incremented, otherwise it restarts
     * at 1. Example: a count of 2 stored yesterday becomes, on the first show today, a count of 1
     * with the current time.
     */
    public void saveSplashCount() {
        long date = PreferenceHelper.getSingleton(App.get()).getSplashShowDate();
        if (date != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            /*之前显示过*/
            if (TimeUtils.isToday(calendar.getTime())) {
                /*一开始还不用清空次数*/
                int count = PreferenceHelper.getSingleton(App.get()).getSplashShowCount();
                // The date is refreshed on each show so it keeps pointing at today.
                PreferenceHelper.getSingleton(App.get()).saveSplashShowDate(System.currentTimeMillis());
                PreferenceHelper.getSingleton(App.get()).saveSplashShowCount(count + 1);
                return;
            }
        }

        /*首次显示或新的一天，重新计数*/
        PreferenceHelper.getSingleton(App.get()).saveSplashShowDate(System.currentTimeMillis());
        PreferenceHelper.getSingleton(App.get()).saveSplashShowCount(1);

    }

    /**
     * Returns true only when a config is stored, now lies within validTimeStart to validTimeEnd
     * inclusive, the image file exists and today's count is below 3. Example: a valid window
     * covering now, an image present and a count of 2 give true; after one more saveSplashCount it
     * gives false until the next day.
     */
    public boolean isExistSplash() {
        SplashAdvertVO splashAdvertVO = getAdvConfigInfo();

        if (splashAdvertVO == null) {
            return false;
        }

        long now = System.currentTimeMillis();

        Log.d(TAG, "splashAdvertVO.validTimeStart = " + splashAdvertVO.validTimeStart + " splashAdvertVO.validTimeEnd = " + splashAdvertVO.validTimeEnd + " now = " + now);

        if (now < splashAdvertVO.validTimeStart || now > splashAdvertVO.validTimeEnd) {
            return false;
        } else {
            Log.d(TAG, "====22222");
            if (getAdvImgFile() == null) {
                return false;
            } else {
                if (getSplashCount() >= SPLASG_MAX_TIME) {
                    return false;
                } else {
                    Log.d(TAG, "====33333");
                    return true;
                }
            }
        }
    }

    /**
     * Returns the image file only if it exists, else null.
     */
    public File getAdvImgFile() {
        String path = ImageFactory.genStorePath(App.get().getApplicationContext(), "/tencent/voice/");
        path = path + "splash.jpg";
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        return null;
    }
}
