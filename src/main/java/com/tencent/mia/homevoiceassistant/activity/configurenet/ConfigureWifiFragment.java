/*
 * Provisions a speaker onto the user's Wi-Fi from the phone and then pairs with it, with the path
 * chosen by the source argument: 1 pairs at once with a given sid, 2 sends the credentials through
 * ConfigureNet and 3 through SoftAPConfigNet. Before either transport starts, the server's
 * exchange match data is cleared and then polled every 2 seconds, so a sid can come from the
 * transport callback or from the server as a ReceiveSidEvent, and both go to
 * onConfigureNetFinished, which calls DevicePairManager.pair. A ConfignetPairEvent then decides
 * the outcome: processSuccessState shows the success view and opens MainActivity two seconds
 * later, and onConfigureNetFailed hands over to ConfigureWifiFailFragment. The flag
 * isConfigResultProceed keeps a final result from being handled twice, and isDestroyView stops UI
 * work once the view is gone.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.google.gson.JsonObject;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.ConfignetPairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReceiveSidEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.LocationManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaHookView;
import com.tencent.mia.homevoiceassistant.ui.MiaWifiConfigLedView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.EventReportUtils;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.cooee.ConfigureNet;
import com.tencent.mia.networkconfig.cooee.ConfigureNetCallBack;
import com.tencent.mia.networkconfig.softap.SoftAPConfigNet;
import com.tencent.mia.widget.LevelAnimationImageView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import jce.mia.ClearExchangeMatchDataReq;
import jce.mia.ClearExchangeMatchDataResp;
import jce.mia.GetExchangeMatchDataReq;
import jce.mia.GetExchangeMatchDataResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the ConfigureNetCallBack for both transports and as the SoftAPConnStateListener for
 * the hotspot broadcast receiver.
 */
public class ConfigureWifiFragment extends BackHandleFragment implements ConfigureNetCallBack, SoftAPConnStateListener {
    /**
     * Records where the sid came from. It decides how onConfigPairEvent treats a pair event and
     * which successWay reportConfignetTime writes. It is set to SID_FROM_SERVER only in
     * onReceiveSidEventEvent, and it is reset to local in onViewCreated and onDestroyView.
     */
    private static final int SID_FROM_LOCALNETWORK = 0;
    private static final int SID_FROM_SERVER = 1;
    private int sidReceiveSrc = SID_FROM_LOCALNETWORK;

    private static final String TAG = ConfigureWifiFragment.class.getSimpleName();

    /**
     * Keys for the argument Bundle that newInstance fills and onCreateView reads back.
     */
    private final static String PASSWORD_KEY = "password";
    private final static String SSID_KEY = "ssid";
    private final static String SOURCE_KEY = "source";
    private final static String LOCAL_IP_KEY = "local_ip";
    private final static String STRSID_KEY = "strsid";
    private final static String FROM_SETTING_KEY = "from_setting";
    /**
     * Separator placed between the Wi-Fi password, the stored pid and, for SoftAP, the random
     * number before the joined string goes to a transport as its password. For example, password
     * pw, pid 42 and random 1037 give pw#D#42#D#1037.
     */
    private static final String DIV_STR = "#D#";

    private MiaWifiConfigLedView miaCircleLedView;
    private TextView mMsgTextView;
    private TextView configNetTip;
    private View settingGuide;
    private TextView continueBtn;
    /**
     * Request code for the Wi-Fi settings screen. onActivityResult only logs the result, so coming
     * back from settings does not change the flow by itself.
     */
    private int WIFI_REQUEST_CODE = 0;
    private boolean fromSettings;

    private TextView changeWifiTitle;
    private TextView changeWifiFirstStep;
    private ImageView changeWifiFirstStepLogo;
    private TextView changeWifiSecondStep;
    private ImageView changeWifiSecondLogo;
    private ImageView changeWifiFailLogo;
    private TextView changeWifiFailTip;

    private SoftAPConfigNet mSoftAPConfigureNet = null;
    private com.tencent.mia.networkconfig.cooee.ConfigureNet mConfigureNet = null;
    /**
     * pid is reloaded from PreferenceHelper before each report. sid holds the last parsed sid and
     * is sent with every confignet report; it stays 0 until a positive one is parsed.
     */
    private long pid = 0, sid = 0;
    private ValueAnimator valueAnimator = null;
    private LevelAnimationImageView logoImageView = null;
    private MiaActionBar miaActionBar = null;
    /**
     * Only CONFIGING and CONFIG_SUCCESS are ever assigned. onPause and onResume read it to stop or
     * restart the progress ring and to go to MainActivity if success was reached while paused.
     */
    private ConfigureStatus mStatus = ConfigureStatus.CONFIGING;

