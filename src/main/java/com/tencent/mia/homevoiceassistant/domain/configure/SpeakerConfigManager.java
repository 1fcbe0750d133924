/*
 * Keeps a client-side cache of two speaker settings, mute mode and wake-up word, and sets or reads
 * speaker config items by key through NetworkManager. Values enter the cache only through
 * parseConfigData. That is reached from a successful set (with the value sent), a successful get
 * (with the server value) and server pushes, and every cache update is also posted on EventBus.
 * Set reports its outcome through a ResultEvent only when isAddWakeup is true, while get reports
 * failures only to the log.
 */
package com.tencent.mia.homevoiceassistant.domain.configure;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.eventbus.AddWakeupWordResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.DndConfigEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MuteEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.GetSpeakerConfigItemReq;
import jce.mia.GetSpeakerConfigItemResp;
import jce.mia.SetSpeakerConfigItemReq;
import jce.mia.SetSpeakerConfigItemResp;
import jce.mia.SpeakerConfigItemNotify;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeakerConfigManager {

    private static final String TAG = SpeakerConfigManager.class.getSimpleName();

    /**
     * Created lazily under the class lock in getSingleton.
     */
    private static SpeakerConfigManager singleton = null;

    /**
     * Null until a matching config value arrives, and null again after cleanup; callers read these
     * fields directly.
     */
    public String currentWakeupWord;
    public String muteMode;


    private SpeakerConfigManager() {
    }


    public static synchronized SpeakerConfigManager getSingleton() {

        if (singleton == null) {
            singleton = new SpeakerConfigManager();
        }
        return singleton;
    }

    /**
     * clean cached config data
     */
    public void cleanup() {
        muteMode = null;
        currentWakeupWord = null;
    }

    /**
     * 注意：更新服务器成功后才修改本地参数
     */
    public void setSpeakerConfigReq(final String key, final String value, final boolean isAddWakeup) {
        setSpeakerConfigReq(key, value, isAddWakeup, new AddWakeupWordResultEvent());
    }

    /**
     * Any key may be set, but only speaker_mute and wake_up_word change the cache. The event gets
     * ret 0 and an empty message on success, or the server ret and errorMsg on a non-zero ret. A
     * null reply or an error gives -2 with a fixed failure message.
     */
    public void setSpeakerConfigReq(final String key, final String value, final boolean isAddWakeup, final ResultEvent event) {
        Log.d(TAG, "key = " + key + " value = " + value);
        SetSpeakerConfigItemReq setSpeakerConfigItemReq = new SetSpeakerConfigItemReq(key, value);
        NetworkManager.getSingleton().getProxy().setSpeakerConfigItem(setSpeakerConfigItemReq).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<SetSpeakerConfigItemResp>(SetSpeakerConfigItemResp.class) {
            @Override
            public void onNext(SetSpeakerConfigItemResp setSpeakerConfigItemResp) {
                super.onNext(setSpeakerConfigItemResp);
                if (setSpeakerConfigItemResp != null && setSpeakerConfigItemResp.ret == 0) {
                    Log.d(TAG, "setSpeakerConfigItemResp ret =" + setSpeakerConfigItemResp.ret);
                    if (isAddWakeup) {
                        EventBus.getDefault().post(event.init(setSpeakerConfigItemResp.ret, ""));
                    }
                    // Caches the value the caller sent, not one from the reply.
                    parseConfigData(key, value);
                } else if (setSpeakerConfigItemResp != null) {
                    Log.d(TAG, "setSpeakerConfigItemResp ret = " + setSpeakerConfigItemResp.ret);
                    if (isAddWakeup) {
                        EventBus.getDefault().post(event.init(setSpeakerConfigItemResp.ret, setSpeakerConfigItemResp.errorMsg));
                    }
                } else {
                    Log.d(TAG, "setSpeakerConfigItemResp fail");
                    if (isAddWakeup) {
                        EventBus.getDefault().post(event.init(-2, "添加失败"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "e = ", e);
                if (isAddWakeup) {
                    EventBus.getDefault().post(event.init(-2, "添加失败"));
                }
            }
        });
    }

    public void getSpeakerConfigItemReq(final String key) {
        GetSpeakerConfigItemReq getSpeakerConfigItemReq = new GetSpeakerConfigItemReq(key);
        NetworkManager.getSingleton().getProxy().getSpeakerConfigItem(getSpeakerConfigItemReq).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetSpeakerConfigItemResp>(GetSpeakerConfigItemResp.class) {
            @Override
            public void onNext(GetSpeakerConfigItemResp getSpeakerConfigItemResp) {
                super.onNext(getSpeakerConfigItemResp);
                // Success here is decided by AppErrorCode.handleErrorCode on the ret code, not by
                // a plain ret == 0 check.
                if (getSpeakerConfigItemResp != null && AppErrorCode.handleErrorCode(getSpeakerConfigItemResp.ret)) {
                    Log.d(TAG, "getSpeakerConfigItemResp.value = " + getSpeakerConfigItemResp.value);
                    parseConfigData(key, getSpeakerConfigItemResp.value);

                    //勿扰模式
                    if ("dnd_config".equals(key)) {
                        EventBus.getDefault().post(new DndConfigEvent(getSpeakerConfigItemResp.value));
                    }
                } else if (getSpeakerConfigItemResp != null) {
                    Log.d(TAG, "getSpeakerConfigItemResp ret=" + getSpeakerConfigItemResp.ret);
                } else {
                    Log.d(TAG, "getSpeakerConfigItemResp fail");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "e = " + e);
            }
        });
    }

    /**
     * Unknown keys are ignored. For speaker_mute, a null or empty value falls back to "1", so ""
     * stores "1" and posts MuteEvent("1"). A wake-up word is stored as given, even when empty.
     */
    private void parseConfigData(String key, String value) {
        if ("speaker_mute".equals(key)) {
            if (!TextUtils.isEmpty(value)) {
                muteMode = value;
            } else {
                muteMode = "1";
            }
            EventBus.getDefault().post(new MuteEvent(muteMode));
        } else if ("wake_up_word".equals(key)) {
            currentWakeupWord = value;
            EventBus.getDefault().post(new WakeupWordEvent(value, 0));
        }
    }

    //监听服务器下发配置
    public void onSpeakerConfigItemNotify(SpeakerConfigItemNotify notify) {
        // Pushed items skip any ret check, so every pushed mute or wake-up value replaces the
        // cache.
        Log.d(TAG, "====notify.itemKey: " + notify.itemKey + " notify.value: " + notify.value);
        parseConfigData(notify.itemKey, notify.value);
        //勿扰模式
        if ("dnd_config".equals(notify.itemKey)) {
            EventBus.getDefault().post(new DndConfigEvent(notify.value));
        }
    }

}
