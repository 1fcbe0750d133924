/*
 * Shows a two-choice mute setting screen and keeps it in step with the mute mode cached in
 * SpeakerConfigManager. On create it draws the cached mode without a toast, or, when that cache is
 * empty, requests the "speaker_mute" item and leaves both choices unselected until a MuteEvent
 * arrives. Tapping an unselected choice shows that choice's spinner and sends its value. Each
 * MuteEvent hides both spinners, redraws the selection with a toast and reports the mode. A tap
 * never selects a choice by itself, because changeMode is the only path that changes selection.
 */
package com.tencent.mia.homevoiceassistant.activity.mute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.MuteEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.widget.MiaToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MuteActivity extends BaseActivity {
    private static final String TAG = MuteActivity.class.getSimpleName();
    private View muteMicrophoneCloseItam;
    private ImageView microphoneCloseMark;
    private View muteCloseAllItem;
    private ImageView closeAllMark;
    private ProgressBar loadingViewAsr;
    private ProgressBar loadingViewAll;
    private TextView muteTextTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mute);

        initView();

        // An empty or null cached mode means no value is known yet, so a fetch is requested
        // instead. A known mode is drawn with isShowToast false, so opening the page shows no
        // toast.
        if (TextUtils.isEmpty(SpeakerConfigManager.getSingleton().muteMode)) {
            SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("speaker_mute");
        } else {
            changeMode(SpeakerConfigManager.getSingleton().muteMode, false);
        }

        // The registration is paired with the unregister in onDestroy. Without that pairing, the
        // bus would keep a reference to a destroyed activity and keep delivering to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("speaker_mute_button_enter");
    }

    @Override
    public String getReportPageName() {
        return "speaker_mute";
    }

    private void initView() {
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setBackEnabled(true);

        muteTextTip = (TextView) this.findViewById(R.id.mute_tip);

        microphoneCloseMark = (ImageView) this.findViewById(R.id.microphone_close_mark);
        closeAllMark = (ImageView) this.findViewById(R.id.close_all_mark);

        muteMicrophoneCloseItam = this.findViewById(R.id.mute_microphone_close);
        loadingViewAsr = (ProgressBar) findViewById(R.id.loading_pb_asr);
        loadingViewAll = (ProgressBar) findViewById(R.id.loading_pb_all);

        muteMicrophoneCloseItam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the item that is already selected sends nothing, which avoids a
                // duplicate request. The item becomes selected only when a MuteEvent comes back,
                // not on tap.
                if (!muteMicrophoneCloseItam.isSelected()) {
                    loadingViewAsr.setVisibility(View.VISIBLE);
                    SpeakerConfigManager.getSingleton().setSpeakerConfigReq("speaker_mute", "2", false);
                }
            }
        });
        muteCloseAllItem = this.findViewById(R.id.mute_close_all);
        muteCloseAllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!muteCloseAllItem.isSelected()) {
                    loadingViewAll.setVisibility(View.VISIBLE);
                    SpeakerConfigManager.getSingleton().setSpeakerConfigReq("speaker_mute", "1", false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches views. Both spinners are hidden no matter which
     * item started the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteEvent muteEvent) {
        loadingViewAsr.setVisibility(View.GONE);
        loadingViewAll.setVisibility(View.GONE);
        changeMode(muteEvent.mode, true);

        report(muteEvent.mode);
    }

    private void report(String muteModel) {
        String modelType = ReportHelper.getMuteModelType(muteModel);
        ReportManager.getInstance().reportEventToBeacon(
                new ReportParams("click_mute_button_switch_mode")
                    .add("mode_type", modelType)
        );

    }

    /**
     * Maps the mode string to a selection: "1" selects the close-all item, "2" selects the
     * microphone item, and any other value, including null, changes nothing. For example, mode "2"
     * with isShowToast true calls muteMicrophoneClose and then shows the microphone toast.
     */
    private void changeMode(String mode, boolean isShowToast) {
        if ("1".equals(mode)) {
            muteCloseAll();
            if (isShowToast) {
                MiaToast.show(getApplicationContext(), R.string.mute_all_close_toast, 0);
            }
        } else if ("2".equals(mode)) {
            muteMicrophoneClose();
            if (isShowToast) {
                MiaToast.show(getApplicationContext(), R.string.mute_microphone_close_toast, 0);
            }
        }
    }

    /**
     * The tip text and mark are updated only when this item was not already selected. The other
     * item is then always cleared, so at most one item is selected at a time.
     */
    private void muteMicrophoneClose() {
        if (!muteMicrophoneCloseItam.isSelected()) {
            muteMicrophoneCloseItam.setSelected(true);
            microphoneCloseMark.setVisibility(View.VISIBLE);
            muteTextTip.setText(R.string.mute_microphone_close_tip);
        }
        muteCloseAllItem.setSelected(false);
        closeAllMark.setVisibility(View.GONE);
    }

    /**
     * Mirror of muteMicrophoneClose for the close-all item.
     */
    private void muteCloseAll() {
        if (!muteCloseAllItem.isSelected()) {
            muteCloseAllItem.setSelected(true);
            closeAllMark.setVisibility(View.VISIBLE);
            muteTextTip.setText(R.string.mute_all_close_tip);
        }
        muteMicrophoneCloseItam.setSelected(false);
        microphoneCloseMark.setVisibility(View.GONE);
    }
}
