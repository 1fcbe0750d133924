/*
 * Sends alarm-bell commands to the paired device through the network proxy and keeps a local copy
 * of the bell state that the screens read. The commands are audition, stop audition, add, delete,
 * list, the snooze setting and the last bell. Most requests are subscribed on the computation
 * scheduler and observed on the Android main thread. Their results go out as EventBus events with
 * code 0 for success, -1 for a rejected or null response and -2 for a transport error. The
 * device's audition and stop notifications set auditioningRing and playState, and stopAuditionBell
 * checks that same state before it sends anything.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import android.content.Context;
import android.view.View;

import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.AddBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AuditionBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.BellListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.DelBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StopAuditionBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.LastBellEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.Callback;

import java.util.ArrayList;

import jce.mia.AddBellReq;
import jce.mia.AddBellResp;
import jce.mia.AuditionBellNotify;
import jce.mia.AuditionBellReq;
import jce.mia.AuditionBellResp;
import jce.mia.Bell;
import jce.mia.BellList;
import jce.mia.DelHistoryBellReq;
import jce.mia.DelHistoryBellResp;
import jce.mia.GetHistoryBellListReq;
import jce.mia.GetHistoryBellListResp;
import jce.mia.GetLastBellReq;
import jce.mia.GetLastBellResp;
import jce.mia.Reminder;
import jce.mia.SetLaterRingingStatusReq;
import jce.mia.SetLaterRingingStatusResp;
import jce.mia.StopBellNotify;
import jce.mia.StopBellReq;
import jce.mia.StopBellResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 定时提醒domain
 */
public class AlarmRingManager {


    public static final int RING_TYPE_MUSIC = 1;
    public static final int RING_TYPE_RECORD = 2;
    public static final int RING_TYPE_MELODY = 3;
    private static final String TAG = AlarmRingManager.class.getSimpleName();
    /**
     * Created lazily by getSingleton, which is synchronized so that two threads racing on the
     * first call cannot each build their own instance.
     */
    private static AlarmRingManager singleton = null;

    /**
     * 当前使用中的闹铃
     */
    private Bell currentAlarmRing;

    /**
     * 当前试听的闹铃
     */
    private Bell auditioningRing;

    /**
     * 全部闹铃
     */
    private ArrayList<BellList> bellLists;

    /**
     * Values for playState. The notify handlers below write the literals 2 and 3, which match
     * PLAYING and STOP, and stopAuditionBell compares against 2.
     */
    public static final int AUDITION_RING_LOADING = 1;
    public static final int AUDITION_RING_PLAYING= 2;
    public static final int AUDITION_RING_STOP= 3;
    /** 0 代表试听铃声未播放 */
    public int playState;

    /**
     * Snooze operation codes. SetLaterRingingStatus copies its openType argument into the
     * request's operType unchanged.
     */
    public static final int RING_LATER_CLOSE = 1;
    public static final int RING_LATER_OPEN = 2;

    public synchronized static AlarmRingManager getSingleton() {
        if (singleton == null) {
            singleton = new AlarmRingManager();
        }
        return singleton;
    }

    public Bell getCurrentAlarmRing() {
        return currentAlarmRing;
    }

    public void setCurrentAlarmRing(Bell currentAlarmRing) {
        this.currentAlarmRing = currentAlarmRing;
    }


    public Bell getAuditioningRing() {
        return auditioningRing;
    }

    public void setAuditioningRing(Bell auditioningRing) {
        this.auditioningRing = auditioningRing;
    }

    /**
     * Returns the same list reference that getBellList stored from the server response. It stays
     * null until a list request succeeds or the setter is called.
     */
    public ArrayList<BellList> getBellLists() {
        return bellLists;
    }

    public void setBellLists(ArrayList<BellList> bellLists) {
        this.bellLists = bellLists;
    }

