/*
 * Caches two lists of children's story tags, filter tags and preference tags, in one process-wide
 * instance and delivers them to the UI as EventBus events. Each getter posts the cached list at
 * once when it is non-empty and otherwise asks the server. It fills the cache and posts only when
 * the reply succeeds and holds at least one tag. cleanup() empties both caches, so the next getter
 * call goes back to the server.
 */
package com.tencent.mia.homevoiceassistant.domain.audiobook;

import android.util.Log;

import com.tencent.mia.homevoiceassistant.eventbus.StoryFilterEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StoryPreferenceEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;

import java.util.ArrayList;

import jce.mia.Category;
import jce.mia.GetStoryFilterTagsReq;
import jce.mia.GetStoryFilterTagsResp;
import jce.mia.GetStoryPreferenceTagsReq;
import jce.mia.GetStoryPreferenceTagsResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 儿童故事筛选/偏好管理
 */

public class ChildrenStoryManager {
    private static final String TAG = ChildrenStoryManager.class.getSimpleName();
    /**
     * Created lazily on the first getSingleton() call and never reset, so the cached lists live
     * for the rest of the process.
     */
    private static ChildrenStoryManager singleton = null;

    /**
     * Both lists are public and mutable. The same list object is handed to every event of its
     * kind, and the getters clear and refill it in place rather than replacing it.
     */
    public ArrayList<Category> storyFilterTagList = new ArrayList<>();
    public ArrayList<Category> storyPreferenceTagList = new ArrayList<>();

    private ChildrenStoryManager() {

    }

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ChildrenStoryManager getSingleton() {
        if (singleton == null) {
            singleton = new ChildrenStoryManager();
        }
        return singleton;
    }

    /**
     * Clearing keeps the list objects in place, and on their next call both getters find their
     * cache empty and fetch again.
     */
    public void cleanup() {
        storyFilterTagList.clear();
        storyPreferenceTagList.clear();
    }

    /**
     * 获取儿童故事偏好分类标签
     */
    public void getStoryPreferenceTags() {
        // A non-empty cache skips the network call. The event is then posted synchronously on the
        // calling thread before this method returns, whereas a fetched result is posted later on
        // the main thread.
        if (!storyPreferenceTagList.isEmpty()) {
            EventBus.getDefault().post(new StoryPreferenceEvent( storyPreferenceTagList));
            return;
        }
        GetStoryPreferenceTagsReq req = new GetStoryPreferenceTagsReq();
        NetworkManager.getSingleton().getProxy().getStoryPreferenceTagsReq(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetStoryPreferenceTagsResp>(GetStoryPreferenceTagsResp.class) {
            @Override
            public void onNext(GetStoryPreferenceTagsResp getStoryPreferenceTagsResp) {
                super.onNext(getStoryPreferenceTagsResp);
                // Only a non-null reply whose ret passes handleErrorCode and whose preferences
                // list has at least one entry replaces the cache. An empty list leaves the cache
                // empty, so the next call fetches again, and no event is posted in that case.
                if (getStoryPreferenceTagsResp != null && AppErrorCode.handleErrorCode(getStoryPreferenceTagsResp.ret)) {
                    if (getStoryPreferenceTagsResp.preferences != null && getStoryPreferenceTagsResp.preferences.size() > 0) {
                        // 更新本地存储的分类列表.确保历史数据被清除
                        storyPreferenceTagList.clear();
                        storyPreferenceTagList.addAll(getStoryPreferenceTagsResp.preferences);
                        EventBus.getDefault().post(new StoryPreferenceEvent( storyPreferenceTagList));
                    }
                } else {
                    // Failures are only logged, so callers waiting for StoryPreferenceEvent
                    // receive nothing.
                    if (getStoryPreferenceTagsResp != null) {
                        Log.d(TAG, "getStoryPreferenceTagsResp.ret: " + getStoryPreferenceTagsResp.ret);
                    } else {
                        Log.d(TAG, "getStoryPreferenceTagsResp fail ");
                    }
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
     * 获取儿童故事分类标签
     */
    public void getStoryFilterTags() {
        // Follows the same cache-first flow as getStoryPreferenceTags, using storyFilterTagList
        // and StoryFilterEvent.
        if (!storyFilterTagList.isEmpty()) {
            EventBus.getDefault().post(new StoryFilterEvent( storyFilterTagList));
            return;
        }
        GetStoryFilterTagsReq req = new GetStoryFilterTagsReq();
        NetworkManager.getSingleton().getProxy().getStoryFilterTagsReq(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetStoryFilterTagsResp>(GetStoryFilterTagsResp.class) {
            @Override
            public void onNext(GetStoryFilterTagsResp getStoryFilterTagsResp) {
                super.onNext(getStoryFilterTagsResp);
                // Only a successful reply with at least one filter tag clears and refills the
                // cache and posts an event. A failed or empty reply is logged or ignored.
                if (getStoryFilterTagsResp != null && AppErrorCode.handleErrorCode(getStoryFilterTagsResp.ret)) {
                    if (getStoryFilterTagsResp.filters != null && getStoryFilterTagsResp.filters.size() > 0) {
                        // 更新本地存储的分类列表，由于是单例，这里需要clear掉历史数据
                        storyFilterTagList.clear();
                        storyFilterTagList.addAll(getStoryFilterTagsResp.filters);
                        EventBus.getDefault().post(new StoryFilterEvent( storyFilterTagList));
                    }
                } else {
                    if (getStoryFilterTagsResp != null) {
                        Log.d(TAG, "getStoryFilterTagsResp.ret: " + getStoryFilterTagsResp.ret);
                    } else {
                        Log.d(TAG, "getStoryFilterTagsResp fail ");
                    }
                }
            }
        });
    }


}
