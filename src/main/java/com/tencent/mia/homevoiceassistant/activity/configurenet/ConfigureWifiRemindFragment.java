/*
 * Shows the preparation step of network setup: a tutorial video, a next button and a help dialog.
 * onCreate maps the entry point in reportSourcePage to a sourcepage id and sends a report event.
 * The next button pushes InputWifiPasswordFragment only when the phone's Wi‑Fi check passes.
 * initVideo builds the video, onPause saves its position into playPosition, and onResume seeks
 * back to it. onDestroyView stops playback and onDestroy detaches the view. onBackPressed always
 * returns false, so ConfigureNetActivity finishes on back.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.widget.MiaBottomDialog;

/**
 * 连接WiFi－提醒。
 * <strong>Class type</strong>：UI.
 */
public class ConfigureWifiRemindFragment extends BackHandleFragment {

    /**
     * Despite its name, this key stores the report source page string and not a numeric source.
     */
    private static final String FROM_SOURCE_KEY = "from_source_key";
    private static final String FROM_SETTINGS_KEY = "from_settings_key";
    private static final String SETTINGS_TITLE_KEY = "settings_title";

    /**
     * Callers pass these constants as report_source_page. onCreate maps each one to a fixed
     * sourcepage_id.
     */
    public static final String FROM_NET_SETTINGS = "from_net_settings";
    public static final String FROM_SPEAKER_MANAGER = "from_speaker_manager";
    public static final String FROM_TOAST = "from_toast";
    public static final String FROM_FIRST = "from_first";
    public static final String FROM_TOP_BAR = "from_top_bar";


    private MiaActionBar miaActionBar = null;
    private TextView configTipView;
    private TextView mNextBtn;

    private ImageView mPauseBtn;
    private ImageView mPreVideo;

    private RelativeLayout mVideoViewContainer;
    private VideoView mVideoView;

    private boolean fromSettings;
    private String settingsTitle;
    private String reportSourcePage;
    private TextView mErrorTipBtn;


    /**
     * report_source_page may be null; onCreate then substitutes a default.
     */
    public static ConfigureWifiRemindFragment newInstance(boolean from_settings, String settings_title, String report_source_page) {
        ConfigureWifiRemindFragment fragment = new ConfigureWifiRemindFragment();
        Bundle args = new Bundle();
        args.putString(FROM_SOURCE_KEY, report_source_page);
        args.putBoolean(FROM_SETTINGS_KEY, from_settings);
        args.putString(SETTINGS_TITLE_KEY, settings_title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean(FROM_SETTINGS_KEY);
            settingsTitle = getArguments().getString(SETTINGS_TITLE_KEY);
            reportSourcePage = getArguments().getString(FROM_SOURCE_KEY);
        }

        //连接提示页面有多个入口，使用不同的sourcePage 上报用户点击时的位置
        if (reportSourcePage == null) {
            // This default equals none of the FROM_* constants. In that case, as with any
            // unmatched value, the event is sent without a sourcepage_id.
            reportSourcePage = "personal_center_network_setting";
        }

        // The event is sent once per onCreate, so a recreated fragment reports again.
        ReportParams reportParams = new ReportParams("connect_common_step_2_yellowlight");
        if (reportSourcePage.equals(FROM_NET_SETTINGS)) {
            reportParams.add("sourcepage_id", "personal_center_network_setting");
        } else if (reportSourcePage.equals(FROM_SPEAKER_MANAGER)) {
            reportParams.add("sourcepage_id", "personal_center_speaker_management");
        } else if (reportSourcePage.equals(FROM_TOAST)) {
            reportParams.add("sourcepage_id", "toast");
        } else if (reportSourcePage.equals(FROM_FIRST)) {
            reportParams.add("sourcepage_id", "login_step_1");
        } else if (reportSourcePage.equals(FROM_TOP_BAR)) {
            reportParams.add("sourcepage_id", "discover");
        }
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configure_wifi_remind, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNextBtn = (TextView) view.findViewById(R.id.next);
        mNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wi‑Fi is checked again at click time because the activity checks it only when it
                // handles an intent. If the check fails, a toast is shown and no navigation
                // happens.
                boolean connectedWifi = WifiUtils.checkWifiState(mContext);
                if (!connectedWifi) {
                    Toast.makeText(mContext, R.string.config_wifi_phone_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                BackHandleFragment mInputWifiPasswordFragment = InputWifiPasswordFragment
                        .newInstance(fromSettings, settingsTitle);

                // A new password fragment is created on every successful click and pushed into the
                // inherited container.
                mInputWifiPasswordFragment.attachWithTransAnim((Activity) mContext, fragmentManager, container, true);
            }
        });

