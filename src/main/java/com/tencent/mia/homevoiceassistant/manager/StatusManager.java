/*
 * Tracks the paired speaker's status and the phone's network state, posts both as sticky EventBus
 * events, and uses them to decide whether a user action may go ahead. After init registers a
 * connectivity receiver, each network change posts a NetworkStatusEvent and, when connected,
 * requests the speaker status. Status replies and pushed notifications are turned into one
 * SpeakerStatusEvent code and posted sticky. The check methods later read those sticky events
 * together with the pairing state in DevicePairManager. Each check either returns true or shows
 * one dialog about the blocking state and returns false. Some of these dialogs lead on to network
 * setup, a wake-up request or the upgrade screen.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureWifiFailProblemActivity;
import com.tencent.mia.homevoiceassistant.activity.configurenet.SelectWifiListActivity;
import com.tencent.mia.homevoiceassistant.activity.pairdevice.PairingFragmentActivity;
import com.tencent.mia.homevoiceassistant.activity.upgrade.UpgradeActivity;
import com.tencent.mia.homevoiceassistant.eventbus.status.NetworkStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import jce.mia.GetSpeakerStatusNewReq;
import jce.mia.GetSpeakerStatusNewResp;
import jce.mia.GetSpeakerStatusReq;
import jce.mia.GetSpeakerStatusResp;
import jce.mia.SpeakerStatusNewNotify;
import jce.mia.SpeakerStatusNotify;
import jce.mia.WakeUpSpeakerReq;
import jce.mia.WakeUpSpeakerResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The class holds two sets of codes. The SPEAKER_ values are the single status carried in
 * SpeakerStatusEvent and compared by every check below. The SPEAKER_STATUS_ flags are bits of the
 * raw status from the new protocol, and only getSpeakerStatus reads them. SPEAKER_ONLINE is 0,
 * which matters because each reader falls back to 0 when no SpeakerStatusEvent has been posted
 * yet.
 */
public class StatusManager {

    //===============================================================
    // Const
    //===============================================================
    public static final int SPEAKER_ONLINE    = 0;
    public static final int SPEAKER_SLEEP     = 1;
    public static final int SPEAKER_OFFLINE   = 2;
    public static final int SPEAKER_MUTE_ALL  = 3;
    public static final int SPEAKER_MUTE_ASR  = 4;
    public static final int SPEAKER_BLUETOOTH = 5;

    // 音响状态，注意确保只有一个bit为1
    // 关闭
    public static final int SPEAKER_STATUS_OFF              = 0;
    // 正常
    public static final int SPEAKER_STATUS_NORMAL           = 1 << 0;
    // 休眠
    public static final int SPEAKER_STATUS_SLEEP            = 1 << 1;
    // 后台有闹钟
    public static final int SPEAKER_STATUS_ALARM            = 1 << 2;
    // 静音
    public static final int SPEAKER_STATUS_MUTE_ALL         = 1 << 3;
    // 双工通道mute
    public static final int SPEAKER_STATUS_MUTE_ASR         = 1 << 4;
    // 蓝牙连接
    public static final int SPEAKER_STATUS_BULE_CONNECTED   = 1 << 5;
    // 正在升级
    public static final int SPEAKER_STATUS_UPDATING         = 1 << 6;
    // 游戏
    public static final int SPEAKER_STATUS_GAME             = 1 << 7;

    private static final String TAG = StatusManager.class.getSimpleName();

    //===============================================================
    // Fields
    //===============================================================
    private static StatusManager singleton = null;

    /**
     * Application context stored by init; it stays null until init runs, and the receiver
     * registration depends on it.
     */
    private Context context;

    //===============================================================
    // Constructor & Singleton
    //===============================================================
    private StatusManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create one instance; the instance has no
     * context until init is called.
     */
    public static synchronized StatusManager getSingleton() {
        if (singleton == null) {
            singleton = new StatusManager();
        }

        return singleton;
    }