    /**
     * Packs the launch values into the argument Bundle so they survive fragment recreation. source
     * selects the path: 1 uses strsid, 2 is smartlink and 3 is SoftAP. localIp, ssid and password
     * go to the transport and later to the failure screen.
     */
    public static ConfigureWifiFragment newInstance(boolean isFromSetting, int source, String strsid, int localIp, String ssid, String password) {
        ConfigureWifiFragment fragment = new ConfigureWifiFragment();

        Bundle args = new Bundle();
        args.putBoolean(FROM_SETTING_KEY, isFromSetting);
        args.putInt(SOURCE_KEY, source);
        args.putString(STRSID_KEY, strsid);
        args.putInt(LOCAL_IP_KEY, localIp);
        args.putString(SSID_KEY, ssid);
        args.putString(PASSWORD_KEY, password);

        fragment.setArguments(args);
        return fragment;
    }

    public ConfigureWifiFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the event handlers only run while
        // the view exists.
        EventBus.getDefault().register(this);

        // Without arguments the defaults stay: nSource 2 (the ConfigureNet path), nLocalIp 0, and
        // null ssid and password.
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean(FROM_SETTING_KEY);
            nSource = getArguments().getInt(SOURCE_KEY);
            strSid = getArguments().getString(STRSID_KEY);
            nLocalIp = getArguments().getInt(LOCAL_IP_KEY);
            ssid = getArguments().getString(SSID_KEY);
            password = getArguments().getString(PASSWORD_KEY);
        }

        return inflater.inflate(R.layout.fragment_configure_wifi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // 打开wifi设置
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the system Wi-Fi settings so the user can join the network the guide
                    // names. A failure to start the screen is only logged.
                    startActivityForResult(WifiConfigHelper.getWifiSettingsIntent(getActivity()), WIFI_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(TAG, "open wifi settings failed: " + e.getMessage());
                }
            }
        });

        // nextInt(10000) gives 0 to 9999, and values below 1000 are raised by 1000, so random
        // always has four digits here; for example, 37 becomes 1037. The SoftAP password carries
        // it, and a server sid is accepted only when the echoed random matches.
        random = new Random().nextInt(10000);
        if (random < 1000) {
            random += 1000;
        }

        // isDestroyView, isConfigResultProceed and sidReceiveSrc are reset after this call
        // returns, so callbacks that arrive later see their idle values.
        startWifiConfigByInputInfo();

        isDestroyView = false;
        isConfigResultProceed = false;

        sidReceiveSrc = SID_FROM_LOCALNETWORK;
    }

    private void initView(View view) {
        miaCircleLedView = (MiaWifiConfigLedView) view.findViewById(R.id.config_search_led);
        mMsgTextView = (TextView) view.findViewById(R.id.config_msgTextView);
        configNetTip = (TextView) view.findViewById(R.id.config_msg_tip);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        setCustomActionBar(ConfigureStatus.CHECKINFO);

        settingGuide = view.findViewById(R.id.settings_guide);
        continueBtn = (TextView) view.findViewById(R.id.continue_btn);


        changeWifiTitle = (TextView) view.findViewById(R.id.change_wifi_title);
        changeWifiFirstStep = (TextView) view.findViewById(R.id.change_wifi_first_step);
        changeWifiFirstStepLogo = (ImageView) view.findViewById(R.id.change_wifi_first_step_logo);
        changeWifiSecondStep = (TextView) view.findViewById(R.id.change_wifi_second_step);
        changeWifiSecondLogo = (ImageView) view.findViewById(R.id.change_wifi_second_logo);


        changeWifiFailLogo = (ImageView) view.findViewById(R.id.change_wifi_fail);
        changeWifiFailTip = (TextView) view.findViewById(R.id.change_wifi_fail_tip);
        logoImageView = (LevelAnimationImageView) view.findViewById(R.id.logo);
        miaHookView = (MiaHookView) view.findViewById(R.id.mia_hook_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the configuring state has a running ring. stopAnimation nulls the animator, so
        // onResume builds a fresh one that starts from zero.
        if (mStatus == ConfigureStatus.CONFIGING) {
            stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs the ring for 45 seconds. If mStatus became CONFIG_SUCCESS while paused,
        // resuming goes straight to MainActivity.
        if (mStatus == ConfigureStatus.CONFIGING) {
            // 以前的状态恢复
            startAnimation(45 * 1000);
        } else if (mStatus == ConfigureStatus.CONFIG_SUCCESS) {
            // 切成成为成功的状态了。
            gotoHomeActivity();
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);

        // The view is marked gone before the transports stop, so processSuccessState and
        // processFailureState skip UI work for any late result. Both transports are stopped and
        // dropped, so a new view starts without them.
        isDestroyView = true;
        sidReceiveSrc = SID_FROM_LOCALNETWORK;
        if (mConfigureNet != null) {
            mConfigureNet.stopConfig();
            mConfigureNet = null;
        }
        if (mSoftAPConfigureNet != null) {
            mSoftAPConfigureNet.stopConfig();
            mSoftAPConfigureNet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Cancels the delayed move to MainActivity that processSuccessState scheduled, so it
        // cannot fire after the fragment is destroyed.
        TaskExcutor.removeTask(finishRunnable);
        super.onDestroy();
    }

    /**
     * Posted by processSuccessState through TaskExcutor to run on the UI thread two seconds after
     * a success. It refreshes the location and then opens MainActivity.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            //只有配网成功的时候才会定位
            LocationManager.getSingleton().updateLocation();
            gotoHomeActivity();
        }
    };

    /**
     * The status argument is not used: every state gets the same back-enabled config-net title.
     */
    private void setCustomActionBar(ConfigureStatus status) {
        miaActionBar.setBackEnabled(true);
        miaActionBar.setTitle(R.string.title_activity_config_net);
    }

    /**
     * Launch values copied from the arguments in onCreateView. nSource stays 2 when no arguments
     * were given.
     */
    private String strSid;
    private String ssid;
    private String password;
    private int nSource = 2;
    private int nLocalIp = 0;

    /**
     * Source 1 already has a sid, so it skips every transport and goes straight to
     * onConfigureNetFinished with strSid. Sources 2 and 3 start a transport, and any other value
     * starts nothing.
     */
    private void startWifiConfigByInputInfo() {
        isConfigResultProceed = false;
        if (nSource == 1) {  //已有sid时直接走配对
            onConfigureNetFinished(strSid);
        } else {
            startWifiConfigureInternal();
        }
    }

    private void startWifiConfigureInternal() {
        // The SoftAP transport is stopped first so that only one transport is live. The
        // ConfigureNet is created only after the server clear has finished or failed.
        if (nSource == 2) {  //smartlink才走这里。
            switchConfigureStatus(ConfigureStatus.CONFIGING);
            mStatus = ConfigureStatus.CONFIGING;

            if (mSoftAPConfigureNet != null) {
                mSoftAPConfigureNet.stopConfig();
                mSoftAPConfigureNet = null;
            }

            clearExchangeMatchDataAndConfigure(new Runnable() {
                @Override
                public void run() {
                    mConfigureNet = new ConfigureNet();
                    confignetStartTime = System.currentTimeMillis();
                    mConfigureNet.setConfigNetType(0);

                    // This password has no random suffix, and random is set to 1234 just below. On
                    // this path, onReceiveSidEventEvent therefore accepts only a server sid whose
                    // random is 1234.
                    String pwd = password + DIV_STR + PreferenceHelper.getSingleton(mContext.getApplicationContext()).getPid();
                    random = 1234;
                    mConfigureNet.startConfig(ssid, pwd, nLocalIp, ConfigureWifiFragment.this);

                    mStatus = ConfigureStatus.CONFIGING;
                    Log.d("confignet", "startconfig ssid=" + ssid + "ip=" + nLocalIp);
                }
            });
        } else if (nSource == 3) {
            // Mirrors the smartlink branch: ConfigureNet is stopped, and the SoftAP transport gets
            // a password that also carries the four-digit random, for example pw#D#42#D#1037.
            switchConfigureStatus(ConfigureStatus.CONFIGING);
            mStatus = ConfigureStatus.CONFIGING;

            if (mConfigureNet != null) {
                mConfigureNet.stopConfig();
                mConfigureNet = null;
            }

            clearExchangeMatchDataAndConfigure(new Runnable() {
                @Override
                public void run() {
                    mSoftAPConfigureNet = new SoftAPConfigNet(mContext.getApplicationContext());
                    confignetStartTime = System.currentTimeMillis();
                    String pwd = password + DIV_STR + PreferenceHelper.getSingleton(mContext.getApplicationContext()).getPid() + DIV_STR + random;
                    mSoftAPConfigureNet.startConfig(ssid, pwd, nLocalIp, ConfigureWifiFragment.this);
                }
            });
        }
    }

    /**
     * Asks the server to clear its exchange match data and then starts the transport whether or
     * not the clear worked. The request runs on the computation scheduler, and its result comes
     * back on the main thread. Errors are retried up to 3 more times. A response whose code fails
     * handleErrorCode is filtered out, but the stream still completes, so onCompleted runs.
     */
    private void clearExchangeMatchDataAndConfigure(final Runnable runnable) {
        NetworkManager.getSingleton().getProxy()
                .clearExchangeMatchData(new ClearExchangeMatchDataReq())
                .subscribeOn(Schedulers.computation())
                .filter(new Func1<ClearExchangeMatchDataResp, Boolean>() {
                    @Override
                    public Boolean call(ClearExchangeMatchDataResp clearExchangeMatchDataResp) {
                        return AppErrorCode.handleErrorCode(clearExchangeMatchDataResp.ret);
                    }
                })
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<ClearExchangeMatchDataResp>(ClearExchangeMatchDataResp.class) {
                    // On completion, including when the only response was filtered out, the
                    // transport starts and polling for a server sid begins.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        runnable.run();
                        startGetExchangeMatchDataLoop();
                    }

                    // Once the retries are used up, the transport still starts but without the
                    // polling loop, so the sid can then only come from the transport callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        runnable.run();

                        stopGetExchangeMatchDataLoop();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigPairEvent(ConfignetPairEvent event) {
        Log.d("confignet", "receive  sid(0:local;1:server) from =" + sidReceiveSrc);
        if (sidReceiveSrc == SID_FROM_LOCALNETWORK) {
            boolean initialState = false;
            if (mConfigureNet != null) {
                initialState = mConfigureNet.isCommCompleted();
            }

            if (mSoftAPConfigureNet != null) {
                initialState = mSoftAPConfigureNet.isCommCompleted();
            }


            if (initialState == true) {
                onConfigureNetFailed(12);
            } else if (event != null) {
                processPairResult(event.paired);
            }
        } else if (sidReceiveSrc == SID_FROM_SERVER) {
            if (event != null) {
                processPairResult(event.paired);
            }
        }
    }

    /**
     * Gives the pair result to whichever transport is live before deciding. Success goes to
     * processSuccessState, and failure goes to onConfigureNetFailed with 13.
     */
    private void processPairResult(boolean paired) {
        if (mConfigureNet != null) {
            Log.d("confignet", "smartlink get server paired, " + paired);
            mConfigureNet.setPairState(paired);
        }

        if (mSoftAPConfigureNet != null) {
            Log.d("confignet", "softap get server paired, " + paired);
            mSoftAPConfigureNet.setPairState(paired);
        }


        if (paired) {
            processSuccessState();
        } else {
            onConfigureNetFailed(13);
        }
    }

    /**
     * The four-digit number from onViewCreated, or 1234 once the ConfigureNet path has started. A
     * server sid must echo this value to be accepted.
     */
    private int random = 0;
    /**
     * The polling subscription, kept so that any result path or the back button can cancel it.
     */
    private Subscription getExchangeMatchDataSm;

    /**
     * Replaces any running poll and then asks the server for exchange match data every 2 seconds,
     * with the first request after 2 seconds. Observable.interval runs on RxJava's computation
     * scheduler, so onNext runs off the main thread. The sid is handed over by posting a
     * ReceiveSidEvent, which EventBus delivers to onReceiveSidEventEvent on the main thread.
     */
    private void startGetExchangeMatchDataLoop() {
        Log.d(TAG, "startGetExchangeMatchDataLoop");
        if (getExchangeMatchDataSm != null && getExchangeMatchDataSm.isUnsubscribed() == false) {
            getExchangeMatchDataSm.unsubscribe();
        }
        getExchangeMatchDataSm = Observable.interval(2, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<GetExchangeMatchDataResp>>() {
                    @Override
                    public Observable<GetExchangeMatchDataResp> call(Long aLong) {
                        return NetworkManager.getSingleton().getProxy()
                                .getExchangeMatchData(new GetExchangeMatchDataReq());
                    }
                })
                .subscribe(new MiaSubscriber<GetExchangeMatchDataResp>(GetExchangeMatchDataResp.class) {
                    @Override
                    public void onNext(GetExchangeMatchDataResp resp) {
                        super.onNext(resp);
                        // Only ret 14 keeps polling alive. For example, a ret 0 response with data
                        // both ends the polling and is parsed below.
                        if (resp.ret != 14) {
                            unsubscribe();
                        }
                        // The parsed values stay local; the fields sid and random are not changed
                        // here. On a JSON error, no sid from this response is posted.
                        if (resp.ret == 0 && TextUtils.isEmpty(resp.data) == false) {
                            Log.d("confignet", "GetExchangeMatchDataReq " + resp.data);
                            long serverSid = 0;
                            int serverRandom = 0;
                            try {
                                JSONObject dataJsonObject = new JSONObject(resp.data);
                                serverSid = dataJsonObject.getLong("sid");
                                serverRandom = dataJsonObject.getInt("random");
                                Log.d(TAG, "sid=" + serverSid + "random=" + serverRandom);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A missing or non-positive sid posts nothing. If only the random key
                            // is missing, serverRandom stays 0, and the random check in
                            // onReceiveSidEventEvent then rejects it, because the local value has
                            // four digits.
                            if (serverSid > 0) {
                                EventBus.getDefault().post(new ReceiveSidEvent(serverSid, serverRandom));
                            }
                        }
                    }
                });
    }

    /**
     * Cancels the poll if it is still active and drops the reference. Many result paths call this,
     * and repeat calls do nothing.
     */
    private void stopGetExchangeMatchDataLoop() {
        Log.d(TAG, "stopGetExchangeMatchDataLoop");
        if (getExchangeMatchDataSm != null && getExchangeMatchDataSm.isUnsubscribed() == false) {
            getExchangeMatchDataSm.unsubscribe();
            getExchangeMatchDataSm = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSidEventEvent(ReceiveSidEvent event) {
        Log.d(TAG, "sid=" + event.sid + "random=" + event.random + "lorandom=" + random);
        if (event.sid > 0 && random == event.random) {
            sidReceiveSrc = SID_FROM_SERVER;
            onConfigureNetFinished(event.sid + "");
        }
        stopGetExchangeMatchDataLoop();
    }

    @Override
    public void onConfigureNetFinished(String strSid) {
        stopGetExchangeMatchDataLoop();
        Log.d("confignet", "onConfigureNetFinished sid=" + strSid);
        if (strSid != null && strSid.equals("FOUND")) {
            fromSettings = true;
            onConfigureNetFailed(15);
        } else {
            try {
                if (strSid != null && !strSid.trim().isEmpty()) {
                    sid = Long.parseLong(strSid);
                } else {
                    sid = 0;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            // A positive sid stops the ConfigureNet sender and starts pairing with the sid and the
            // home ssid. A sid of 0 or less fails with 14.
            if (sid > 0) {
                if (mConfigureNet != null) {
                    mConfigureNet.stopSendThread();
                }
                DevicePairManager.getSingleton().pair(sid, ssid);

            } else {
                onConfigureNetFailed(14);
            }
        }
    }

    @Override
    public void onConfigureNetProgress(int nTimes) {
        if (isConfigResultProceed) {
            return;
        }
        Log.d("confignet", "send packet times=" + nTimes);
    }

    /**
     * isDestroyView turns off UI updates after onDestroyView. isConfigResultProceed marks that a
     * final success or failure has already been taken, so later callbacks return early.
     */
    private boolean isDestroyView = false;
    private boolean isConfigResultProceed = false;

    @Override
    public void onConfigureNetFailed(int errno) {
        stopGetExchangeMatchDataLoop();

        if (isConfigResultProceed) {
            Log.d("confignet", "onConfigureNetFailed isProceed true");
            return;
        }

        Log.d("confignet", "onConfigureNetFailed err=" + errno);

        // ConfigureNet code 11 locks the result. Other ConfigureNet codes, SoftAP code 10, a 27
        // without a home ssid and calls with no transport, such as source 1, reach
        // processFailureState without setting the flag.
        if (mConfigureNet != null && errno == 11) {
            if (isConfigResultProceed) {
                Log.d("confignet", "onConfigureNetFailed err isConfigResultProceed");
                return;
            }
            Log.d("confignet", "cooee onConfigureNetFailed true");
            isConfigResultProceed = true;
        } else if (mSoftAPConfigureNet != null && errno != 10) {
            if (errno == 25 || errno == 21) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registerSoftAPConnectReceiver(mContext.getApplicationContext());
                        showWifiSetting(mSoftAPConfigureNet.getHotspotSsid());
                    }
                });
                return;
            } else if (errno == 27) {
                if (mSoftAPConfigureNet.getHomeSsid() != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHomeWifiSetting(mSoftAPConfigureNet.getHomeSsid());
                        }
                    });
                    return;
                }
            } else {
                if (isConfigResultProceed) {
                    Log.d("confignet", "onConfigureNetFailed err isConfigResultProceed");
                    return;
                }
                Log.d("confignet", "softap onConfigureNetFailed true");
                isConfigResultProceed = true;
            }
        }

        processFailureState(errno);
    }


    /**
     * CONFIGING and CONFIG_SUCCESS drive the UI. CHECKINFO is only passed to setCustomActionBar,
     * and BIND_SUCCESS and FAILED change nothing in switchConfigureStatus.
     */
    private enum ConfigureStatus {
        CONFIGING,
        CHECKINFO,
        CONFIG_SUCCESS,
        BIND_SUCCESS,
        FAILED
    }

    /**
     * Returns early when the fragment has no host, so no view is touched. CONFIGING shows the
     * progress views. CONFIG_SUCCESS stops the ring, shows the hook animation and the success
     * text, and reports a step-5 success event: the common one for source 2 and the enhanced one
     * otherwise.
     */
    private void switchConfigureStatus(ConfigureStatus status) {
        if (getHost() == null)
            return;
        setCustomActionBar(status);
        switch (status) {
            case CONFIGING:
                gotoConfigingNet();
                break;
            case CONFIG_SUCCESS:
                Log.d(TAG, "config_success");
                stopAnimation();
                logoImageView.setVisibility(View.GONE);
                logoImageView.endAnimate();
                settingGuide.setVisibility(View.GONE);
                miaCircleLedView.setVisibility(View.INVISIBLE);

                miaHookView.setVisibility(View.VISIBLE);

                mMsgTextView.setVisibility(View.VISIBLE);
                configNetTip.setVisibility(View.GONE);
                miaHookView.startAnim();
                mMsgTextView.setText(R.string.config_net_success);

                if (nSource == 2) {
                    ReportParams params = new ReportParams("connect_common_step_5_success");
                    ReportManager.getInstance().reportEventToBeacon(params);
                } else {
                    ReportParams params = new ReportParams("connect_enhanced_step_5_success");
                    ReportManager.getInstance().reportEventToBeacon(params);
                }
                break;
            case BIND_SUCCESS:
                break;
        }

    }


    private MiaHookView miaHookView;

    /**
     * Restores the configuring layout and hides the setup guide. The tip text and the step-4
     * beacon event depend on the source: common for 2 and enhanced for the others. It runs at
     * start and again after the phone joins the hotspot, so the step-4 event is reported each
     * time.
     */
    private void gotoConfigingNet() {
        if (getHost() == null)
            return;

        logoImageView.setVisibility(View.VISIBLE);
        logoImageView.startAnimate();

        miaCircleLedView.setVisibility(View.VISIBLE);
        mMsgTextView.setVisibility(View.VISIBLE);
        configNetTip.setVisibility(View.VISIBLE);
        settingGuide.setVisibility(View.GONE);

        miaHookView.setVisibility(View.GONE);

        if (nSource == 2) {
            configNetTip.setText("需要10-30秒, 请稍候...");
            ReportParams params = new ReportParams("connect_common_step_4_connecting");
            ReportManager.getInstance().reportEventToBeacon(params);
        } else {
            configNetTip.setText("需要10-60秒, 请稍候...");
            ReportParams params = new ReportParams("connect_enhanced_step_4_connecting");
            ReportManager.getInstance().reportEventToBeacon(params);
        }
        mMsgTextView.setText(R.string.config_speaker_wifi);
    }

    /**
     * Builds the animator once and reuses it until stopAnimation clears it, so duration only
     * applies when it is created. The interpolator is sin(t·π/2)·0.95: halfway, t 0.5 gives about
     * 0.67, and at the end, t 1 gives 0.95. The ring therefore eases out and stops at 95 percent.
     */
    private void startAnimation(long duration) {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return (float) (Math.sin((input * Math.PI) / 2) * 0.95f);
                }
            });
            valueAnimator.setRepeatCount(0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    miaCircleLedView.setPercent(fraction);
                }
            });
        }
        valueAnimator.start();
    }

    /**
     * Resets the ring to empty and drops the animator so that the next startAnimation starts
     * fresh.
     */
    private void stopAnimation() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
            miaCircleLedView.setPercent(0.0f);
        }
    }

    /**
     * The failure is reported even when the view is gone, but the failure screen only opens while
     * the view exists. The enhanced step-5 failure event with error_code is sent only for source
     * 3.
     */
    private void processFailureState(int errno) {
        reportConfignetFail(errno);
        if (isDestroyView)
            return;

        if (nSource == 3) {
            ReportParams params = new ReportParams("connect_enhanced_step_5_failed");
            params.add("error_code", errno);
            ReportManager.getInstance().reportEventToBeacon(params);
        }

        gotoConfigFail(ssid, password, nLocalIp);
    }

    /**
     * Set each time a transport is created. Both reports measure elapsed milliseconds from it.
     */
    private long confignetStartTime = 0;

    /**
     * Builds the failure report with the elapsed milliseconds, the path (smartlink for source 2,
     * softap for any other source) and the error code, and sends it with sid, pid and result 1.
     * For example, a start at 1000 ms and a failure at 31000 ms give confignetTime 30000.
     * reportConfignetTime sends the same event with result 0.
     */
    private void reportConfignetFail(int errno) {
        JsonObject jsonObject = new JsonObject();
        pid = PreferenceHelper.getSingleton(mContext.getApplicationContext()).getPid();
        long adjustTime = System.currentTimeMillis() - confignetStartTime;

        jsonObject.addProperty("confignetTime", adjustTime);
        if (nSource == 2)
            jsonObject.addProperty("successWay", "smartlink");
        else
            jsonObject.addProperty("successWay", "softap");


        jsonObject.addProperty("errno", errno);

        Log.d("confignet", "confignetFail = " + jsonObject.toString());
        EventReportUtils.reportDeviceEvent("app_confignet", "" + sid, "" + pid, null, null, "1", null, jsonObject.toString());
    }

    /**
     * Runs once per attempt: the flag is set before anything else, so a second pair event only
     * logs. The report is sent even when the view is gone, but the UI switch and the delayed move
     * to MainActivity only happen while the view exists. The sticky SpeakerStatusEvent is removed
     * before that move is scheduled two seconds ahead.
     */
    private void processSuccessState() {
        if (isConfigResultProceed == false) {
            isConfigResultProceed = true;
            reportConfignetTime();

            if (isDestroyView)
                return;

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchConfigureStatus(ConfigureStatus.CONFIG_SUCCESS);
                    mStatus = ConfigureStatus.CONFIG_SUCCESS;
                }
            });

            EventBus.getDefault().removeStickyEvent(SpeakerStatusEvent.class);
            TaskExcutor.executeOnUiThread(finishRunnable, 2 * 1000);
        } else {
            Log.d("confignet", "processSuccessState isConfigResultProceed");
        }
    }

    /**
     * With a server sid, successWay follows nSource: smartlinkserver for 2 and softapserver
     * otherwise. With a local sid, it follows which transport is still set, and no successWay is
     * added when neither is set, for example for source 1.
     */
    private void reportConfignetTime() {
        long adjustTime = System.currentTimeMillis() - confignetStartTime;
        pid = PreferenceHelper.getSingleton(mContext.getApplicationContext()).getPid();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("confignetTime", adjustTime);
        if (sidReceiveSrc == SID_FROM_SERVER) {
            if (nSource == 2) {
                Log.d("confignet", "smartlink server confignet adjustTime = " + adjustTime);
                jsonObject.addProperty("successWay", "smartlinkserver");
            } else {
                Log.d("confignet", "softap server confignet adjustTime = " + adjustTime);
                jsonObject.addProperty("successWay", "softapserver");
            }
        } else {
            if (mConfigureNet != null) {
                Log.d("confignet", "smartlink confignet adjustTime = " + adjustTime);
                jsonObject.addProperty("successWay", "smartlinklocal");
            } else if (mSoftAPConfigureNet != null) {
                Log.d("confignet", "softap confignet adjustTime = " + adjustTime);
                jsonObject.addProperty("successWay", "softaplocal");
            }
        }

        Log.d("confignet", "confignetSuccess = " + jsonObject.toString());

        EventReportUtils.reportDeviceEvent("app_confignet", "" + sid, "" + pid, null, null, "0", null, jsonObject.toString());
    }

    /**
     * Opens the failure screen with the same launch values and the current fromSettings, which is
     * true after a FOUND sid.
     */
    private void gotoConfigFail(String ssid, String password, int localIp) {
        BackHandleFragment configureWifiFailFragment =
                ConfigureWifiFailFragment.newInstance(nSource, ssid, password, localIp, fromSettings);
        configureWifiFailFragment.attachWithTransAnim((Activity) mContext, fragmentManager, container, true);
    }

    /**
     * Opens MainActivity with the clear-fragment extra. finishAll runs only when App reports that
     * no MainActivity exists.
     */
    private void gotoHomeActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("extra_clear_fragggment", true);
        mContext.startActivity(intent);

        if (!App.isExistMainActivity())
            App.finishAll();
    }

    @Override
    public boolean onBackPressed() {
        fragmentManager.popBackStack();
        stopGetExchangeMatchDataLoop();
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "test" + requestCode + "result" + resultCode);
    }

    /**
     * Shown for SoftAP codes 21 and 25. It stops the ring, hides the progress views and shows the
     * two-step guide for switching the phone's Wi-Fi, with the failure tip hidden.
     */
    private void showWifiSetting(String ssid) {
        settingGuide.setVisibility(View.VISIBLE);

        changeWifiTitle.setVisibility(View.VISIBLE);
        changeWifiFirstStep.setVisibility(View.VISIBLE);
        changeWifiFirstStepLogo.setVisibility(View.VISIBLE);

        changeWifiSecondStep.setVisibility(View.VISIBLE);
        changeWifiSecondLogo.setVisibility(View.VISIBLE);

        changeWifiFailLogo.setVisibility(View.GONE);
        changeWifiFailTip.setVisibility(View.GONE);

        mMsgTextView.setVisibility(View.GONE);
        configNetTip.setVisibility(View.GONE);
        miaCircleLedView.setVisibility(View.INVISIBLE);

        logoImageView.setVisibility(View.INVISIBLE);
        logoImageView.endAnimate();
        stopAnimation();
    }

    /**
     * Shown for SoftAP code 27. It swaps the guide steps for the failure logo and a tip that names
     * the home ssid.
     */
    private void showHomeWifiSetting(String ssid) {
        settingGuide.setVisibility(View.VISIBLE);

        miaCircleLedView.setVisibility(View.INVISIBLE);
        logoImageView.setVisibility(View.INVISIBLE);
        mMsgTextView.setVisibility(View.GONE);
        configNetTip.setVisibility(View.GONE);
        logoImageView.endAnimate();
        stopAnimation();

        changeWifiFailLogo.setVisibility(View.VISIBLE);
        changeWifiFailTip.setVisibility(View.VISIBLE);

        changeWifiTitle.setVisibility(View.GONE);
        changeWifiFirstStep.setVisibility(View.GONE);
        changeWifiFirstStepLogo.setVisibility(View.GONE);

        changeWifiSecondStep.setVisibility(View.GONE);
        changeWifiSecondLogo.setVisibility(View.GONE);

        changeWifiFailTip.setText(getString(R.string.change_wifi_fail, ssid));
    }

    /**
     * WifiInfo stores the address with the first octet in the lowest byte. For example, 0x012BA8C0
     * gives a 192, b 168, c 43 and d 1, which is 192.168.43.1.
     */
    private String intToIpV4(int i) {
        int a = i & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;

        return a + "." + b + "." + c + "." + d;
    }

    /**
     * Returns true only when the connected network's name equals ssid in double quotes and its
     * IPv4 text contains 192.168.43. Android reports SSIDs in quotes, which is why the quoted form
     * is compared. Null connection info gives false.
     */
    private boolean checkSoftAP(String ssid, WifiInfo connectWifi) {
        Log.d(TAG, "checkSoftAP ok");
        if (connectWifi != null) {
            int ip = connectWifi.getIpAddress();
            Log.d(TAG, "wifi ip =" + ip);
            String ipV4 = intToIpV4(ip);
            Log.d(TAG, "wifi ip =" + ipV4);

            String wifiSsid = SensitiveInfoHookUtils.invokeGetSSID(connectWifi, "com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureWifiFragment.checkSoftAP");
            if (wifiSsid.equals("\"" + ssid + "\"") && !TextUtils.isEmpty(ipV4) && ipV4.contains("192.168.43")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 校验手机是否连接上热点了。
     */
    private boolean checkHotspot(String ssid) {
        // Reads the connection info only when WifiUtils.checkWifiState passes; otherwise the
        // result is false.
        if (WifiUtils.checkWifiState(mContext.getApplicationContext())) {
            WifiManager wifimanager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectWifi = wifimanager.getConnectionInfo();
            return checkSoftAP(ssid, connectWifi);
        }

        return false;
    }


    /**
     * Tracks whether the receiver is registered, so it is registered at most once and only
     * unregistered when it is registered.
     */
    private boolean isSoftAPConnectRegister = false;
    private SoftAPConnStateReceiver softAPConnStateReceiver = null;


    /**
     * Listens for NETWORK_STATE_CHANGED_ACTION while the user switches to the speaker's hotspot.
     * The receiver is created once, with this fragment as its listener and the hotspot ssid as its
     * target. Any exception is only printed.
     */
    private void registerSoftAPConnectReceiver(Context context) {
        try {
            if (context != null && isSoftAPConnectRegister == false) {
                if (softAPConnStateReceiver == null) {
                    softAPConnStateReceiver = new SoftAPConnStateReceiver();
                    softAPConnStateReceiver.setListener(this);
                    String ssid = mSoftAPConfigureNet.getHotspotSsid();
                    softAPConnStateReceiver.setHotspotSsid(ssid);
                    Log.d(TAG, "registerWifiConnectReceiver");
                }

                // 注册广播接收器
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                context.registerReceiver(softAPConnStateReceiver, filter);

                isSoftAPConnectRegister = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses registerSoftAPConnectReceiver. The listener is cleared before unregistering, and
     * the receiver is dropped so the next registration builds a new one.
     */
    private void unRegisterSoftAPConnectReceiver(Context context) {
        try {
            if (isSoftAPConnectRegister) {
                if (softAPConnStateReceiver != null) {
                    if (context != null) {
                        softAPConnStateReceiver.setListener(null);
                        context.unregisterReceiver(softAPConnStateReceiver);
                        softAPConnStateReceiver = null;
                        isSoftAPConnectRegister = false;

                        Log.d(TAG, "unRegisterSoftAPConnectReceiver");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSoftAPConnectOk() {
        unRegisterSoftAPConnectReceiver(mContext.getApplicationContext());
        gotoConfigingNet();
        if (mSoftAPConfigureNet != null) {
            mSoftAPConfigureNet.onSoftAPConnected();
        }
    }

    @Override
    public void onSoftAPConnectFail() {
        unRegisterSoftAPConnectReceiver(mContext.getApplicationContext());
        Log.d(TAG, "onSoftAPConnectFail1111");
    }

}
