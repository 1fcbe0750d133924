/*
 * Requests the app's home-page content and "my page" content, and publishes each result as a
 * sticky EventBus event so screens opened later can read the last result. isReqHomeData marks a
 * home-page request in flight, and isNeedReqHomeData uses that flag plus the sticky event to
 * decide whether a new request is needed. A network failure posts a sticky -2 event and registers
 * a one-shot retry that fires on the next network connect.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;

import com.tencent.mia.homevoiceassistant.eventbus.AppContentTemplateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MyPageEvent;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.zero.eventtrigger.event.BaseEventKey;
import com.zero.eventtrigger.event.EventType;
import com.zero.eventtrigger.triggers.SingleBehavior;

import jce.mia.GetAppHomePageNewReq;
import jce.mia.GetAppHomePageNewResp;
import jce.mia.GetAppMyPageReq;
import jce.mia.GetAppMyPageResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataManager {

    private final static String TAG = HomeDataManager.class.getSimpleName();
    /**
     * Set just before the home-page request starts and cleared in both onNext and onError.
     */
    public static boolean isReqHomeData = false;

    /**
     * Returns true only when no request is in flight and no AppContentTemplateEvent is sticky. A
     * failure also posts a sticky event, with null contents, so after a failure this still returns
     * false.
     */
    public static boolean isNeedReqHomeData() {
        if (isReqHomeData) {
            return false;
        }
        AppContentTemplateEvent contents = EventBus.getDefault().getStickyEvent(AppContentTemplateEvent.class);
        return contents == null;
    }

    public static void reqHomePageData() {
        Log.d(TAG, "reqHomePageData");
        final GetAppHomePageNewReq getAppHomePageReq = new GetAppHomePageNewReq();
        // If no device is paired, addressInfo keeps the request's default value.
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if (deviceInfo != null) {
            getAppHomePageReq.addressInfo = deviceInfo.location;
        }
        Log.d(TAG, "req.addressInfo = " + getAppHomePageReq.addressInfo);
        isReqHomeData = true;
        // retry(3) resubscribes up to three more times, so up to four attempts are made before
        // onError runs.
        NetworkManager.getSingleton().getProxy().getAppHomePageNew(getAppHomePageReq)
                .retry(3)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetAppHomePageNewResp>(GetAppHomePageNewResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "onError e = " + e);
                        isReqHomeData = false;
                        // Marks the failure with null contents and code -2. Because the event is
                        // sticky, it replaces any earlier content event for later subscribers.
                        EventBus.getDefault().postSticky(new AppContentTemplateEvent(null, -2, 0));
                        // retry once the network comes back
                        new SingleBehavior() {
                            @Override
                            public void onTrigger(Context context, BaseEventKey triggerEvent) {
                                reqHomePageData();
                                this.unregisterEvent(EventType.NETWORK_CONNECT);
                            }
                        }.registerEvent(EventType.NETWORK_CONNECT);
                    }

                    @Override
                    public void onNext(GetAppHomePageNewResp getAppHomePageNewResp) {
                        super.onNext(getAppHomePageNewResp);
                        isReqHomeData = false;
                        Log.d(TAG, "getAppHomePageNewResp.homePageContents = " + getAppHomePageNewResp.homePageContents);
                        if (getAppHomePageNewResp.homePageContents != null) {
                            Log.d(TAG, "getAppHomePageNewResp.homePageContents.size = " + getAppHomePageNewResp.homePageContents.size());
                        }

                        // A rejected ret code posts nothing, even though the in-flight flag was
                        // cleared above, so the previous sticky event stays in place.
                        if (AppErrorCode.handleErrorCode(getAppHomePageNewResp.ret)) {
                            EventBus.getDefault().postSticky(new AppContentTemplateEvent(getAppHomePageNewResp.homePageContents, 0, 0));
                        }
                    }
                });
    }

    /**
     * This request has no retry operator. A rejected ret code posts the same sticky -2 event as a
     * network error, but only the network error registers the reconnect retry.
     */
    public static void getAppMyPageReq() {
        GetAppMyPageReq getAppMyPageReq = new GetAppMyPageReq();
        NetworkManager.getSingleton().getProxy().getAppMyPageReq(getAppMyPageReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetAppMyPageResp>(GetAppMyPageResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        EventBus.getDefault().postSticky(new MyPageEvent(-2, null, null, null));
                        // retry once the network comes back
                        new SingleBehavior() {
                            @Override
                            public void onTrigger(Context context, BaseEventKey triggerEvent) {
                                getAppMyPageReq();
                                this.unregisterEvent(EventType.NETWORK_CONNECT);
                            }
                        }.registerEvent(EventType.NETWORK_CONNECT);
                    }

                    @Override
                    public void onNext(GetAppMyPageResp getAppMyPageResp) {
                        super.onNext(getAppMyPageResp);
                        if (AppErrorCode.handleErrorCode(getAppMyPageResp.ret)) {
                            EventBus.getDefault().postSticky(new MyPageEvent(0, getAppMyPageResp.myHeader, getAppMyPageResp.myTips, getAppMyPageResp.myList));
                        } else {
                            EventBus.getDefault().postSticky(new MyPageEvent(-2, null, null, null));
                        }
                    }
                });
    }
}