    /**
     * 试听请求
     */
    public void auditionBell(final Context context, final Bell bell, final int volume, final MediaPlayerManager.PlayCallBack callBack) {
        // The confirmation dialog appears only when three things hold: playback was not already
        // confirmed, a device is paired, and WifiUtils reports neither the same Wi-Fi nor a prior
        // confirmation. With no paired device the bell plays straight away. If the user never
        // presses the right button, no request is sent and the callback is not told.
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if (!MediaPlayerManager.getSingleton().isConfirmPlay() && deviceInfo != null
                && !WifiUtils.sameWifiOrConfirmPlay(context, deviceInfo.wifi)) {
            final MiaDialog dialog = MediaPlayerManager.getSingleton().createMiaDialog(context);
            dialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.startPlay();
                    }
                    auditionBell(bell, volume);
                    // Confirmation is recorded after the request, so every later audition skips
                    // the dialog through the isConfirmPlay check above.
                    MediaPlayerManager.getSingleton().confirmPlay();
                }
            });
            dialog.show();
        } else {
            if (callBack != null) {
                callBack.startPlay();
            }

            auditionBell(bell, volume);
        }
    }

    /**
     * 试听请求
     */
    public void auditionBell(Bell bell, int volume) {
        // Only the bell and volume are sent, and a successful response is not inspected here. The
        // playing state is set later by onAuditionBellNotify, when the device reports that
        // playback started.
        AuditionBellReq req = new AuditionBellReq();
        req.bell = bell;
        req.volume = volume;
        NetworkManager.getSingleton().getProxy().auditionBell(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AuditionBellResp>(AuditionBellResp.class) {
                    @Override
                    public void onNext(AuditionBellResp auditionBellResp) {
                        super.onNext(auditionBellResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "auditionBell onError : " + e.getMessage());
                        // A transport failure is reported as -2, the same error code the add,
                        // delete and list requests use.
                        EventBus.getDefault().post(new AuditionBellEvent(-2));
                    }
                });
    }

    /**
     * 停止试听闹铃
     */
    public void stopAuditionBell() {
        //试听播放中且已登录才能停止试听
        if (this.auditioningRing != null && playState == 2 && MiaAccountManager.getSingleton().isLogin()) {//播放成功
            // Reached only when onAuditionBellNotify has set auditioningRing and playState 2 and
            // the user is logged in. Otherwise the method just logs the current state. The
            // response does not clear auditioningRing; onStopBellNotify does that when the device
            // confirms the stop.
            StopBellReq stopBellReq = new StopBellReq();
            stopBellReq.bell = this.auditioningRing;
            NetworkManager.getSingleton().getProxy().stopAuditionBell(stopBellReq)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MiaSubscriber<StopBellResp>(StopBellResp.class) {
                        @Override
                        public void onNext(StopBellResp stopBellResp) {
                            super.onNext(stopBellResp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d(TAG, "stopAuditionBell onError : " + e.getMessage());
                        }
                    });
        } else {
            Log.d(TAG, "auditioningRing = " + auditioningRing + " playState = " + playState);
        }
    }

    /**
     * 添加闹铃
     */
    public void addBell(final Bell bell) {
        // A null bell is dropped silently, with no request and no event, so listeners waiting for
        // AddBellEvent get nothing.
        if (bell == null) {
            return;
        }
        AddBellReq addBellReq = new AddBellReq();
        addBellReq.bell = bell;
        NetworkManager.getSingleton().getProxy().addBell(addBellReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AddBellResp>(AddBellResp.class) {
                    @Override
                    public void onNext(AddBellResp addBellResp) {
                        super.onNext(addBellResp);

                        // Success requires a non-null response whose ret passes
                        // AppErrorCode.handleErrorCode. currentAlarmRing then becomes the bell
                        // that was submitted, not one read back from the server.
                        if (addBellResp != null && AppErrorCode.handleErrorCode(addBellResp.ret)) {
                            Log.d(TAG, "addBell onNext : " + "success");
                            currentAlarmRing = bell;
                            EventBus.getDefault().post(new AddBellEvent(0));
                        } else {
                            Log.d(TAG, "addBell onNext : " + "null");
                            EventBus.getDefault().post(new AddBellEvent(-1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "addBell onError : " + e.getMessage());
                        EventBus.getDefault().post(new AddBellEvent(-2));
                    }
                });
    }

    /**
     * 删除闹铃
     */
    public void deleteBell(Bell bell) {
        if (bell == null) {
            return;
        }
        // The cached bellLists is not changed by a delete. To see the removal, a subscriber has to
        // call getBellList again after DelBellEvent(0).
        DelHistoryBellReq delHistoryBellReq = new DelHistoryBellReq();
        delHistoryBellReq.bell = bell;
        NetworkManager.getSingleton().getProxy().deleteBell(delHistoryBellReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<DelHistoryBellResp>(DelHistoryBellResp.class) {
                    @Override
                    public void onNext(DelHistoryBellResp delHistoryBellResp) {
                        super.onNext(delHistoryBellResp);

                        if (delHistoryBellResp != null && AppErrorCode.handleErrorCode(delHistoryBellResp.ret)) {
                            EventBus.getDefault().post(new DelBellEvent(0));
                        } else {
                            EventBus.getDefault().post(new DelBellEvent(-1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "deleteBell onError : " + e.getMessage());
                        EventBus.getDefault().post(new DelBellEvent(-2));
                    }
                });
    }

    /**
     * 获取全部闹铃
     */
    public void getBellList() {
        GetHistoryBellListReq getHistoryBellListReq = new GetHistoryBellListReq();
        NetworkManager.getSingleton().getProxy().getHistoryBellList(getHistoryBellListReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetHistoryBellListResp>(GetHistoryBellListResp.class) {
                    @Override
                    public void onNext(GetHistoryBellListResp getHistoryBellListResp) {
                        super.onNext(getHistoryBellListResp);

                        if (getHistoryBellListResp != null && AppErrorCode.handleErrorCode(getHistoryBellListResp.ret)) {
                            // The cache is replaced with the server's list reference only on
                            // success. After a -1 or -2 result the previous list, possibly null,
                            // stays in place.
                            bellLists = getHistoryBellListResp.bells;
                            EventBus.getDefault().post(new BellListEvent(0, getHistoryBellListResp.bells));
                        } else {
                            EventBus.getDefault().post(new BellListEvent(-1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getBellList onError : " + e.getMessage());
                        EventBus.getDefault().post(new BellListEvent(-2));
                    }
                });
    }

    public void onStopBellNotify(StopBellNotify stopBellNotify) {
        // Only a stop for the bell now being auditioned is handled; stops for other bell ids are
        // ignored. The notify's bell and its id must be non-null, because id is dereferenced for
        // equals. On a match the state goes to STOP (3) and the ring is cleared, so
        // stopAuditionBell will not send again.
        if (null != auditioningRing && stopBellNotify.bell.id.equals(auditioningRing.id)) {
            playState = 3;
            auditioningRing = null;
            EventBus.getDefault().post(new StopAuditionBellEvent());
        }
    }

    public void onAuditionBellNotify(AuditionBellNotify auditionBellNotify) {
        Log.d(TAG, "auditionBellNotify.bell.id = " + auditionBellNotify.bell.id + " auditionBellNotify.bell.title = " + auditionBellNotify.bell.title);
        // The device's bell replaces any earlier auditioning ring without a check, and playState
        // becomes PLAYING (2). This is what makes stopAuditionBell send its request. The event is
        // posted without a result code, unlike the error post in auditionBell.
        this.auditioningRing = auditionBellNotify.bell;
        playState = 2;
        EventBus.getDefault().post(new AuditionBellEvent());
    }

    /**
     * 稍后再响设置
     */
    public void SetLaterRingingStatus(Reminder reminder, int openType) {
        // The request is fire-and-forget: no event is posted either way. The word success is
        // logged for any response, whatever its ret value.
        SetLaterRingingStatusReq setLaterRingingStatusReq = new SetLaterRingingStatusReq();
        setLaterRingingStatusReq.operType = openType;
        setLaterRingingStatusReq.reminder = reminder;
        NetworkManager.getSingleton().getProxy().setLaterRingingStatus(setLaterRingingStatusReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SetLaterRingingStatusResp>(SetLaterRingingStatusResp.class) {
                    @Override
                    public void onNext(SetLaterRingingStatusResp setLaterRingingStatusResp) {
                        super.onNext(setLaterRingingStatusResp);

                        Log.d(TAG, "SetLaterRingingStatus onNext : " + "success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "SetLaterRingingStatus onError : " + e.getMessage());
                    }
                });

    }

    public void requestLastBell() {
        // Uses the connector's Call and enqueue instead of Rx. No main-thread switch is made, so
        // the events are posted on whatever thread the Callback runs on.
        Call<GetLastBellResp> call = NetworkManager.getSingleton().getProxy().getLastBell(new GetLastBellReq());
        call.enqueue(new Callback<GetLastBellResp>() {
            @Override
            public void onResponse(GetLastBellResp resp) {
                EventBus.getDefault().post(new LastBellEvent(resp.bell));
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failure reaches subscribers as a LastBellEvent carrying a null bell. There is
                // no separate error code for it.
                EventBus.getDefault().post(new LastBellEvent(null));
            }
        });
    }
}
