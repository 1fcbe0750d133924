/*
 * Keeps the user's favourite news list in memory and fetches news and category lists through the
 * network proxy, reporting results through EventBus events. loadNews replaces the cached NewsVO
 * list only on a non-empty reply. It posts NewsListEvent with 0 on success, -1 for an empty list,
 * or -2 for a failure. getNewsList returns that same list, so readers should call it after the 0
 * event. reqNewsCategory converts each ResourceInfo into a MediaInfoVO and posts them in a
 * CategoryNewsListEvent without caching anything. Deleting and marking as read send requests whose
 * replies go only to MiaSubscriber.
 */
package com.tencent.mia.homevoiceassistant.domain.news;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.data.NewsVO;
import com.tencent.mia.homevoiceassistant.eventbus.CategoryNewsListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.NewsListEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.DelNewsReq;
import jce.mia.DelNewsResp;
import jce.mia.GetCategoryNewsListReq;
import jce.mia.GetCategoryNewsListResp;
import jce.mia.GetFavNewsListReq;
import jce.mia.GetFavNewsListResp;
import jce.mia.NewsDetailNotify;
import jce.mia.NewsInfo;
import jce.mia.NewsReadReq;
import jce.mia.NewsReadResp;
import jce.mia.ResourceInfo;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDataManager {
    private static final String TAG = NewsDataManager.class.getSimpleName();
    private static NewsDataManager singleton = null;
    /**
     * Owned by the singleton and changed in place, so the reference handed out by getNewsList
     * reflects every later reload or cleanup.
     */
    private ArrayList<NewsVO> newsVOs = new ArrayList<NewsVO>();

    private NewsDataManager() {
    }

    /**
     * Empties the cached list without posting any event; the next successful loadNews refills it.
     */
    public void cleanup() {
        newsVOs.clear();
    }

    /**
     * Creates the single instance lazily. Being synchronized, two threads calling at once cannot
     * create two managers.
     */
    public static synchronized NewsDataManager getSingleton() {
        if (singleton == null) {
            singleton = new NewsDataManager();
        }
        return singleton;
    }

    public void loadNews()
    {
        GetFavNewsListReq req = new GetFavNewsListReq();
        NetworkManager.getSingleton().getProxy().getFavNewsList(req)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MiaSubscriber<GetFavNewsListResp>(GetFavNewsListResp.class) {
                @Override
                public void onNext(GetFavNewsListResp getFavNewsListResp) {
                    super.onNext(getFavNewsListResp);
                    // A null reply and a ret rejected by handleErrorCode both post -2, the same as
                    // onError, so -2 always means the cache was not refreshed.
                    if (getFavNewsListResp == null || AppErrorCode.handleErrorCode(getFavNewsListResp.ret) == false) {
                        EventBus.getDefault().post(new NewsListEvent(-2));
                    } else {
                        // A null or empty list posts -1 and leaves the previous cache untouched,
                        // so earlier items stay visible through getNewsList.
                        if (getFavNewsListResp.newsList == null || getFavNewsListResp.newsList.size() <= 0) {
                            EventBus.getDefault().post(new NewsListEvent(-1));
                        } else {
                            // The cache is cleared only after the reply is known to be non-empty,
                            // then rebuilt in reply order by converting each NewsInfo.
                            newsVOs.clear();
                            for(NewsInfo ni : getFavNewsListResp.newsList) {
                                newsVOs.add(new NewsVO().parseFrom(ni));
                            }
                            EventBus.getDefault().post(new NewsListEvent(0));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    EventBus.getDefault().post(new NewsListEvent(-2));
                }
            });
    }

    /**
     * Only sends the delete request. The cached newsVOs is not changed and no event is posted, so
     * the item stays in the local list until the next loadNews.
     */
    public void delNews(String newsId) {
        DelNewsReq req = new DelNewsReq(newsId);
        NetworkManager.getSingleton().getProxy().delNews(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<DelNewsResp>(DelNewsResp.class));
    }

    /**
     * The request takes a list of ids, so the single id is wrapped in a one-element list.
     */
    public void setNewsReaded(String newsId) {
        ArrayList<String> newsList = new ArrayList<String>();
        newsList.add(newsId);
        NewsReadReq req = new NewsReadReq(newsList);
        NetworkManager.getSingleton().getProxy().setNewsReaded(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<NewsReadResp>(NewsReadResp.class));
    }

    /**
     * Returns the live cached list, not a copy.
     */
    public ArrayList<NewsVO> getNewsList() {
        return newsVOs;
    }

    public void reqNewsCategory(String categoryId) {
        GetCategoryNewsListReq req = new GetCategoryNewsListReq(categoryId);
        NetworkManager.getSingleton().getProxy().getCategoryNewsList(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetCategoryNewsListResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        EventBus.getDefault().post(new CategoryNewsListEvent(-2, null, null, null, null, null));
                    }

                    @Override
                    public void onNext(GetCategoryNewsListResp getCategoryNewsListResp) {
                        super.onNext(getCategoryNewsListResp);
                        // A ret rejected by handleErrorCode posts nothing, unlike onError, which
                        // posts -2, so a listener may wait with no event.
                        if (AppErrorCode.handleErrorCode(getCategoryNewsListResp.ret)) {
                            ArrayList<MediaInfoVO> list = new ArrayList<MediaInfoVO>();
                            for(ResourceInfo ri: getCategoryNewsListResp.newsList) {
                                MediaInfoVO mediaInfoVO = getMediaInfoVO(ri);
                                // publishTime is copied here rather than in getMediaInfoVO, so
                                // that helper leaves it at its default.
                                mediaInfoVO.publishTime = ri.res.publishTime;
                                list.add(mediaInfoVO);
                            }
                            EventBus.getDefault().post(new CategoryNewsListEvent(0,
                                    getCategoryNewsListResp.categoryId,
                                    getCategoryNewsListResp.categoryName,
                                    getCategoryNewsListResp.categoryImgUrl,
                                    getCategoryNewsListResp.listId,
                                    list));
                        }
                    }
                });
    }

    /**
     * Most fields come from the nested res record. isFav, saveAsAlbum, playable, tags and desc
     * come from the outer ResourceInfo.
     */
    private MediaInfoVO getMediaInfoVO(ResourceInfo ri) {
        MediaInfoVO mediaInfoVO = new MediaInfoVO();
        mediaInfoVO.albumId = ri.res.albumId;
        mediaInfoVO.title = ri.res.resTitle;
        mediaInfoVO.mediaId = ri.res.resId;
        mediaInfoVO.albumTitle = ri.res.albumName;
        mediaInfoVO.mediaType = ri.res.mediaType;
        mediaInfoVO.singer = ri.res.artist;
        mediaInfoVO.favoure = ri.isFav;
        mediaInfoVO.album = ri.res.albumImageUrl;
        mediaInfoVO.provider = ri.res.providerName;
        mediaInfoVO.saveAsAlbum = ri.saveAsAlbum;
        mediaInfoVO.playable = ri.playable;
        mediaInfoVO.duration = ri.res.duration;
        mediaInfoVO.tags = ri.tags;
        mediaInfoVO.desc = ri.desc;
        return mediaInfoVO;
    }

    /**
     * Ignores the notification's contents and reloads the whole favourite list, which ends with
     * the usual NewsListEvent.
     */
    public void onNewsListNotify(NewsDetailNotify newsDetailNotify) {
        loadNews();
    }
}
