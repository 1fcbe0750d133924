/*
 * Loads one page of an album's programs from the network and publishes the outcome through two
 * LiveData fields, one for the program list and one for album details. getAlbumById first posts a
 * loading state, then subscribes off the main thread and delivers back on it. There it converts
 * each ProgramBrief into a ProgramBriefVO and posts success, more-data, empty or error. Observers
 * read the fields through getProgramList and getAlbumInfo, and each call overwrites the previous
 * value.
 */
package com.tencent.mia.homevoiceassistant.datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Album;
import jce.mia.GetAppAlbumShowItemListReq;
import jce.mia.GetAppAlbumShowItemListResp;
import jce.mia.ProgramBrief;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentResourceDataSource {
    private static final String TAG = ContentResourceDataSource.class.getSimpleName();
    private MutableLiveData<Resource<ArrayList<ProgramBriefVO>>> programList = new MutableLiveData<>();
    private MutableLiveData<Resource<Album>> albumInfo = new MutableLiveData<>();

    public void getAlbumById(int mediaType, String albumId,
                             final int pageNo, final int pageSize,
                             final boolean withAlbumInfo, final boolean isLoadMore) {
        Log.d(TAG, "mediaType = " + mediaType + " albumId = " + albumId + " pageNo= " + pageNo);
        // Posted synchronously through setValue, so this method must be called on the main thread.
        programList.setValue(Resource.loading((ArrayList<ProgramBriefVO>)null));
        GetAppAlbumShowItemListReq req = new GetAppAlbumShowItemListReq(mediaType,
                albumId, withAlbumInfo, pageNo, pageSize, 0L);
        NetworkManager.getSingleton().getProxy().getAlbumById(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetAppAlbumShowItemListResp>(GetAppAlbumShowItemListResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getAlbumById e = " + e);
                        programList.setValue(Resource.error((String)null,(ArrayList<ProgramBriefVO>)null));
                    }

                    @Override
                    public void onNext(GetAppAlbumShowItemListResp getAppAlbumShowItemListResp) {
                        super.onNext(getAppAlbumShowItemListResp);
                        // Only a code that handleErrorCode accepts leads to parsing; otherwise an
                        // error with null data and null message is posted.
                        if (AppErrorCode.handleErrorCode(getAppAlbumShowItemListResp.ret)) {
                            ArrayList<ProgramBriefVO> programBriefVOS = new ArrayList<>();
                            // A missing or empty list posts NOTHING with an empty list and leaves
                            // albumInfo untouched, even when withAlbumInfo is set.
                            if (getAppAlbumShowItemListResp.list == null || getAppAlbumShowItemListResp.list.size() <= 0){
                                programList.setValue(Resource.nothing(programBriefVOS,null));
                                return;
                            }
                            for (ProgramBrief programBrief: getAppAlbumShowItemListResp.list){
                                ProgramBriefVO programBriefVO = new ProgramBriefVO();
                                programBriefVO.parseFrom(programBrief);
                                // Each item is stamped with the request's page number and page
                                // size.
                                programBriefVO.pageNo = pageNo;
                                programBriefVO.pageSize = pageSize;
                                programBriefVOS.add(programBriefVO);
                            }
                            // hasMore is inferred from how full the page is. With pageSize 20, a
                            // page of 7 gives false, while exactly 20 gives true even if the album
                            // ends there, so observers may ask for one more page.
                            boolean hasMore = true;
                            if (programBriefVOS.size() < pageSize){
                                hasMore = false;
                            }
                            // isLoadMore selects the MORE_ADD status instead of SUCCEED; the data
                            // is the same page either way.
                            if (isLoadMore) {
                                programList.setValue(Resource.moreSucceed(programBriefVOS, hasMore));
                            } else {
                                programList.setValue(Resource.success(programBriefVOS, hasMore));
                            }
                            if (withAlbumInfo){
                                // Album details are posted only when requested, and they reuse the
                                // list's hasMore flag.
                                albumInfo.setValue(Resource.success(getAppAlbumShowItemListResp.album,hasMore));
                            }

                        }else {
                            programList.setValue(Resource.error((String)null,(ArrayList<ProgramBriefVO>)null));
                        }
                    }
                });
    }

    public LiveData<Resource<ArrayList<ProgramBriefVO>>> getProgramList() {
        return programList;
    }

    public LiveData<Resource<Album>> getAlbumInfo(){
        return albumInfo;
    }

}
