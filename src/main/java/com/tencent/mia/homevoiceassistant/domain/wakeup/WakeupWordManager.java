/*
 * Keeps the current wake-up word in memory for the app. The field starts at a built-in default,
 * and getWakeupWordFromNet asks the server and overwrites it once a valid, non-empty word comes
 * back. getWakeupWordFromCache returns whatever is held when it is called, so a read before the
 * reply arrives, or after a failed request, gives the default. setDefaultWakeupWord puts the
 * default back.
 */
package com.tencent.mia.homevoiceassistant.domain.wakeup;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.GetCurrentWakeupWordReq;
import jce.mia.GetCurrentWakeupWordResp;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WakeupWordManager {
    private static final String TAG = WakeupWordManager.class.getSimpleName();
    private static WakeupWordManager singleton = null;
    /**
     * 唤醒词
     */
    private String wakeUpWords = "9420";
    // 私有构造器
    private WakeupWordManager() {

    }

    // 使用时生成实例
    public static synchronized WakeupWordManager getSingleton() {
        if (singleton == null) {
            singleton = new WakeupWordManager();
        }
        return singleton;
    }
    /**
     * 从服务器得到唤醒词，放到内存中
     */
    public void getWakeupWordFromNet(){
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

                        // The cached word is kept when the response is null, when handleErrorCode
                        // rejects ret, or when the word is empty; for example, an accepted reply
                        // with "" leaves the default in place.
                        if (getCurrentWakeupWordResp != null && AppErrorCode.handleErrorCode(getCurrentWakeupWordResp.ret)) {
                            Log.d(TAG,"GetCurrentWakeupWordResp displayWakeupWord= " +getCurrentWakeupWordResp.displayWakeupWord);
                            if (!TextUtils.isEmpty(getCurrentWakeupWordResp.displayWakeupWord)){
                                wakeUpWords = getCurrentWakeupWordResp.displayWakeupWord;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error is only logged, and the cached word stays as it was.
                        Log.e(TAG, e.toString());
                    }
                });
    }

    /**
     * 获取唤醒词
     */
    public String getWakeupWordFromCache(){
        return wakeUpWords;
    }

    /**
     * 设置默认唤醒词
     */
    public void setDefaultWakeupWord() {
        wakeUpWords = "9420";
    }
}
