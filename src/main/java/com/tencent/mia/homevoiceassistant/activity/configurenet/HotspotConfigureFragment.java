/*
 * Runs the hotspot step of network setup: it plays a guide video, asks for location access, and
 * then opens ConfigureWifiFragment with the SSID, password and local IP it was created with. The
 * factory packs these values into arguments, and onCreateView unpacks them into fields. Every
 * route forward ends in gotoConfigWifiWithParam using those fields. Tapping connect requests
 * coarse location with request code 3. The permission result, or a later return from a settings
 * screen marked by GPS_REQUEST_CODE or LOCATION_REQUEST_CODE, re-enters the chain hotspotConnect,
 * then gotoConfigByCheckGps, then gotoConfigWifiWithParam. onPause saves the video position in
 * playPosition and onResume seeks back to it.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.Util;
import com.tencent.mia.networkconfig.util.WifiUtiles;
import com.tencent.mia.widget.MiaBottomDialog;
import com.tencent.mia.widget.MiaDialog;

/**
 * Uses mContext, fragmentManager and container, which are inherited from BackHandleFragment
 * because they are not declared here, to build dialogs and to attach the next fragment.
 */
public class HotspotConfigureFragment extends BackHandleFragment {
    private static final String TAG = HotspotConfigureFragment.class.getSimpleName();

    /**
     * These Bundle keys are shared by newInstance and onCreateView, so both sides must use the
     * same key for each value.
     */
    private static final String SSID_KEY = "ssid";
    private static final String PASSWORD_KEY = "password";
    private static final String LOCAL_IP_KEY = "local_ip";
    private static final String FROM_SETTINGS_KEY = "from_settings";

    // 选择的SSID
    private String mSsid = null;
    private String mPwd = null;
    /**
     * Integer form of the local IP, passed unchanged to ConfigureWifiFragment; it stays 0 when
     * there are no arguments.
     */
    private int mLocalIp = 0;
    /**
     * Forwarded as the first argument of ConfigureWifiFragment.newInstance.
     */
    private boolean fromSettings = false;
    /**
     * Marks a return from the location settings opened by showGpsSetting; onActivityResult then
     * continues straight to configuration without checking again.
     */
    private int GPS_REQUEST_CODE = 0;
    /**
     * Marks a return from the screen opened by showLocationSetting; onActivityResult then re-runs
     * the GPS check.
     */
    private int LOCATION_REQUEST_CODE = 1;
    private TextView mConnectButton;

    private RelativeLayout mVideoViewContainer;
    private VideoView mVideoView;
    private ImageView mPreVideo;
    private ImageView mPauseBtn;
    /**
     * -1 means there is no saved position; onPause sets it and video completion resets it.
     */
    private int playPosition = -1;
    /**
     * Set in onDestroy so that a permission result arriving after destruction cannot open the
     * location dialog.
     */
    private boolean flag = false;

