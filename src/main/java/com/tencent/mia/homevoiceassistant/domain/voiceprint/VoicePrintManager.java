/*
 * Wraps the voiceprint requests for listing, starting enrollment, renaming, deleting and
 * cancelling enrollment, all sent through NetworkManager's proxy, and turns each response or error
 * into an EventBus event for the UI. Each call builds a request, runs it on the IO scheduler and
 * handles the reply on the Android main thread. The list result and enrollment step pushes are
 * posted sticky, so a screen that registers later still gets the latest one. The other results are
 * plain posts that reach only subscribers registered at that moment. Failures are reported with
 * code -1, and no state is kept apart from the singleton itself.
 */
package com.tencent.mia.homevoiceassistant.domain.voiceprint;

import com.tencent.mia.homevoiceassistant.eventbus.DeleteVoiceprintEvent;
import com.tencent.mia.homevoiceassistant.eventbus.LaunchVoiceEnrollmentEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyVoiceNicknameEvent;
import com.tencent.mia.homevoiceassistant.eventbus.VoiceEnrollmentStepEvent;
import com.tencent.mia.homevoiceassistant.eventbus.VoicePrintListEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.DeleteVoiceprintInfoReq;
import jce.mia.DeleteVoiceprintInfoResp;
import jce.mia.LaunchVoiceEnrollmentReq;
import jce.mia.LaunchVoiceEnrollmentResp;
import jce.mia.ModifyVoiceNicknameReq;
import jce.mia.ModifyVoiceNicknameResp;
import jce.mia.QueryAllEnrolledReq;
import jce.mia.QueryAllEnrolledResp;
import jce.mia.TerminateVoiceEnrollmentReq;
import jce.mia.TerminateVoiceEnrollmentResp;
import jce.mia.VoiceEnrollmentEndNotify;
import jce.mia.VoiceEnrollmentStepNotify;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoicePrintManager {
    private static final String TAG = VoicePrintManager.class.getSimpleName();
    /**
     * Created on the first getSingleton call and reused afterwards; nothing in this class ever
     * resets it.
     */
    private static VoicePrintManager singleton;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized VoicePrintManager getSingleton() {
        if (singleton == null) {
            singleton = new VoicePrintManager();
        }
        return singleton;
    }

    /**
     * 获取声纹列表
     */
    public void getVoicePrintList() {
        // The query request is sent without setting any fields.
        QueryAllEnrolledReq req = new QueryAllEnrolledReq();
        NetworkManager.getSingleton()
                .getProxy()
                .getVoicePrintList(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<QueryAllEnrolledResp>(QueryAllEnrolledResp.class) {
                    @Override
                    public void onNext(QueryAllEnrolledResp queryAllEnrolledResp) {
                        super.onNext(queryAllEnrolledResp);
                        Log.d(TAG, "queryAllEnrolledResp.retcode = " + queryAllEnrolledResp.retcode + " queryAllEnrolledResp.retmsg = " + queryAllEnrolledResp.retmsg);
                        // specs may be null, and only the log line is guarded; the event still
                        // carries the null list, so subscribers have to cope with null.
                        if (queryAllEnrolledResp.specs != null){
                            Log.d(TAG, "queryAllEnrolledResp.specs.size = " + queryAllEnrolledResp.specs.size());
                        }
                        // Sticky, so a list screen registered after the reply still receives it;
                        // each later response replaces the sticky event held for this type.
                        EventBus.getDefault().postSticky(new VoicePrintListEvent(queryAllEnrolledResp.retcode, queryAllEnrolledResp.retmsg, queryAllEnrolledResp.specs));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors become retcode -1 with a null message and list, also sticky, so
                        // this replaces any earlier successful list held as the sticky event.
                        EventBus.getDefault().postSticky(new VoicePrintListEvent(-1, null, null));
                    }
                });
    }

    /**
     * 启动声纹采集
     */
    public void launchVoiceEnrollment(String owner, String nickName) {
        Log.d(TAG, "launchVoiceEnrollment owner = " + owner + " nickName = " + nickName);
        LaunchVoiceEnrollmentReq req = new LaunchVoiceEnrollmentReq();
        req.owner = owner;
        req.nickname = nickName;
        NetworkManager.getSingleton()
                .getProxy()
                .launchVoiceEnrollment(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<LaunchVoiceEnrollmentResp>(LaunchVoiceEnrollmentResp.class){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure maps to code -1 with a fixed user-facing message; it
                        // is not sticky, so only screens registered at that moment see it.
                        EventBus.getDefault().post(new LaunchVoiceEnrollmentEvent(-1, "网络异常，请稍后再试"));
                    }

                    @Override
                    public void onNext(LaunchVoiceEnrollmentResp launchVoiceEnrollmentResp) {
                        super.onNext(launchVoiceEnrollmentResp);
                        // The server's retcode and retmsg are passed through as they arrive; they
                        // are not interpreted here.
                        EventBus.getDefault().post(new LaunchVoiceEnrollmentEvent(launchVoiceEnrollmentResp.retcode, launchVoiceEnrollmentResp.retmsg));
                    }
                });
    }

    /**
     * 修改昵称
     */
    public void modifyVoiceNickname(String oldnickname, final String newnickname, String ssid) {
        ModifyVoiceNicknameReq req = new ModifyVoiceNicknameReq();
        req.oldnickname = oldnickname;
        // newnickname is final so the anonymous subscriber can capture it, and both the success
        // and failure events carry it back so the receiver knows which rename finished.
        req.newnickname = newnickname;
        req.ssid = ssid;
        NetworkManager.getSingleton()
                .getProxy()
                .modifyVoiceNickname(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<ModifyVoiceNicknameResp>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure is reported as code -1 with a fixed server-error message,
                        // together with the requested new name.
                        EventBus.getDefault().post(new ModifyVoiceNicknameEvent(newnickname, -1, "服务器错误，请稍后再试"));
                    }

                    @Override
                    public void onNext(ModifyVoiceNicknameResp modifyVoiceNicknameResp) {
                        super.onNext(modifyVoiceNicknameResp);
                        EventBus.getDefault().post(new ModifyVoiceNicknameEvent(newnickname, modifyVoiceNicknameResp.retcode, modifyVoiceNicknameResp.retmsg));
                    }
                });
    }

    /**
     * 删除声纹
     */
    public void deleteVoiceprint(final String name, String ssid) {
        DeleteVoiceprintInfoReq req = new DeleteVoiceprintInfoReq();
        // The delete is identified by nickname plus ssid, and name is captured for the result
        // event.
        req.nickname = name;
        req.ssid = ssid;
        NetworkManager.getSingleton()
                .getProxy()
                .deleteVoiceprintInfoReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<DeleteVoiceprintInfoResp>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure is reported as code -1 with a fixed network-error message,
                        // together with the name that was to be deleted.
                        EventBus.getDefault().post(new DeleteVoiceprintEvent(name, -1, "网络错误，请稍后再试"));
                    }

                    @Override
                    public void onNext(DeleteVoiceprintInfoResp deleteVoiceprintInfoResp) {
                        super.onNext(deleteVoiceprintInfoResp);
                        // The event echoes the name with the server's retcode and retmsg, so a
                        // receiver can match the result to the entry it removed.
                        EventBus.getDefault().post(new DeleteVoiceprintEvent(name, deleteVoiceprintInfoResp.retcode, deleteVoiceprintInfoResp.retmsg));
                    }
                });
    }

    public void cancelVoiceEnrollmentReq(String nickName) {
        TerminateVoiceEnrollmentReq req = new TerminateVoiceEnrollmentReq();
        NetworkManager.getSingleton()
                .getProxy()
                .cancelVoiceEnrollmentReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<TerminateVoiceEnrollmentResp>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TerminateVoiceEnrollmentResp terminateVoiceEnrollmentResp) {
                        super.onNext(terminateVoiceEnrollmentResp);
                    }
                });
    }

    public void voiceEnrollmentStepNotify(VoiceEnrollmentStepNotify notify) {
        // Copies the push's vidx and tts into a sticky event, so an enrollment screen opened after
        // the push still gets the current step; each new step replaces the previous one.
        EventBus.getDefault().postSticky(new VoiceEnrollmentStepEvent(notify.vidx, notify.tts));
    }

    public void voiceEnrollmentEndNotify(VoiceEnrollmentEndNotify voiceEnrollmentEndNotify) {
    }
}
