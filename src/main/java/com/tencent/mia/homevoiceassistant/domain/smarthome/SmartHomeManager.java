/*
 * Sends the smart-home device and skill-account requests to the backend. Each public method builds
 * a request object, sends it through the network proxy on the io scheduler, and handles the reply
 * on the Android main thread. Most methods report their result by posting an EventBus event with
 * the server's return code and a message; the code is -1 when the call fails before a reply
 * arrives. reqStbList instead returns a new LiveData that moves from loading to success, nothing
 * or error. Plain posts reach only subscribers already registered, so screens must register before
 * calling; bindStbReq posts sticky events instead.
 */
package com.tencent.mia.homevoiceassistant.domain.smarthome;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.eventbus.BindIOTAccount;
import com.tencent.mia.homevoiceassistant.eventbus.BindStbResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.IOTAccountBindStateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ModifySmartDeviceEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillAuthUrlEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SmartDeviceDetailEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SmartDeviceListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UnbindSkillAuthEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.AppSmartDeviceInfo;
import jce.mia.AppSmartDeviceList;
import jce.mia.GetSmartDeviceDetailReq;
import jce.mia.GetSmartDeviceDetailResp;
import jce.mia.GetSmartDeviceListReq;
import jce.mia.GetSmartDeviceListResp;
import jce.mia.ModifySmartDeviceInfoReq;
import jce.mia.ModifySmartDeviceInfoResp;
import jce.mia.OpdataGetSkillAuthUrlReq;
import jce.mia.OpdataGetSkillAuthUrlRsp;
import jce.mia.OpdataGetSkillBindStateReq;
import jce.mia.OpdataGetSkillBindStateRsp;
import jce.mia.OpdataGetStbListReq;
import jce.mia.OpdataGetStbListRsp;
import jce.mia.OpdataSkillBindReq;
import jce.mia.OpdataSkillBindRsp;
import jce.mia.OpdataSkillBindStbReq;
import jce.mia.OpdataSkillBindStbRsp;
import jce.mia.OpdataSkillUnbindReq;
import jce.mia.OpdataSkillUnbindRsp;
import jce.mia.StbInfo;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmartHomeManager {

    private static final String TAG = SmartHomeManager.class.getSimpleName();

    /**
     * Created lazily by getSingleton; every caller shares this one instance and its two LiveData
     * fields.
     */
    private static SmartHomeManager singleton;
    private MutableLiveData<Resource<Boolean>> bindAccountResult = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> bindStbResult = new MutableLiveData<>();

    /**
     * The method is synchronized, so two threads calling it at the same time cannot each create an
     * instance.
     */
    public static synchronized SmartHomeManager getSingleton() {
        if (singleton == null) {
            singleton = new SmartHomeManager();
        }
        return singleton;
    }

    /**
     * Posts a SmartDeviceListEvent on the main thread: the converted list when ret is 0, otherwise
     * a null list with the server's ret and message.
     */
    public void getSmartDeviceList() {
        GetSmartDeviceListReq getSmartDeviceListReq = new GetSmartDeviceListReq();
        NetworkManager.getSingleton().getProxy().getSmartDeviceList(getSmartDeviceListReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetSmartDeviceListResp>(GetSmartDeviceListResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure is reported as ret -1 with an empty message and a
                        // null list, so a subscriber must check ret before reading the list.
                        EventBus.getDefault().post(new SmartDeviceListEvent(-1, "",
                                null));
                        Log.d(TAG, " e = " + e);
                    }

                    @Override
                    public void onNext(GetSmartDeviceListResp getSmartDeviceListResp) {
                        super.onNext(getSmartDeviceListResp);
                            // On success the list is always non-null: it is empty when the server
                            // sends no devices, and a null list means only a failure.
                            if (getSmartDeviceListResp.ret == 0) {
                                ArrayList<SmartDeviceInfoVO> smartDeviceInfoVOArrayList = new ArrayList<>();
                                // The null check keeps the loop from throwing when deviceList.data
                                // is absent; the size check just skips an empty loop.
                                if (getSmartDeviceListResp.deviceList.data != null && getSmartDeviceListResp.deviceList.data.size() > 0) {
                                    for (AppSmartDeviceInfo appSmartDeviceInfo : getSmartDeviceListResp.deviceList.data) {
                                        SmartDeviceInfoVO smartDeviceInfoVO = new SmartDeviceInfoVO();
                                        smartDeviceInfoVOArrayList.add(smartDeviceInfoVO.parseFrom(appSmartDeviceInfo));
                                    }
                                }
                                EventBus.getDefault().post(new SmartDeviceListEvent(getSmartDeviceListResp.ret, getSmartDeviceListResp.errMsg,
                                        smartDeviceInfoVOArrayList));
                            } else {
                                EventBus.getDefault().post(new SmartDeviceListEvent(getSmartDeviceListResp.ret, getSmartDeviceListResp.errMsg,
                                        null));
                            }
                    }
                });
    }

    /**
     * Wraps the single device in a one-element AppSmartDeviceList, because the modify request
     * takes a list.
     */
    public void modifySmartDevice(AppSmartDeviceInfo appSmartDeviceInfo) {
        ArrayList<AppSmartDeviceInfo> smartDeviceInfos = new ArrayList<>(1);
        smartDeviceInfos.add(appSmartDeviceInfo);
        AppSmartDeviceList appSmartDeviceList = new AppSmartDeviceList(smartDeviceInfos);
        ModifySmartDeviceInfoReq modifySmartDeviceInfoReq = new ModifySmartDeviceInfoReq(appSmartDeviceList);
        NetworkManager.getSingleton().getProxy().modifySmartDevice(modifySmartDeviceInfoReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<ModifySmartDeviceInfoResp>(ModifySmartDeviceInfoResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport failures carry ret -1 and a fixed network-error message.
                        EventBus.getDefault().post(new ModifySmartDeviceEvent(-1, "网络异常，请稍后再试"));
                    }

                    @Override
                    public void onNext(ModifySmartDeviceInfoResp modifySmartDeviceInfoResp) {
                        super.onNext(modifySmartDeviceInfoResp);
                        // The server-error text is attached whatever ret is, so receivers must
                        // test ret and show the message only when it is non-zero.
                        EventBus.getDefault().post(new ModifySmartDeviceEvent(modifySmartDeviceInfoResp.ret, "服务器错误，请稍后再试"));
                    }
                });
    }

    /**
     * Only a reply with ret 0 produces a SmartDeviceDetailEvent. A failed call or a non-zero ret
     * posts nothing, so a waiting screen gets no event.
     */
    public void getSmartDeviceDetail(String id) {
        GetSmartDeviceDetailReq req = new GetSmartDeviceDetailReq();
        req.id = id;
        NetworkManager.getSingleton().getProxy().getSmartDeviceDetail(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetSmartDeviceDetailResp>(GetSmartDeviceDetailResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GetSmartDeviceDetailResp getSmartDeviceDetailResp) {
                        super.onNext(getSmartDeviceDetailResp);
                        if (getSmartDeviceDetailResp.ret == 0) {
                            SmartDeviceInfoVO smartDeviceInfoVO = new SmartDeviceInfoVO();
                            smartDeviceInfoVO.parseFrom(getSmartDeviceDetailResp.device);
                            EventBus.getDefault().post(new SmartDeviceDetailEvent(getSmartDeviceDetailResp.ret,
                                    getSmartDeviceDetailResp.errMsg, smartDeviceInfoVO));
                        }
                    }
                });
    }

    /**
     * Asks the server for the authorisation URL of the skill whose package id is skillId, and
     * reports it in a SkillAuthUrlEvent.
     */
    public void getSkillAuthUrl(String skillId) {
        Log.d(TAG, "getSkillAuthUrl");
        OpdataGetSkillAuthUrlReq request = new OpdataGetSkillAuthUrlReq();
        request.sPkgId = skillId;
        NetworkManager.getSingleton().getProxy().getSkillAuthUrl(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataGetSkillAuthUrlRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With code -1 the URL is null, so receivers must check the code before
                        // opening the URL.
                        EventBus.getDefault().post(new SkillAuthUrlEvent(-1, null, "网络错误，请稍后再试"));
                    }

                    @Override
                    public void onNext(OpdataGetSkillAuthUrlRsp opdataGetSkillAuthUrlRsp) {
                        super.onNext(opdataGetSkillAuthUrlRsp);
                        // The reply's iRet and sUrl are passed on with a fixed server-error
                        // message, which receivers should show only when iRet is non-zero.
                        EventBus.getDefault().post(new SkillAuthUrlEvent(opdataGetSkillAuthUrlRsp.iRet,
                                opdataGetSkillAuthUrlRsp.sUrl, "服务器错误，请稍后再试"));
                    }
                });
    }

    /**
     * Unlike the other replies, the unbind reply passes on the server's own sErrMsg instead of a
     * fixed text.
     */
    public void unbindSkillAuth(String skillId) {
        Log.d(TAG, "unbindSkillAuth");
        OpdataSkillUnbindReq request = new OpdataSkillUnbindReq();
        request.sPkgId = skillId;
        NetworkManager.getSingleton().getProxy().unbindSkillAuth(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataSkillUnbindRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new UnbindSkillAuthEvent(-1, "网络异常，请重试"));
                    }

                    @Override
                    public void onNext(OpdataSkillUnbindRsp opdataSkillUnbindRsp) {
                        super.onNext(opdataSkillUnbindRsp);
                        EventBus.getDefault().post(new UnbindSkillAuthEvent(opdataSkillUnbindRsp.iRet, opdataSkillUnbindRsp.sErrMsg));
                    }
                });
    }

    /**
     * Each call makes its own LiveData and returns it at once. The network result later replaces
     * the loading value on the main thread.
     */
    public LiveData<Resource<ArrayList<StbInfo>>> reqStbList(String skillId) {
        OpdataGetStbListReq req = new OpdataGetStbListReq();
        req.sPkgId = skillId;
        MutableLiveData<Resource<ArrayList<StbInfo>>> stbList = new MutableLiveData<>();
        // setValue is applied synchronously, so this method must be called on the main thread.
        // Observers then see loading before any result.
        stbList.setValue(Resource.loading((ArrayList<StbInfo>) null));
        NetworkManager.getSingleton().getProxy().getStbListReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataGetStbListRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        stbList.setValue(Resource.error("网络异常，请重试", (ArrayList<StbInfo>) null));
                    }

                    @Override
                    public void onNext(OpdataGetStbListRsp opdataGetStbListRsp) {
                        super.onNext(opdataGetStbListRsp);
                        Log.d(TAG, "opdataGetStbListRsp.iRet = " + opdataGetStbListRsp.iRet);
                        if (opdataGetStbListRsp.iRet == 0) {
                            // A successful reply with a null or empty vStbInfos becomes the
                            // nothing state instead of success, so the UI can tell "no boxes"
                            // apart from a list.
                            if (opdataGetStbListRsp.vStbInfos == null || opdataGetStbListRsp.vStbInfos.size() <= 0) {
                                stbList.setValue(Resource.nothing((ArrayList<StbInfo>) null, null));
                                return;
                            }
                            // The list object from the reply is handed on as it is; the false flag
                            // is passed straight to Resource.success.
                            stbList.setValue(Resource.success(opdataGetStbListRsp.vStbInfos, false));
                        } else {
                            stbList.setValue(Resource.error(opdataGetStbListRsp.sErrMsg, (ArrayList<StbInfo>) null));
                        }
                    }
                });
        return stbList;
    }

    public LiveData<Resource<Boolean>> getBindAccountResult() {
        return bindAccountResult;
    }

    /**
     * Sends the bind request with the ticket as sAccessToken, openId and the skill package id.
     * sAppId is read from app resources. The outcome is posted as a BindIOTAccount event with iRet
     * and sErrMsg, or with -1 and a network-error text on failure.
     */
    public void bindAccountReq(String ticket, String openId, String skillId) {
        OpdataSkillBindReq req = new OpdataSkillBindReq();
        req.sAppId = App.get().getString(R.string.ct_appid);
        req.sAccessToken = ticket;
        req.sOpenId = openId;
        req.sPkgId = skillId;
        NetworkManager.getSingleton().getProxy().bindAccountReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataSkillBindRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        EventBus.getDefault().post(new BindIOTAccount(-1, "网络异常，请重试"));
                    }

                    @Override
                    public void onNext(OpdataSkillBindRsp opdataSkillBindRsp) {
                        super.onNext(opdataSkillBindRsp);
                        Log.d(TAG, "opdataSkillBindRsp.iRet = " + opdataSkillBindRsp.iRet);
                        EventBus.getDefault().post(new BindIOTAccount(opdataSkillBindRsp.iRet,
                                opdataSkillBindRsp.sErrMsg));
                    }
                });
    }

    public LiveData<Resource<Boolean>> getBindStbResult() {
        return bindStbResult;
    }

    /**
     * Binds a set-top box of the given type and info to the skill and reports the outcome as a
     * BindStbResultEvent.
     */
    public void bindStbReq(String skillId, int type, String stbInfo) {
        Log.d(TAG, "skillId = " + skillId + " type = " + type + " stbInfo = " + stbInfo);
        OpdataSkillBindStbReq req = new OpdataSkillBindStbReq();
        req.sPkgId = skillId;
        req.iStbType = type;
        req.sStbInfo = stbInfo;
        NetworkManager.getSingleton().getProxy().bindStbReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataSkillBindStbRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // postSticky keeps the latest BindStbResultEvent on the bus. A subscriber
                        // that registers after the reply still receives it, and it stays there
                        // until replaced or removed.
                        EventBus.getDefault().postSticky(new BindStbResultEvent(-1, "网络错误，请稍后重试"));
                    }

                    @Override
                    public void onNext(OpdataSkillBindStbRsp opdataSkillBindStbRsp) {
                        super.onNext(opdataSkillBindStbRsp);
                        EventBus.getDefault().postSticky(new BindStbResultEvent(opdataSkillBindStbRsp.iRet,
                                opdataSkillBindStbRsp.sErrMsg));
                    }
                });
    }

    /**
     * skillId is final because the anonymous subscriber captures it and puts it in the event, so
     * receivers can match the reply to the skill they asked about.
     */
    public void getAccountBindState(final String skillId) {
        OpdataGetSkillBindStateReq req = new OpdataGetSkillBindStateReq();
        req.sPkgId = skillId;
        NetworkManager.getSingleton().getProxy().getAccountBindState(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataGetSkillBindStateRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        // On transport failure both the state and the return code are -1.
                        EventBus.getDefault().post(new IOTAccountBindStateEvent(-1, skillId, -1,
                                "网络错误，请稍后重试"));
                    }

                    @Override
                    public void onNext(OpdataGetSkillBindStateRsp opdataGetSkillBindStateRsp) {
                        super.onNext(opdataGetSkillBindStateRsp);
                        Log.d(TAG, "opdataGetSkillBindStateRsp.iRet = " + opdataGetSkillBindStateRsp.iRet);
                        // The event takes the state first and the return code third, so iState and
                        // iRet must not be swapped.
                        EventBus.getDefault().post(new IOTAccountBindStateEvent(opdataGetSkillBindStateRsp.iState,
                                skillId, opdataGetSkillBindStateRsp.iRet, opdataGetSkillBindStateRsp.sErrMsg));
                    }
                });
    }
}