    //===============================================================
    // Public
    //===============================================================


    public int getSpeakerStatus(int status) {
        Log.d(TAG, "status = " + status);

        // Flags are tested in a fixed priority, so a status with several bits set maps to the
        // first match: full mute, then sleep, then ASR mute, then Bluetooth, then normal. For
        // example 9 (NORMAL plus MUTE_ALL) returns SPEAKER_MUTE_ALL, and 3 (NORMAL plus SLEEP)
        // returns SPEAKER_SLEEP. A value of 0, or one with only the alarm, updating or game bits
        // such as 4, falls through to SPEAKER_OFFLINE.
        if ((status & SPEAKER_STATUS_MUTE_ALL) > 0) {
            return SPEAKER_MUTE_ALL;
        } else if ((status & SPEAKER_STATUS_SLEEP) > 0) {
            return SPEAKER_SLEEP;
        } else if ((status & SPEAKER_STATUS_MUTE_ASR) > 0) {
            return SPEAKER_MUTE_ASR;
        } else if ((status & SPEAKER_STATUS_BULE_CONNECTED) > 0) {
            return SPEAKER_BLUETOOTH;
        } else if ((status & SPEAKER_STATUS_NORMAL) > 0) {
            return SPEAKER_ONLINE;
        } else {
            return SPEAKER_OFFLINE;
        }
    }



