/*
 * Fetches a singer's image address through the network proxy and posts it as a SingerImgEvent on
 * the default EventBus, delivered on the Android main thread. The singleton holds no state, so
 * every call is a fresh request with no caching. Errors and non-zero ret values post nothing, so a
 * listener cannot tell a failure from a reply that is still pending.
 */
package com.tencent.mia.homevoiceassistant.domain.music;

import com.tencent.base.util.Singleton;
import com.tencent.mia.homevoiceassistant.eventbus.SingerImgEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;

import jce.mia.MusicXGetSingerInfoReq;
import jce.mia.MusicXGetSingerInfoResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingerManager {
    private static Singleton<SingerManager> INSTANCE = new Singleton<SingerManager>() {
        @Override
        protected SingerManager create() {
            return new SingerManager();
        }
    };

    public static SingerManager getInstance() {
        return INSTANCE.get();
    }

    private SingerManager() {
    }

    public void getSingerImg(String singerId) {
        MusicXGetSingerInfoReq musicXGetSingerInfoReq = new MusicXGetSingerInfoReq(singerId);
        NetworkManager.getSingleton().getProxy().getSingerInfo(musicXGetSingerInfoReq).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<MusicXGetSingerInfoResp>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MusicXGetSingerInfoResp musicXGetSingerInfoResp) {
                super.onNext(musicXGetSingerInfoResp);
                if (musicXGetSingerInfoResp.ret == 0) {
                    // The event carries only the image address, not the singerId. A listener with
                    // several requests in flight therefore cannot tell which reply belongs to
                    // which singer.
                    EventBus.getDefault().post(new SingerImgEvent(musicXGetSingerInfoResp.singerImageUrl));
                }
            }
        });
    }
}