    public HotspotConfigureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param ssid ssid
     * @param password password
     * @param localIp localIp
     * @return A new instance of HotspotConfigureFragment.
     */
    public static HotspotConfigureFragment newInstance(String ssid, String password, int localIp, boolean isFromSetting) {
        HotspotConfigureFragment fragment = new HotspotConfigureFragment();
        Bundle args = new Bundle();
        args.putString(SSID_KEY, ssid);
        args.putString(PASSWORD_KEY, password);
        args.putInt(LOCAL_IP_KEY, localIp);
        // Stored in arguments, not fields, so the values survive when the framework recreates the
        // fragment.
        args.putBoolean(FROM_SETTINGS_KEY, isFromSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 增强型第2步埋点上报
        ReportParams params = new ReportParams("connect_enhanced_step_2_whitelight");
        ReportManager.getInstance().reportEventToBeacon(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With null arguments the fields keep their defaults (null, null, 0, false), and these are
        // what gets forwarded later.
        if (getArguments() != null) {
            mSsid = getArguments().getString(SSID_KEY);
            mPwd = getArguments().getString(PASSWORD_KEY);
            mLocalIp = getArguments().getInt(LOCAL_IP_KEY);
            fromSettings = getArguments().getBoolean(FROM_SETTINGS_KEY);
        }
        return inflater.inflate(R.layout.fragment_hotspot_configure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConnectButton = view.findViewById(R.id.softap_connect);
        mConnectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this returns true the connect flow runs at once; otherwise the outcome
                // arrives in onRequestPermissionsResult under the matching request code 3.
                if (PermissionUtils.checkAndRequestPermissions(3,
                        HotspotConfigureFragment.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        R.string.permission_tips_network_config, null)) {
                    hotspotConnect();
                }
            }
        });
        view.findViewById(R.id.no_white_led).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiaBottomDialog dialog = new MiaBottomDialog.Builder(mContext)
                        .customLayout(R.layout.confignet_softap_no_led).build();
                dialog.show();
            }
        });

        MiaActionBar miaActionBar = view.findViewById(R.id.mia_action_bar);
        // initVideo starts playback right away, so the video plays while the action bar is still
        // being configured.
        initVideo(view);
        miaActionBar.setBackEnabled(true);
        miaActionBar.setTitle(R.string.config_hotspot_wifi_ready_title);
        miaActionBar.setRightButtonText("退出");
        miaActionBar.setRightButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final MiaDialog dialog = new MiaDialog.Builder(mContext).content(R.string.config_wifi_exit).leftButton(R.string.dialog_cancel)
                        .rightButton(R.string.dialog_confirm).build();
                dialog.leftButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirming opens MainActivity; App.finishAll runs only when
                        // App.isExistMainActivity() reports false.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        if (!App.isExistMainActivity()) {
                            App.finishAll();
                        }
                    }
                });
                dialog.show();
            }
        });
        setSupportMiaActionBar(miaActionBar);
    }

    private void initVideo(View view) {
        mPauseBtn = (ImageView) view.findViewById(R.id.pause_btn);
        mPreVideo = (ImageView) view.findViewById(R.id.pre_video_frame);
        // When the view is recreated but this instance survives, this removes the old VideoView
        // from the previous container before a new one is built.
        if (mVideoViewContainer != null) {
            mVideoViewContainer.removeAllViews();
        }
        mVideoViewContainer = (RelativeLayout) view.findViewById(R.id.video_view_container);
        // The VideoView is built in code with the application context and added to the container,
        // instead of being inflated from the layout.
        mVideoView = new VideoView(mContext.getApplicationContext());
        mVideoViewContainer.addView(mVideoView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(layoutParams);
        // An android.resource URI made of the package name and the raw resource id of the guide
        // video.
        String uri = "android.resource://" + getContext().getPackageName() + "/" + R.raw.device_init_guide;
        mVideoView.setVideoURI(Uri.parse(uri));

        // On completion the play button and preview frame come back, and playPosition resets so
        // that onResume does not seek to a finished position.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成
                mPauseBtn.setVisibility(View.VISIBLE);
                mPreVideo.setVisibility(View.VISIBLE);
                playPosition = -1;
            }
        });
        // The info listener can only be attached once the MediaPlayer exists, so the preview frame
        // stays visible until the first video frame actually renders.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the rendering-start event as handled; every other
                        // info event is left unhandled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mPreVideo.setVisibility(View.GONE);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        });

        // pause_btn acts as a play button: it starts the video and hides both overlays only when
        // nothing is playing.
        mPauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mVideoView.isPlaying()) {
                    //开始播放了才隐藏按钮
                    mVideoView.start();
                    mPreVideo.setVisibility(View.GONE);
                    mPauseBtn.setVisibility(View.GONE);
                }
            }
        });
        // Autoplays on setup; the preview frame stays until the rendering-start info event hides
        // it.
        if (!mVideoView.isPlaying()) {
            //开始播放了才隐藏按钮
            mVideoView.start();
            mPauseBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only seeks, without calling start, so the play button that onPause showed stays visible
        // until the user taps it.
        if(playPosition!=-1){
            mVideoView.seekTo(playPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A position is saved only while the video is playing; if it was already paused or had
        // completed, playPosition is left as it was.
        if (mVideoView.isPlaying()) {
            playPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mPauseBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: after the GPS settings screen, configuration proceeds
        // whether or not location was turned on.
        if (requestCode == GPS_REQUEST_CODE) {//gps打开设置
            Log.d(TAG, "from setting gps");
            gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
        } else if (requestCode == LOCATION_REQUEST_CODE) {
            gotoConfigByCheckGps();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // Every entry must be granted; an empty grantResults array leaves isGranted true,
                // so the connect flow runs.
                boolean isGranted = true;
                for (int state : grantResults) {
                    if (state == PackageManager.PERMISSION_DENIED) {
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted) {
                    hotspotConnect();
                } else {
                    showLocationSetting();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and detaches the listeners when the view goes away; mVideoView itself is
        // released in onDestroy.
        mVideoView.stopPlayback();
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnPreparedListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raised before the views are cleared, so a late call to showLocationSetting returns
        // without building a dialog.
        flag = true;
        mVideoViewContainer.removeAllViews();
        mVideoView = null;
    }

    private void hotspotConnect() {
        // Both the runtime permission check and the "android:coarse_location" check must pass;
        // failing either one shows the location dialog instead of continuing.
        if (!Util.isLocationPermissionGranted(mContext.getApplicationContext())
                || !Util.checkMiUIPermission(mContext.getApplicationContext(), "android:coarse_location")) {
            Log.d(TAG, "请打开GPS!!!");
            showLocationSetting();
        } else {
            Log.d(TAG, "已经拥有权限!!!");
            gotoConfigByCheckGps();
        }
        // Runs after the navigation decision and only logs the auto network switch setting; it
        // does not change the flow.
        String autoNetworkSwitch = WifiUtiles.getExternalString(mContext, "com.android.settings",
                "wifi_watchdog_connectivity_check", "Unknown");
        Log.d(TAG, "autoNetworkSwitch name=" + autoNetworkSwitch);
        if (WifiUtiles.isPoorNetworkAvoidanceEnabled(mContext)) {
            Log.d(TAG, "auto switch already open");
        } else {
            Log.d(TAG, "auto switch already close");
        }
    }

    /**
     * Declining still continues to configuration without location services; accepting opens the
     * system location settings, and onActivityResult continues from there.
     */
    private void showGpsSetting() {
        final MiaDialog dialog = new MiaDialog.Builder(mContext).content(R.string.defend_location_permission)
                .leftButton(R.string.permission_button_no).rightButton(R.string.permission_button_yes).build();
        dialog.leftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
                dialog.dismiss();

            }
        });
        dialog.rightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(callGPSSettingIntent, GPS_REQUEST_CODE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showLocationSetting() {
        // Guards against showing a dialog once onDestroy has run.
        if (flag) {
            return;
        }
        final MiaDialog dialog = new MiaDialog.Builder(mContext).content(R.string.defend_location_permission)
                .leftButton(R.string.permission_button_no).rightButton(R.string.permission_button_yes).build();
        dialog.leftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining skips the permission screen but still goes through the GPS check
                // before configuring.
                gotoConfigByCheckGps();
                dialog.dismiss();

            }
        });
        dialog.rightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Util.isMIUI() is true, a vendor permission editor is opened with this
                // package name as an extra; otherwise the system location settings open. Both
                // routes return under LOCATION_REQUEST_CODE.
                if (Util.isMIUI()) {
                    Intent intent = new Intent();
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("extra_pkgname", mContext.getPackageName());
                    startActivityForResult(intent, LOCATION_REQUEST_CODE);
                } else {
                    Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(callGPSSettingIntent, LOCATION_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void gotoConfigByCheckGps() {
        // Proceeds if the raw Wi-Fi list is non-empty or location service is on. For example, an
        // empty list with location off shows the GPS dialog instead.
        if (WifiUtiles.getRawWifiList(mContext.getApplicationContext()).size() > 0 ||
                Util.isLocationServiceEnabled(mContext.getApplicationContext())) {
            gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
        } else {
            showGpsSetting();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void gotoConfigWifiWithParam(String ssid, String pwd, int nLocalIp) {
        Log.d("confignet", "get ssid=" + ssid + "ip=" + nLocalIp);
        // Passes the saved values, with the constant 3 and null as the fixed middle arguments, and
        // attaches the new fragment with a transition animation.
        BackHandleFragment mConfigureWifiFragment = ConfigureWifiFragment.newInstance(
                fromSettings, 3, null, nLocalIp, ssid, pwd);
        mConfigureWifiFragment.attachWithTransAnim(((Activity) mContext), fragmentManager, container, true);
    }
}