        configTipView = (TextView) view.findViewById(R.id.config_click_tip);

        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);

        initVideo(view);

        mErrorTipBtn = (TextView) view.findViewById(R.id.error_tip);
        mErrorTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom dialog only shows a fixed layout and registers no callbacks.
                MiaBottomDialog dialog = new MiaBottomDialog.Builder(mContext)
                        .customLayout(R.layout.confignet_smartlink_no_led)
                        .build();

                dialog.show();
            }
        });

        // setCustomActionBar dereferences miaActionBar, so it must run after the findViewById
        // above.
        setSupportMiaActionBar(miaActionBar);
        setCustomActionBar();
    }

    private void initVideo(View view) {
        mPauseBtn = (ImageView) view.findViewById(R.id.pause_btn);
        mPreVideo = (ImageView) view.findViewById(R.id.pre_video_frame);

        // mVideoViewContainer is non-null only if initVideo ran before on this instance, for
        // example when the view is rebuilt from the back stack. In that case the old VideoView is
        // removed first.
        if (mVideoViewContainer != null) {
            mVideoViewContainer.removeAllViews();
        }

        mVideoViewContainer = (RelativeLayout) view.findViewById(R.id.video_view_container);

        // The VideoView is created in code with the application context and added to the
        // container, so it is not part of the inflated layout.
        mVideoView = new VideoView(mContext.getApplicationContext());
        mVideoViewContainer.addView(mVideoView);

        //设置居中显示
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(layoutParams);

        String uriPath = "android.resource://" + getContext().getPackageName() + "/" + R.raw.netconfig_spk_on_video;
        mVideoView.setVideoURI(Uri.parse(uriPath));

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成显示播放按钮和封面
                mPauseBtn.setVisibility(View.VISIBLE);
                mPreVideo.setVisibility(View.VISIBLE);
                // Resetting to -1 stops onResume from seeking into a video that has already
                // finished.
                playPosition = -1;
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {

                // Once the media is prepared, this listener hides the cover frame when the first
                // video frame renders. It returns true only for that event.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mPreVideo.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });

            }

        });

        mPauseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping starts playback only when the video is not already playing, and it hides
                // the button and the cover at once.
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                    mPauseBtn.setVisibility(View.GONE);
                    mPreVideo.setVisibility(View.GONE);
                }
            }
        });

        // Playback starts automatically when the view is created. VideoView waits until the media
        // is prepared before starting, and the cover stays visible until rendering begins.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
            mPauseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A value of -1 means no saved position. onPause saves a position only while the video is
     * playing, and completion clears it.
     */
    private int playPosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        if (playPosition != -1) {
            // This only seeks and does not resume playback, so the video stays paused with the
            // play button visible. Example: paused at 4200 ms, playPosition becomes 4200, and on
            // resume the video seeks to 4200 ms and waits for a tap.
            mVideoView.seekTo(playPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the video is not playing, playPosition keeps its previous value.
        if (mVideoView.isPlaying()) {
            playPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mPauseBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listeners after stopping keeps completion and prepare callbacks from
        // reaching views of the destroyed layout.
        mVideoView.stopPlayback();
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnPreparedListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The VideoView is removed from its container and the reference is dropped, so onResume
        // and onPause must not run on this instance afterwards.
        mVideoViewContainer.removeAllViews();
        mVideoView = null;
    }

    @Override
    public boolean onBackPressed() {
        // Back is never consumed here, so ConfigureNetActivity finishes.
        return false;
    }

    private void setCustomActionBar() {
        miaActionBar.setBackEnabled(true);
        miaActionBar.setTitle(R.string.config_wifi_ready_title);
    }

}
