/*
 * Fetches pages of music from the network and publishes them through LiveData: a music list page
 * with its header info, and a singer's album list with its total. Each request subscribes off the
 * main thread and delivers on it, then maps the response into a Resource status of success,
 * more-data, empty or error. Header info and totals are posted only for page index 0, and only
 * when that page has items. Both methods write shared fields, so a new request's result replaces
 * the previous one for every observer.
 */
package com.tencent.mia.homevoiceassistant.datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.AlbumBrief;
import jce.mia.MusicXGetPageDetailsReq;
import jce.mia.MusicXGetPageDetailsResp;
import jce.mia.MusicXGetSingerAlbumListReq;
import jce.mia.MusicXGetSingerAlbumListResp;
import jce.mia.ResourceInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicDataSource {
    private static final String TAG = MusicDataSource.class.getSimpleName();

    /**
     * Shared by every reqMusicAlbumList call; the method also returns this same object.
     */
    private MutableLiveData<Resource<ArrayList<MediaInfoVO>>> result = new MutableLiveData<>();
    /**
     * Header of the list: name, image, total, artist, publish date and the requested order. It is
     * set only from a non-empty first page.
     */
    private MutableLiveData<MusicListDataInfo> musicListInfo = new MutableLiveData<>();

    private MutableLiveData<Resource<ArrayList<AlbumBrief>>> singerAlbumList = new MutableLiveData<>();
    private MutableLiveData<MusicAlbumDataInfo> musicAlbumInfo = new MutableLiveData<>();


    public MutableLiveData<Resource<ArrayList<MediaInfoVO>>> reqMusicAlbumList(
            String id, String name, final int pageNo, final int pageSize, final int order, final boolean isLoadMore) {
        Log.d(TAG, "id = " + id + " name = " + name + " pageNo = " + pageNo + " pageSize = " + pageSize);
        // Posted with setValue, so callers must be on the main thread.
        result.setValue(Resource.loading((ArrayList<MediaInfoVO>) null));
        MusicXGetPageDetailsReq musicXGetPageDetailsReq = new MusicXGetPageDetailsReq(id,name,pageNo,pageSize,order);
        NetworkManager.getSingleton().getProxy().getMusicListPage(musicXGetPageDetailsReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetPageDetailsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        result.setValue(Resource.error((String) null, (ArrayList<MediaInfoVO>) null));
                    }

                    @Override
                    public void onNext(MusicXGetPageDetailsResp musicXGetPageDetailsResp) {
                        super.onNext(musicXGetPageDetailsResp);
                        // A nonzero ret posts an error carrying the server's errorMsg, whereas a
                        // transport failure in onError posts a null message.
                        if (musicXGetPageDetailsResp.ret != 0) {
                            result.setValue(Resource.error(musicXGetPageDetailsResp.errorMsg, (ArrayList<MediaInfoVO>) null));
                            return;
                        }
                        ArrayList<MediaInfoVO> mediaInfoVOS = new ArrayList<>();
                        // Empty data posts NOTHING with an empty list; musicListInfo keeps
                        // whatever an earlier request set.
                        if (musicXGetPageDetailsResp.data == null || musicXGetPageDetailsResp.data.size() <= 0) {

                            result.setValue(Resource.nothing(mediaInfoVOS, null));
                            return;
                        }
                        // Only the first page refreshes the header, and order is taken from the
                        // request, not from the response.
                        if (pageNo == 0){
                            musicListInfo.setValue(new MusicListDataInfo(musicXGetPageDetailsResp.title,musicXGetPageDetailsResp.imageUrl,
                                    musicXGetPageDetailsResp.total,musicXGetPageDetailsResp.artist,musicXGetPageDetailsResp.publishDate,order));
                        }
                        Log.d(TAG,"musicXGetPageDetailsResp.data.size = " + musicXGetPageDetailsResp.data.size());
                        for (ResourceInfo resourceInfo : musicXGetPageDetailsResp.data) {
                            MediaInfoVO mediaInfoVO = MediaInfoVO.getMediaInfoVO(resourceInfo);
                            // Items are stamped with the request's page number only; pageSize is
                            // not recorded here.
                            mediaInfoVO.pageNo = pageNo;
                            mediaInfoVOS.add(mediaInfoVO);
                        }
                        // hasMore comes straight from the server here instead of being inferred
                        // from how full the page is.
                        if (isLoadMore) {
                            result.setValue(Resource.moreSucceed(mediaInfoVOS, musicXGetPageDetailsResp.hasMore));
                        } else {
                            result.setValue(Resource.success(mediaInfoVOS, musicXGetPageDetailsResp.hasMore));
                        }
                    }
                });
        // Returned before the network call completes, so its current value is the loading state
        // just posted.
        return result;
    }

    public MutableLiveData<Resource<ArrayList<MediaInfoVO>>> getResult() {
        return result;
    }
    public LiveData<MusicListDataInfo> getMusicListInfo(){
        return musicListInfo;
    }

    public LiveData<MusicAlbumDataInfo> getMusicAlbumInfo(){
        return musicAlbumInfo;
    }

    /**
     * Unlike reqMusicAlbumList, no loading state is posted first, and whether the page is the
     * first one is decided by pageIndex rather than by a flag.
     */
    public  void  getSingerAlbumList(String singerId, final int pageIndex, int pageSize){
        MusicXGetSingerAlbumListReq musicXGetSingerAlbumListReq = new MusicXGetSingerAlbumListReq();
        musicXGetSingerAlbumListReq.artistId  = singerId;
        musicXGetSingerAlbumListReq.pageIndex = pageIndex;
        musicXGetSingerAlbumListReq.pageSize  = pageSize;
        // Sort order is fixed at 0 for every singer request.
        musicXGetSingerAlbumListReq.order     = 0;
        NetworkManager.getSingleton().getProxy().getSingerAlbumList(musicXGetSingerAlbumListReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetSingerAlbumListResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        singerAlbumList.setValue(Resource.error("", (ArrayList<AlbumBrief>) null));
                    }

                    @Override
                    public void onNext(MusicXGetSingerAlbumListResp musicXGetSingerAlbumListResp) {
                        super.onNext(musicXGetSingerAlbumListResp);
                        // A nonzero ret posts ERROR with an empty message, but it still passes
                        // along whatever albums the response holds.
                        if (musicXGetSingerAlbumListResp.ret != 0) {
                            singerAlbumList.setValue(Resource.error("", musicXGetSingerAlbumListResp.albums));
                            return;
                        }
                        // NOTHING carries the response's albums as they are, which may be null or
                        // empty, so observers must not assume non-null data.
                        if (musicXGetSingerAlbumListResp.albums == null || musicXGetSingerAlbumListResp.albums.size() <= 0) {
                            singerAlbumList.setValue(Resource.nothing(musicXGetSingerAlbumListResp.albums, null));
                            return;
                        }
                        // Page 0 posts SUCCEED and publishes the total; every later page posts
                        // MORE_ADD and leaves the total unchanged.
                        if (pageIndex == 0){
                            musicAlbumInfo.setValue(new MusicAlbumDataInfo(musicXGetSingerAlbumListResp.total));
                            singerAlbumList.setValue(Resource.success(musicXGetSingerAlbumListResp.albums,musicXGetSingerAlbumListResp.hasMore));
                        }else {
                            singerAlbumList.setValue(Resource.moreSucceed(musicXGetSingerAlbumListResp.albums, musicXGetSingerAlbumListResp.hasMore));
                        }
                    }
                });
    }

    /**
     * This overload takes no arguments and returns the album list LiveData rather than starting a
     * request.
     */
    public MutableLiveData<Resource<ArrayList<AlbumBrief>>> getSingerAlbumList(){
        return  singerAlbumList;
    }

}
