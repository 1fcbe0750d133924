/*
 * Fetches audiobook and content-page data from the server and hands each result to the UI by
 * posting an event on the default EventBus rather than returning it. Each public method builds a
 * request object and sends it through the network proxy. The work is subscribed on the computation
 * scheduler and the callbacks are observed on the Android main thread. The method then posts an
 * event carrying either the data with status 0, or nulls with a negative status. The class keeps
 * no state, so calls are independent and can come in any order.
 */
package com.tencent.mia.homevoiceassistant.domain.audiobook;

import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentCategoriesEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentListTemplateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentTemplateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ContentAlbumDetailEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.HomeDataManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Map;

import jce.mia.AppContentCategoriesNewReq;
import jce.mia.AppContentCategoriesNewResp;
import jce.mia.AppShowItemListByCategoryNewReq;
import jce.mia.AppShowItemListByCategoryNewResp;
import jce.mia.GetAppAlbumShowItemListReq;
import jce.mia.GetAppAlbumShowItemListResp;
import jce.mia.GetAppContentHomePageNewReq;
import jce.mia.GetAppContentHomePageNewResp;
import jce.mia.ProgramBrief;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppContentHomePresenterImpl {
    private static final String TAG = AppContentHomePresenterImpl.class.getSimpleName();

    public AppContentHomePresenterImpl() {

    }

    /**
     * Requests one page of an album's programs, and getAlbumInfo is passed into the request to ask
     * for the album record alongside the list. Results arrive only through
     * ContentAlbumDetailEvent. Its status is 0 for a filled list, -1 for a successful reply with
     * no programs, and -2 for a transport error or a rejected ret code.
     */
    public void getAlbumById(int mediaType, String albumId, final int pageNo, final int pageSize, boolean getAlbumInfo) {
        GetAppAlbumShowItemListReq req = new GetAppAlbumShowItemListReq(mediaType, albumId, getAlbumInfo, pageNo, pageSize, 0L);
        NetworkManager.getSingleton().getProxy().getAlbumById(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetAppAlbumShowItemListResp>(GetAppAlbumShowItemListResp.class) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "getAlbumById e = " + e);
                // A failed request posts the same -2 status as a rejected ret code, so subscribers
                // cannot tell a network error from a server-side one.
                EventBus.getDefault().post(new ContentAlbumDetailEvent(null, null, -2));
            }

            @Override
            public void onNext(GetAppAlbumShowItemListResp getAppAlbumShowItemListResp) {
                super.onNext(getAppAlbumShowItemListResp);
                // handleErrorCode judges the response's ret, and only a true result goes on to
                // read the list.
                if (AppErrorCode.handleErrorCode(getAppAlbumShowItemListResp.ret)) {
                    if (getAppAlbumShowItemListResp.list == null || getAppAlbumShowItemListResp.list.size() <= 0) {
                        // 后台没有提供相应的专辑列表
                        EventBus.getDefault().post(new ContentAlbumDetailEvent( null, null, -1));
                        return;
                    }

                    ArrayList<ProgramBriefVO> programList = new ArrayList<>();
                    for (ProgramBrief programBrief : getAppAlbumShowItemListResp.list) {
                        ProgramBriefVO programBriefVO = new ProgramBriefVO();
                        programBriefVO.parseFrom(programBrief);
                        // Each converted item is stamped with the page it came from. For pageNo 3
                        // and pageSize 20, every item in the posted list carries 3 and 20, so the
                        // receiver can place or extend pages without remembering its own request.
                        programBriefVO.pageNo = pageNo;
                        programBriefVO.pageSize = pageSize;
                        programList.add(programBriefVO);
                    }
                    // 使用rxjava+eventbus将结果抛回主线程
                    EventBus.getDefault().post(new ContentAlbumDetailEvent( getAppAlbumShowItemListResp.album, programList, 0));
                } else {
                    EventBus.getDefault().post(new ContentAlbumDetailEvent( null, null, -2));
                }

            }
        });
    }


    /**
     * Fetches the category list for one media type and posts it in AppContentCategoriesEvent with
     * status 0, or null with -2 on an error or a rejected ret. On success the list is passed on as
     * received, with no null or empty check.
     */
    public void getContentCategories(int mediaType) {
        AppContentCategoriesNewReq req = new AppContentCategoriesNewReq();
        req.contentType = mediaType;
        req.addressInfo = "";
        NetworkManager.getSingleton().getProxy().getContentCategories(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<AppContentCategoriesNewResp>(AppContentCategoriesNewResp.class) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "getContentCategories e = " + e);
                EventBus.getDefault().post(new AppContentCategoriesEvent(null, -2));
            }

            @Override
            public void onNext(AppContentCategoriesNewResp getAppContentCategoriesResp) {
                super.onNext(getAppContentCategoriesResp);
                if (AppErrorCode.handleErrorCode(getAppContentCategoriesResp.ret)) {
                    // 使用rxjava+eventbus将结果抛回主线程
                    EventBus.getDefault().post(new AppContentCategoriesEvent( getAppContentCategoriesResp.list, 0));
                } else {
                    EventBus.getDefault().post(new AppContentCategoriesEvent( null, -2));
                }

            }
        });
    }

    /**
     * 获取推荐页
     */
    public void getAppContentHomePageNew(final int contentType) {
        // A contentType of 0 is served by HomeDataManager instead of this class, so no
        // AppContentTemplateEvent is posted from here for it. Any other value goes to the server
        // below.
        if (contentType == 0) {
            // 扩展服务（首页）
            HomeDataManager.reqHomePageData();
        } else {
            // The request is tagged with the paired device's location only when a device is
            // paired. Otherwise addressInfo keeps whatever value the new request object holds.
            DevicePairManager.DeviceInfo info = DevicePairManager.getSingleton().getCurrentPairDevice();
            GetAppContentHomePageNewReq req = new GetAppContentHomePageNewReq();
            req.contentType = contentType;
            if (info != null) {
                req.addressInfo = info.location;
            }
            Log.d(TAG, "req.addressInfo = " + req.addressInfo);
            NetworkManager.getSingleton().getProxy().getAppContentHomePageNew(req).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetAppContentHomePageNewResp>(GetAppContentHomePageNewResp.class) {
                // contentType is echoed into both the error and success events, so subscribers
                // handling several content types can tell which request a reply belongs to.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.d(TAG, "onError e = " + e);
                    // 使用rxjava+eventbus将结果抛回主线程
                    EventBus.getDefault().post(new AppContentTemplateEvent(null, -2, contentType));

                }

                @Override
                public void onNext(GetAppContentHomePageNewResp getAppContentHomePageNewResp) {
                    super.onNext(getAppContentHomePageNewResp);
                    if (AppErrorCode.handleErrorCode(getAppContentHomePageNewResp.ret)) {
                        // 使用rxjava+eventbus将结果抛回主线程
                        EventBus.getDefault().post(new AppContentTemplateEvent(getAppContentHomePageNewResp.contentPages, 0, contentType));
                    }

                }
            });
        }
    }

    /**
     * Fetches one page of items for a category with optional filter conditions. categoryId,
     * categoryName and location are copied into the event on both success and failure, so a
     * subscriber can match the reply to the category it asked for. pageNo and pageSize go only
     * into the request and are not echoed back.
     */
    public void getAppCategoryList(final String categoryId, final String categoryName, int mediaType, int pageNo, int pageSize, Map<String, String> conditions, int contentType, final String location) {
        Log.d(TAG, "categoryId = " + categoryId + " categoryName = " + categoryName + " mediaType = " + mediaType + " pageNo = " + pageNo + " pageSize= " + pageSize);
        AppShowItemListByCategoryNewReq req = new AppShowItemListByCategoryNewReq();
        req.mediaType = mediaType;
        req.categoryId = categoryId;
        req.categoryName = categoryName;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.conditions = conditions;
        req.contentType = contentType;
        req.addressInfo = location;
        NetworkManager.getSingleton().getProxy().getAppCategoryList(req).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<AppShowItemListByCategoryNewResp>(AppShowItemListByCategoryNewResp.class) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "onError e = " + e);
                EventBus.getDefault().post(new AppContentListTemplateEvent(null, null, null, categoryId, categoryName, location, -2));

            }

            @Override
            public void onNext(AppShowItemListByCategoryNewResp appShowItemListByCategoryNewResp) {
                super.onNext(appShowItemListByCategoryNewResp);
                if (AppErrorCode.handleErrorCode(appShowItemListByCategoryNewResp.ret)) {
                    // On success the event carries the show items plus the filter and switch info
                    // from the response, each passed as received without a null or empty check.
                    EventBus.getDefault().post(new AppContentListTemplateEvent( appShowItemListByCategoryNewResp.showitems, appShowItemListByCategoryNewResp.filterinfos, appShowItemListByCategoryNewResp.switchinfos, categoryId, categoryName, location, 0));
                }
            }
        });
    }
}
