/*
 * Requests third-party skill data from the backend and reports each result through EventBus
 * instead of return values. Each request method builds a protocol request, runs the call on the
 * computation scheduler and handles the response on the Android main thread. Successes post an
 * event carrying code 0 or the data, and errors post an event marked -2 or an empty event. The
 * list and info results are plain posts, while the random-skill result is sticky. One shared
 * instance comes from getSingleton.
 */
package com.tencent.mia.homevoiceassistant.domain.skill;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.eventbus.SkillInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillIntroduceEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillListEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.AppBaseInfo;
import jce.mia.AppVoiceCommandThirdReq;
import jce.mia.AppVoiceCommandThirdResp;
import jce.mia.DevBaseInfo;
import jce.mia.OpdataGetSkillInfoReq;
import jce.mia.OpdataGetSkillInfoRsp;
import jce.mia.OpdataGetSkillListReq;
import jce.mia.OpdataGetSkillListRsp;
import jce.mia.UserBaseInfo;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取第三方技能逻辑汇总类
 */

public class SkillManager {
    private static final String TAG = SkillManager.class.getSimpleName();

    private static SkillManager singleton = null;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static SkillManager getSingleton(){
        if(singleton == null){
            singleton = new SkillManager();
        }
        return singleton;
    }

    /**
     * 获取技能列表
     */
    public void reqSkillList(Context context) {
        final AppBaseInfo stBaseInfo = new AppBaseInfo();
        stBaseInfo.sImei = DeviceEnvHelper.getAndroidId(context);
        stBaseInfo.iSysType = 2;
        final UserBaseInfo stUserInfo = new UserBaseInfo();
        // getUserFrom maps the account's main type to the user-from code.
        stUserInfo.iUserFrom = getUserFrom(MiaAccountManager.getSingleton().getMainType());
        stUserInfo.sUserId = MiaAccountManager.getSingleton().getMainUin();
        DevBaseInfo stDevInfo =  new DevBaseInfo();
        if (DevicePairManager.getSingleton().getCurrentPairDevice() != null) {
            stDevInfo.sSn = DevicePairManager.getSingleton().getCurrentPairDevice().sn;
        }
        // The request carries only the serial of the currently paired device; when none is paired,
        // sSn is never set here.
        OpdataGetSkillListReq opdataGetSkillListReq = new OpdataGetSkillListReq();
        opdataGetSkillListReq.sSn = stDevInfo.sSn;
        NetworkManager.getSingleton().getProxy().getSkillList(opdataGetSkillListReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataGetSkillListRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "===getSkillList onError " + e.getMessage());
                        // A transport error posts code -2 with null items and categories.
                        EventBus.getDefault().post(new SkillListEvent(-2, null, null));
                    }

                    @Override
                    public void onNext(OpdataGetSkillListRsp opdataGetSkillListRsp) {
                        super.onNext(opdataGetSkillListRsp);
                        Log.d(TAG, "sendPlayerCtrlResp.ret = " + opdataGetSkillListRsp.iRet);
                        // Only when handleErrorCode accepts iRet is code 0 posted with show items
                        // and categories; a rejected code posts no SkillListEvent.
                        if (AppErrorCode.handleErrorCode(opdataGetSkillListRsp.iRet)) {
                            EventBus.getDefault().post(new SkillListEvent(0, opdataGetSkillListRsp.vShowItems, opdataGetSkillListRsp.vSkillCateList));
                        }
                    }
                });
    }

    /**
     * 获取技能详情信息
     *
     * @param sPkgId 技能id
     */
    public void reqSkillInfo(String sPkgId) {
        // An empty or null id returns without a request or event.
        if (TextUtils.isEmpty(sPkgId)) {
            return;
        }
        OpdataGetSkillInfoReq opdataGetSkillInfoReq = new OpdataGetSkillInfoReq();
        opdataGetSkillInfoReq.sPkgId = sPkgId;
        NetworkManager.getSingleton().getProxy().getSkillInfo(opdataGetSkillInfoReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<OpdataGetSkillInfoRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        EventBus.getDefault().post(new SkillInfoEvent(-2, null));
                    }

                    @Override
                    public void onNext(OpdataGetSkillInfoRsp opdataGetSkillInfoRsp) {
                        super.onNext(opdataGetSkillInfoRsp);
                        // A null response and a rejected iRet are both reported like a transport
                        // error, as code -2 with no info.
                        if (opdataGetSkillInfoRsp != null && AppErrorCode.handleErrorCode(opdataGetSkillInfoRsp.iRet)) {
                            EventBus.getDefault().post(new SkillInfoEvent(0, opdataGetSkillInfoRsp.stSkillInfo));
                        } else {
                            EventBus.getDefault().post(new SkillInfoEvent(-2, null));
                        }

                    }
                });
    }

    /**
     * 获取随机技能
     */
    public void reqRandomSkill() {
        // The request is sent with no fields set here.
        NetworkManager.getSingleton().getProxy().getRandomSkill(new AppVoiceCommandThirdReq())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AppVoiceCommandThirdResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        // Sticky posts keep the latest SkillIntroduceEvent for subscribers that
                        // register later; the no-argument event is posted on every failure path.
                        EventBus.getDefault().postSticky(new SkillIntroduceEvent());
                    }

                    @Override
                    public void onNext(AppVoiceCommandThirdResp resp) {
                        super.onNext(resp);
                        if (resp == null) {
                            EventBus.getDefault().postSticky(new SkillIntroduceEvent());
                        } else if (AppErrorCode.handleErrorCode(resp.ret)) {
                            // Success carries true plus the message, voice command, skill id and
                            // skill name from the response.
                            EventBus.getDefault().postSticky(new SkillIntroduceEvent(true, resp.errorMsg, resp.voiceCommand, resp.skillId, resp.skillName));
                        } else {
                            EventBus.getDefault().postSticky(new SkillIntroduceEvent());
                        }
                    }
                });
    }

    /**
     * Passes types 1, 2 and 3 through unchanged; any other type, such as 0 or 4, becomes 1.
     */
    private int getUserFrom(int userType) {
        switch (userType) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            default: {
            }
            return 1;
        }
    }

}