    public boolean isEnableMediaPlay() {
        // Starts at 0, which equals SPEAKER_ONLINE, so media play is allowed when no speaker
        // status has been posted yet.
        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        // Only the online, ASR-muted and Bluetooth states allow playback; sleep, offline, full
        // mute and any unknown code refuse it.
        switch (status) {
            case StatusManager.SPEAKER_ONLINE:
            case StatusManager.SPEAKER_MUTE_ASR:
            case StatusManager.SPEAKER_BLUETOOTH:
                return true;
            case StatusManager.SPEAKER_SLEEP:
            case StatusManager.SPEAKER_OFFLINE:
            case StatusManager.SPEAKER_MUTE_ALL:
            default:
                return false;
        }
    }


    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the receiver registered below
        // is tied to the application and not to the calling screen.
        this.context = context.getApplicationContext();
        // isNetworkAvailable and getNetworkInfoType also use this ConnectivityManager, so neither
        // may be called before init.
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each call registers a further receiver, so init is meant to run once.
        initNetworkStatusReceive();
    }

    /**
     * 检测音响当前状态
     */
    public void checkSpeakerStatus() {
        // Without a paired speaker no request is sent, and the sticky status stays as it was.
        if (!DevicePairManager.getSingleton().isPaired()) {
            return;
        }

        GetSpeakerStatusNewReq req = new GetSpeakerStatusNewReq();
        // The request runs on the computation scheduler and its reply is delivered on the main
        // thread, so the EventBus post below happens there.
        NetworkManager
                .getSingleton()
                .getProxy()
                .getSpeakerStatus(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GetSpeakerStatusNewResp, Boolean>() {
                    @Override
                    public Boolean call(GetSpeakerStatusNewResp getSpeakerStatusResp) {
                        Log.d(TAG, "GetSpeakerStatusNewResp.ret = " + getSpeakerStatusResp.ret);
                        // A reply whose ret code AppErrorCode.handleErrorCode rejects is dropped
                        // here: no status event is posted and no fallback runs. The fallback in
                        // onError runs only when the call itself fails.
                        return AppErrorCode.handleErrorCode(getSpeakerStatusResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<GetSpeakerStatusNewResp>(GetSpeakerStatusNewResp.class) {
                    @Override
                    public void onNext(GetSpeakerStatusNewResp getSpeakerStatusResp) {
                        super.onNext(getSpeakerStatusResp);
                        // The new reply carries raw bit flags, so it is reduced to one SPEAKER_
                        // code before posting. The sticky post replaces the previous status for
                        // every later reader.
                        EventBus.getDefault().postSticky(new SpeakerStatusEvent(getSingleton().getSpeakerStatus(getSpeakerStatusResp.status)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 如果GetSpeakerStatusNewReq接口报错
                        checkOldSpeakerStatus();
                    }
                });
    }

    public void checkOldSpeakerStatus() {
        // Unlike checkSpeakerStatus, this sends without a pairing check and has no error fallback,
        // so a failure here posts nothing.
        GetSpeakerStatusReq req = new GetSpeakerStatusReq();
        NetworkManager
                .getSingleton()
                .getProxy()
                .getSpeakerStatus(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GetSpeakerStatusResp, Boolean>() {
                    @Override
                    public Boolean call(GetSpeakerStatusResp getSpeakerStatusResp) {
                        // Same ret-code filtering as the new request; a rejected reply leaves the
                        // previous sticky status in place.
                        return AppErrorCode.handleErrorCode(getSpeakerStatusResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<GetSpeakerStatusResp>(GetSpeakerStatusResp.class) {
                    @Override
                    public void onNext(GetSpeakerStatusResp getSpeakerStatusResp) {
                        super.onNext(getSpeakerStatusResp);
                        // The old reply's status is posted as is, without getSpeakerStatus, so it
                        // must already be one of the SPEAKER_ codes for the checks in this class
                        // to recognise it.
                        EventBus.getDefault().postSticky(new SpeakerStatusEvent(getSpeakerStatusResp.status));
                    }
                });
    }

    /**
     * 唤醒音箱
     */
    public void weakupSpeaker() {
        // Only sends the wake-up request; nothing here updates the posted status. The new state
        // reaches readers only through a later notify or status check.
        WakeUpSpeakerReq req = new WakeUpSpeakerReq();
        NetworkManager
                .getSingleton()
                .getProxy()
                .weakupSpeaker(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<WakeUpSpeakerResp, Boolean>() {
                    @Override
                    public Boolean call(WakeUpSpeakerResp weakupSpeakerResp) {
                        // Rejected ret codes are dropped by this filter, and the method returns
                        // nothing, so the caller gets no result either way.
                        return AppErrorCode.handleErrorCode(weakupSpeakerResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<WakeUpSpeakerResp>(WakeUpSpeakerResp.class));
    }

    /**
     * 新的音箱状态新接口
     *
     * @param speakerStatusNotify
     * @see  StatusManager#SPEAKER_ONLINE StatusManager.SPEAKER_ONLINE
     * @see StatusManager#SPEAKER_OFFLINE StatusManager.SPEAKER_OFFLINE
     * @see StatusManager#SPEAKER_MUTE_ALL StatusManager.SPEAKER_MUTE_ALL
     * @see StatusManager#SPEAKER_SLEEP StatusManager.SPEAKER_SLEEP
     * @see StatusManager#SPEAKER_MUTE_ASR StatusManager.SPEAKER_MUTE_ASR
     * @see StatusManager#SPEAKER_BLUETOOTH StatusManager.SPEAKER_BLUETOOTH
     */
    public void onSpeakerStatusNotify(SpeakerStatusNewNotify speakerStatusNotify) {
        Log.d(TAG, "SpeakerStatusNotifyNew " + speakerStatusNotify.status);
        // New-protocol pushes carry the same bit flags as the status reply, so they go through the
        // same priority mapping. For example a push with status 16 (ASR mute only) posts
        // SPEAKER_MUTE_ASR.
        EventBus.getDefault().postSticky(new SpeakerStatusEvent(StatusManager.getSingleton().getSpeakerStatus(speakerStatusNotify.status)));
    }



    /**
     * 老版本音箱状态兼容
     *
     * @param speakerStatusNotify
     * @see StatusManager#SPEAKER_ONLINE StatusManager.SPEAKER_ONLINE
     * @see StatusManager#SPEAKER_OFFLINE StatusManager.SPEAKER_OFFLINE
     * @see StatusManager#SPEAKER_SLEEP StatusManager.SPEAKER_SLEEP
     */
    public void onSpeakerStatusNotify(SpeakerStatusNotify speakerStatusNotify) {
        Log.d(TAG, "SpeakerStatusNotify " + speakerStatusNotify.status);
        // Old-protocol pushes are posted unmapped, the same as in checkOldSpeakerStatus, so both
        // old paths post the same kind of value.
        EventBus.getDefault().postSticky(new SpeakerStatusEvent(speakerStatusNotify.status));
    }

    //===============================================================
    // Private
    //===============================================================

    private ConnectivityManager connectivityManager;

    //===============================================================
    // Callback
    //===============================================================
    private void initNetworkStatusReceive() {
        // Listens for the connectivity-change broadcast on the context stored by init;
        // connectivityManager inside is the one fetched in init.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // 获得网络连接服务
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                    // A missing active network and an unavailable one are both treated as
                    // disconnected.
                    if (netInfo != null && netInfo.isAvailable()) {
                        // 网络已连接  需要进行的操作
                        checkSpeakerStatus();

                        // The status refresh above only starts an asynchronous request, so CONNECT
                        // is posted sticky before any new speaker status arrives.
                        // checkControlStatus reads this event.
                        EventBus.getDefault().postSticky(new NetworkStatusEvent(NetworkStatusEvent.Status.CONNECT));
                        Log.d(TAG, "network available");
                        netInfo.getTypeName();
                        switch (netInfo.getType()) {
                            case ConnectivityManager.TYPE_WIFI:
                            case ConnectivityManager.TYPE_ETHERNET:
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                break;
                            default:
                                break;
                        }

                    } else {
                        // 网络断开  需要进行的操作
                        EventBus.getDefault().postSticky(new NetworkStatusEvent(NetworkStatusEvent.Status.DISCONNECT));
                        Log.d(TAG, "network disavailable");
                    }
                }
            }

        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 是否有可用连接
     *
     * @return
     */
    public boolean isNetworkAvailable(){
        // Asks the system on each call instead of reading the sticky NetworkStatusEvent, so the
        // result can differ from what checkControlStatus sees until the next broadcast.
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isAvailable();
    }

    /**
     * 获取当前的网络类型
     *
     * @return
     */
    public int getNetworkInfoType(){
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Returns -1 when there is no active network, otherwise a ConnectivityManager type
        // constant such as TYPE_WIFI.
        return netInfo == null ? -1 : netInfo.getType();
    }


    /**
     * 检查控制音箱的状态
     *
     * @param activity
     * @return
     */
    public boolean checkControlStatus(final Activity activity) {
        // Defaults to showing a dialog on failure.
        return checkControlStatus(activity, true);
    }

    /**
     * 检查控制音箱的状态
     *
     * @param activity
     * @return
     */
    public boolean checkControlStatus(final Activity activity, boolean showDialog) {
        // Only dialog callers need a usable Activity. On these four pairing and network-setup
        // screens the check returns false at once, without a dialog. With showDialog false the
        // activity is ignored and may be null.
        if (showDialog) {
            if (activity == null) {
                return false;
            }

            if (activity.getClass() == PairingFragmentActivity.class
                    || activity.getClass() == ConfigureNetActivity.class
                    || activity.getClass() == ConfigureWifiFailProblemActivity.class
                    || activity.getClass() == SelectWifiListActivity.class) {
                return false;
            }
        }

        boolean ret = true;

        boolean pair = DevicePairManager.getSingleton().isPaired();

        Log.i(TAG, "pair: " + pair);

        // A missing sticky event reads as status 0 (online) and as no network problem, so before
        // any event is posted only the binding and pairing tests can fail.
        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        NetworkStatusEvent networkStatusEvent = EventBus.getDefault().getStickyEvent(NetworkStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        // The tests run in a fixed order and stop at the first failure, so at most one dialog
        // appears. The order is: no bound speaker, not paired, offline, asleep, fully muted, then
        // network not connected. For example, a bound and paired speaker whose status is
        // SPEAKER_SLEEP gets the sleep dialog and false even when the phone is offline.
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (!pair) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (status == StatusManager.SPEAKER_OFFLINE) {
            ret = false;
            if (showDialog) {
                offlineDialog(activity);
            }
        } else if (status == StatusManager.SPEAKER_SLEEP) {
            ret = false;
            if (showDialog) {
                sleepDialog(activity);
            }
        } else if (status == StatusManager.SPEAKER_MUTE_ALL) {
            if (showDialog) {
                muteDialog(activity);
            }
            ret = false;
        } else if (networkStatusEvent != null
                && networkStatusEvent.status != NetworkStatusEvent.Status.CONNECT) {
            // The network blocks only once a NetworkStatusEvent exists and holds something other
            // than CONNECT.
            if (showDialog) {
                noDisconnectNetworkDialog(activity);
            }
            ret = false;
        }

        return ret;
    }


    /**
     * 检查音响管理状态
     *
     * @param activity
     * @return
     */
    public boolean checkManageDeviceStatus(final Activity activity) {
        return checkManageDeviceStatus(activity, true);
    }

    /**
     * 检查音响管理状态
     *
     * @param activity
     * @return
     */
    public boolean checkManageDeviceStatus(final Activity activity, boolean showDialog) {
        if (showDialog) {
            if (activity == null) {
                return false;
            }

            if (activity.getClass() == PairingFragmentActivity.class
                    || activity.getClass() == ConfigureNetActivity.class
                    || activity.getClass() == ConfigureWifiFailProblemActivity.class
                    || activity.getClass() == SelectWifiListActivity.class) {
                return false;
            }
        }

        boolean ret = true;

        boolean pair = DevicePairManager.getSingleton().isPaired();

        Log.i(TAG, "pair: " + pair);

        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        // Same order as checkControlStatus but stops after the sleep test. A fully muted or
        // ASR-muted speaker, or a phone without network, still passes here.
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (!pair) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (status == StatusManager.SPEAKER_OFFLINE) {
            if (showDialog) {
                offlineDialog(activity);
            }
            ret = false;
        } else if (status == StatusManager.SPEAKER_SLEEP) {
            if (showDialog) {
                sleepDialog(activity);
            }
            ret = false;
        }

        return ret;
    }

    /**
     * 检查音响是否在线
     *
     * @param activity
     * @return
     */
    public boolean checkOnline(final Activity activity) {
        return checkOnline(activity, true);
    }

    /**
     * 检查音响是否在线
     *
     * @param activity
     * @return
     */
    public boolean checkOnline(final Activity activity, boolean showDialog) {
        if (showDialog) {
            if (activity == null) {
                return false;
            }

            if (activity.getClass() == PairingFragmentActivity.class
                    || activity.getClass() == ConfigureNetActivity.class
                    || activity.getClass() == ConfigureWifiFailProblemActivity.class
                    || activity.getClass() == SelectWifiListActivity.class) {
                return false;
            }
        }

        boolean ret = true;

        boolean pair = DevicePairManager.getSingleton().isPaired();

        Log.i(TAG, "pair: " + pair);

        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        // Only binding, pairing and offline are tested, so a sleeping or muted speaker still
        // counts as online here.
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (!pair) {
            if (showDialog) {
                unbindDialog(activity);
            }
            ret = false;
        } else if (status == StatusManager.SPEAKER_OFFLINE) {
            if (showDialog) {
                offlineDialog(activity);
            }
            ret = false;
        }

        return ret;
    }

    /**
     * Public, unlike the other dialogs. Confirming dismisses first, then opens
     * ConfigureNetActivity with stage 6, the from-settings flag and a report-source tag.
     */
    public void unbindDialog(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.connect_device_dialog_content)
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.connect_device_dialog_confirm)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });

        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();

                Intent intent = new Intent(context, ConfigureNetActivity.class);
                intent.putExtra("extra_stage", 6);
                intent.putExtra("extra_from_settings", true);
                intent.putExtra("extra_report_source_page", "from_toast");
                context.startActivity(intent);
            }
        });
        miaDialog.show();
    }

    private void offlineDialog(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.dialog_speaker_no_network)
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.dialog_speaker_no_network_confirm)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });

        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();

                // Same target and extras as unbindDialog, except that no report-source extra is
                // added.
                Intent intent = new Intent(context, ConfigureNetActivity.class);
                intent.putExtra("extra_stage", 6);
                intent.putExtra("extra_from_settings", true);
                context.startActivity(intent);
            }
        });
        miaDialog.show();
    }

    private void sleepDialog(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.dialog_speaker_sleep)
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.dialog_sleep_confirm)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });

        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
                // Confirming sends the wake-up request; the dialog does not wait for its reply.
                weakupSpeaker();
            }
        });
        miaDialog.show();
    }


    /**
     * Information only: its single button dismisses and does nothing else.
     */
    private void muteDialog(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.dialog_speaker_mute)
                .rightButton(R.string.dialog_confirm)
                .build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }




    /**
     * Like muteDialog, a single button that only dismisses.
     */
    private void noDisconnectNetworkDialog(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.no_disconnect_network)
                .rightButton(R.string.dialog_confirm)
                .build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }










    /**
     * Used before network configuration. Only a paired speaker in either mute state blocks it; an
     * unpaired speaker or a missing status event passes. Unlike checkControlStatus, which blocks
     * only full mute, both mute states count here.
     */
    public boolean checkConfigNetStatus(final Context context) {
        boolean ret = true;

        boolean pair = DevicePairManager.getSingleton().isPaired();

        Log.i(TAG, "pair: " + pair);

        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        if (pair) {
            if (status == StatusManager.SPEAKER_MUTE_ALL || status == StatusManager.SPEAKER_MUTE_ASR) {
                muteStatusDialog(context, R.string.dialog_speaker_mute_config_net);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Blocks on either mute state whatever the pairing state, using the voice-print message.
     */
    public boolean checkSpeakerMute(final Context context) {
        boolean ret = true;

        int status = 0;
        SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
        if (speakerStatusEvent != null) {
            status = speakerStatusEvent.status;
        }

        if (status == StatusManager.SPEAKER_MUTE_ALL || status == StatusManager.SPEAKER_MUTE_ASR) {
            muteStatusDialog(context, R.string.dialog_speaker_mute_voice_print);
            ret = false;
        }

        return ret;
    }

    public boolean checkBindSpeaker(final Context context) {
        boolean ret = true;

        // Pairing is judged here from the sticky PairEvent, not from DevicePairManager.isPaired as
        // in the other checks. True needs a bound speaker and a posted PairEvent with paired set;
        // a missing event shows the unbind dialog.
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            unbindDialog(context);
            ret = false;
        } else {
            PairEvent pairEvent = EventBus.getDefault().getStickyEvent(PairEvent.class);
            if (pairEvent != null && pairEvent.paired == true) {
                return ret;
            }

            unbindDialog(context);
            ret = false;
        }

        return ret;
    }

    public boolean isBindSpeaker() {
        PairEvent pairEvent = EventBus.getDefault().getStickyEvent(PairEvent.class);
        // No PairEvent posted yet counts as unpaired.
        return pairEvent == null ? false : pairEvent.paired;
    }

    /**
     * Shared by the two mute checks; only the message differs.
     */
    private void muteStatusDialog(final Context context, int stringId) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(stringId)
                .rightButton(R.string.dialog_confirm)
                .build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    /**
     * 3.0/3.1 版本音箱提示升级，每个 key 只提示一次
     */
    public void lowVersionDialogTip(final Context context, String tag) {
        PairEvent pairEvent = EventBus.getDefault().getStickyEvent(PairEvent.class);
        // Goes on only if this tag's preference is not yet set and the PairEvent says paired. Each
        // tag is tracked separately, so the same speaker can be warned once per tag.
        if(!PreferenceHelper.getSingleton(context).isUpdateLowVersion(tag)
                && (pairEvent != null && pairEvent.paired == true)) {
            DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
            // Without a paired device or its adapter version, nothing is shown and the tag is not
            // marked, so a later call can try again.
            if(deviceInfo == null || TextUtils.isEmpty(deviceInfo.adapter)){
                return;
            }

            RomOtaManager.OtaInfo otaInfo = RomOtaManager.getSingleton().getOtaInfo();
            Log.d(TAG, "otaInfo = " + otaInfo);
            // Missing OTA info or update info also returns without marking the tag.
            if(otaInfo != null && otaInfo.updateInfo != null) {

                Log.d(TAG, "otaInfo.updateInfo.curVersion = " + otaInfo.updateInfo.curVersion);
                Log.d(TAG, "deviceInfo.adapter = " + deviceInfo.adapter);

                // Prefix test on the adapter string: "3.0.4" and "3.1.2" match, while "3.2.0" does
                // not.
                if(deviceInfo.adapter.startsWith("3.1") || deviceInfo.adapter.startsWith("3.0")) {
                    Log.d(TAG, "otaInfo.updateInfo.newVersion = " + otaInfo.updateInfo.newVersion);

                    // The tag is marked before a dialog is chosen, so the tip appears at most once
                    // per tag, whichever dialog follows.
                    PreferenceHelper.getSingleton(context).setUpdateLowVersion(tag, true);

                    Log.d(TAG, "otaInfo.updateStatus = " + otaInfo.updateStatus);
                    if(otaInfo.updateStatus != null) {
                        Log.d(TAG, "otaInfo.updateStatus.status = " + otaInfo.updateStatus.status);
                    }

                    // The install tip needs a non-empty new version and an update status of
                    // exactly 3. Any other combination, including a null update status, shows the
                    // downloading tip.
                    if (!TextUtils.isEmpty(otaInfo.updateInfo.newVersion)
                            && (otaInfo.updateStatus != null)
                            && (otaInfo.updateStatus.status == 3)) {
                        lowVersionIntallTip(context);
                    } else {
                        lowVersionDowningTip(context);
                    }
                }
            }
        }
    }

    private void lowVersionDowningTip(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.low_version_downloading_tip)
                .rightButton(R.string.dialog_i_know)
                .build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    private void lowVersionIntallTip(final Context context) {
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.low_version_install_tip)
                .rightButton(R.string.goto_update)
                .leftButton(R.string.later_on)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });

        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts UpgradeActivity before dismissing; the left button only dismisses.
                Intent intent = new Intent(context, UpgradeActivity.class);
                context.startActivity(intent);
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }


    /**
     * 声纹版本判断
     * @return
     */
    public boolean checkoutSpeakerVersion(final Context context) {
        // Gates voice-print features. A missing device or empty adapter returns false with no
        // dialog. Adapter versions starting with 3.0, 3.1 or 3.2 get the tip and false, so "3.2.1"
        // is refused while "3.3.0" passes. Unlike lowVersionDialogTip, 3.2 is included here.
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if(deviceInfo == null || TextUtils.isEmpty(deviceInfo.adapter)) {
            return false;
        }

        Log.d(TAG, "deviceInfo.adapter = " + deviceInfo.adapter);
        boolean isLowerVersion = deviceInfo.adapter.startsWith("3.1")
                || deviceInfo.adapter.startsWith("3.0")
                || deviceInfo.adapter.startsWith("3.2");
        if(isLowerVersion) {
            speakerLowVersionIntallTip(context);
            return false;
        }

        return true;
    }

    private void speakerLowVersionIntallTip(final Context context) {
        // Only a left button is set, and it dismisses.
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.voice_print_low_version_install_tip)
                .leftButton(R.string.dialog_know)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });

        miaDialog.show();
    }

}
