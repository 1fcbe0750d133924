/*
 * Caches album details in memory by id and hands them out only as AlbumInfoEvent posts on the
 * default EventBus. A call to req posts a cached entry at once. On a miss, it sends a page-details
 * request through the network proxy. When that reply's ret is 0, it stores the cover and total and
 * posts the same kind of event. Callers must listen on the bus instead of reading a return value.
 * Two requests for one id made before the first reply arrives both go to the network.
 */
package com.tencent.mia.homevoiceassistant.domain.music;

import com.tencent.base.util.Singleton;
import com.tencent.mia.homevoiceassistant.eventbus.AlbumInfoEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.HashMap;
import java.util.Map;

import jce.mia.MusicXGetPageDetailsReq;
import jce.mia.MusicXGetPageDetailsResp;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class AlbumInfoManager {

    private static Singleton<AlbumInfoManager> INSTANCE = new Singleton<AlbumInfoManager>() {
        @Override
        protected AlbumInfoManager create() {
            return new AlbumInfoManager();
        }
    };
    /**
     * Keyed by album id and written only from a successful network reply through add. Entries are
     * never removed, so a cached cover and total last as long as the manager does.
     */
    private Map<String, AlbumInfo> data;

    private AlbumInfoManager() {
        data = new HashMap<String, AlbumInfo>();
    }

    public static AlbumInfoManager getInstance() {
        return INSTANCE.get();
    }

    private void add(AlbumInfo info) {
        data.put(info.id, info);
    }

    public void req(String id, String name) {
        AlbumInfo info = data.get(id);
        if (info != null) {
            EventBus.getDefault().post(new AlbumInfoEvent(info));
        } else {
            reqAlbumInfo(id, name);
        }
    }

    private void reqAlbumInfo(final String id, final String name) {
        Log.d(AlbumInfoManager.class.getSimpleName(), "reqAlbumInfo id= " + id + " name= " + name);
        MusicXGetPageDetailsReq musicXGetPageDetailsReq = new MusicXGetPageDetailsReq(id, name, 0, 20, 0);
        // Subscription and delivery both run on the computation scheduler, so the cache write and
        // the event post happen off the main thread, and subscribers pick their own thread.
        NetworkManager.getSingleton().getProxy().getMusicListPage(musicXGetPageDetailsReq).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation()).subscribe(new MiaSubscriber<MusicXGetPageDetailsResp>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(AlbumInfoManager.class.getSimpleName(), "e = " + e);
            }

            @Override
            public void onNext(MusicXGetPageDetailsResp musicXGetPageDetailsResp) {
                super.onNext(musicXGetPageDetailsResp);
                // A non-zero ret is dropped without any post, so listeners get no event and the id
                // stays uncached, which lets a later req try again.
                if (musicXGetPageDetailsResp.ret == 0) {
                    AlbumInfo ai = new AlbumInfo(id, musicXGetPageDetailsResp.imageUrl,  musicXGetPageDetailsResp.total);
                    AlbumInfoManager.this.add(ai);
                    EventBus.getDefault().post(new AlbumInfoEvent(ai));
                    Log.d(AlbumInfoManager.class.getSimpleName(), "reqAlbumInfo result id= " + id + " name= " + name + " url= " + musicXGetPageDetailsResp.imageUrl +
                            " total=" + musicXGetPageDetailsResp.total);
                }
            }
        });
    }
}
