/*
 * Fetches the current wake-up word and the wake-up word history from the server, and deletes a
 * history entry. The two reads report their results as EventBus events with a status: 0 success,
 * -1 accepted but empty, -2 failure. Each method is independent: it builds a request, runs it on
 * the computation scheduler and handles the reply on the main thread. Only successful events are
 * posted sticky, so a screen that registers later gets the last good value, while empty and
 * failure events reach only the subscribers registered at that moment. The class holds no state,
 * and deletion posts no event.
 */
package com.tencent.mia.homevoiceassistant.domain.wakeup;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordEvent;
import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordListEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.DelWakeUpWordReq;
import jce.mia.DelWakeUpWordResp;
import jce.mia.GetCurrentWakeupWordReq;
import jce.mia.GetCurrentWakeupWordResp;
import jce.mia.GetHistoryWakeUpWordReq;
import jce.mia.GetHistoryWakeUpWordResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WakeupWordPresenterImpl {
    private static final String TAG = WakeupWordPresenterImpl.class.getSimpleName();

    public void getWakeupWord(){
        GetCurrentWakeupWordReq getCurrentWakeupWordReq = new GetCurrentWakeupWordReq();
        NetworkManager.getSingleton()
                .getProxy()
                .getCurrentWakeupWord(getCurrentWakeupWordReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetCurrentWakeupWordResp>(GetCurrentWakeupWordResp.class){

                    @Override
                    public void onNext(GetCurrentWakeupWordResp getCurrentWakeupWordResp) {
                        super.onNext(getCurrentWakeupWordResp);

                        // 状态码：0 成功，-1 结果为空，-2 失败
                        if (getCurrentWakeupWordResp != null && AppErrorCode.handleErrorCode(getCurrentWakeupWordResp.ret)) {
                            Log.d(TAG,"GetCurrentWakeupWordResp displayWakeupWord= " +getCurrentWakeupWordResp.displayWakeupWord);
                            if (TextUtils.isEmpty(getCurrentWakeupWordResp.displayWakeupWord)){
                                // The empty value is passed through with -1 and not posted sticky,
                                // so an earlier successful event stays held as the sticky one.
                                EventBus.getDefault().post(new WakeupWordEvent(getCurrentWakeupWordResp.displayWakeupWord,-1));
                            }else {
                                EventBus.getDefault().postSticky(new WakeupWordEvent(getCurrentWakeupWordResp.displayWakeupWord,0));
                            }
                        } else if (getCurrentWakeupWordResp != null){
                            Log.d(TAG,"getHistoryWakeUpWordResp ret="+ getCurrentWakeupWordResp.ret);
                            EventBus.getDefault().post(new WakeupWordEvent(null,-2));
                        }else
                        {
                            Log.d(TAG,"getHistoryWakeUpWordResp fail");
                            EventBus.getDefault().post(new WakeupWordEvent(null,-2));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error reports the same -2 status as a rejected ret.
                        EventBus.getDefault().post(new WakeupWordEvent(null,-2));
                    }
                });
    }

    public void getWakeupWordList(){
        GetHistoryWakeUpWordReq getHistoryWakeUpWordReq = new GetHistoryWakeUpWordReq();
        NetworkManager.getSingleton()
                .getProxy()
                .getHistoryWakeUpWord(getHistoryWakeUpWordReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetHistoryWakeUpWordResp>(GetHistoryWakeUpWordResp.class){

                    @Override
                    public void onNext(GetHistoryWakeUpWordResp getHistoryWakeUpWordResp) {
                        super.onNext(getHistoryWakeUpWordResp);

                        if (getHistoryWakeUpWordResp != null && AppErrorCode.handleErrorCode(getHistoryWakeUpWordResp.ret)) {
                            Log.d(TAG,"getHistoryWakeUpWordResp words= " +getHistoryWakeUpWordResp.words);
                            // A null list and an empty list both count as empty; for example, an
                            // accepted ret with zero words posts the list with -1 non-sticky,
                            // while one or more words post a sticky event with 0.
                            if (getHistoryWakeUpWordResp.words != null && getHistoryWakeUpWordResp.words.size() > 0){
                                EventBus.getDefault().postSticky(new WakeupWordListEvent(getHistoryWakeUpWordResp.words,0));
                            }else {
                                EventBus.getDefault().post(new WakeupWordListEvent(getHistoryWakeUpWordResp.words,-1));
                            }
                        } else if (getHistoryWakeUpWordResp != null){
                            Log.d(TAG,"getHistoryWakeUpWordResp ret="+ getHistoryWakeUpWordResp.ret);
                            // A rejected ret and a null response both post a null list with -2.
                            EventBus.getDefault().post(new WakeupWordListEvent(null,-2));
                        }else
                        {
                            Log.d(TAG,"getHistoryWakeUpWordResp fail");
                            EventBus.getDefault().post(new WakeupWordListEvent(null,-2));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error gives the same null list with -2 as the other
                        // failures.
                        EventBus.getDefault().post(new WakeupWordListEvent(null,-2));
                    }
                });
    }

    public void deleteWakeUpWord(String value) {
        // The word to delete is passed straight to the request constructor.
        DelWakeUpWordReq delWakeUpWordReq = new DelWakeUpWordReq(value);
        NetworkManager.getSingleton()
                .getProxy()
                .deleteWakeUpWord(delWakeUpWordReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<DelWakeUpWordResp>(DelWakeUpWordResp.class){
                    @Override
                    public void onNext(DelWakeUpWordResp delWakeUpWordResp) {
                        super.onNext(delWakeUpWordResp);

                        // All three outcomes are only logged and no event is posted, so to see the
                        // change a caller has to query again, for example with getWakeupWordList.
                        if (delWakeUpWordResp != null && AppErrorCode.handleErrorCode(delWakeUpWordResp.ret)) {
                            Log.d(TAG,"delWakeUpWordResp  ");
                        } else if (delWakeUpWordResp != null){
                            Log.d(TAG,"delWakeUpWordResp ret="+ delWakeUpWordResp.ret);
                        }else
                        {
                            Log.d(TAG,"delWakeUpWordResp fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error is only logged.
                        Log.d(TAG,"e = " +e);
                    }
                });
    }
}
