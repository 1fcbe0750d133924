/*
 * Lets the user rename an existing voiceprint. The old nickname comes in through the arguments,
 * and the VPSpec must be supplied through setVpSpec before Save is tapped, because its ssid goes
 * into the request. Save is enabled only while the trimmed input is non-empty and differs from the
 * old name. The result comes back asynchronously as a ModifyVoiceNicknameEvent on the main thread.
 * On success the new name is written into vpSpec, reported, and the screen pops; on failure the
 * server message appears in the tip view.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyVoiceNicknameEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;

import jce.mia.VPSpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NickNameFragment extends BackHandleFragment {

    /**
     * Argument key that newInstance writes the old nickname under and onCreate reads back.
     */
    private static final String NICK_NAME_KEY = "NICK_NAME_KEY";

    /**
     * Old nickname. It is compared against the input to gate Save, sent as the old name in the
     * modify request and used as voice_name in the report.
     */
    private String nickName;

    private EditText nickNameInput;

    private MiaActionBar miaActionBar;

    private TextView tipView;

    /**
     * Record being renamed. Its ssid identifies it in the request and its vid.nickname is
     * overwritten on success; it stays null until setVpSpec is called.
     */
    private VPSpec vpSpec;

    public static NickNameFragment newInstance(String nickName) {
        NickNameFragment fragment = new NickNameFragment();
        Bundle args = new Bundle();
        args.putString(NICK_NAME_KEY, nickName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setVpSpec(VPSpec vpSpec) {
        this.vpSpec = vpSpec;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nickName = getArguments().getString(NICK_NAME_KEY);
        }
        isShowSmartBar = false;
    }

    @Override
    public String getReportPageName() {
        return "voice_editname";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nick_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered only after initView so the handler always finds its views; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaActionBar = view.findViewById(R.id.mia_action_bar);
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager.popBackStackImmediate();
            }
        });
        miaActionBar.setRightButtonText(getString(R.string.save));
        // Save starts disabled. Setting the old name into the input below fires onTextChanged with
        // equal text, so it stays disabled until the user actually edits.
        miaActionBar.setRightButtonClickable(false);
        miaActionBar.setRightButtonTextColor(getResources().getColor(R.color.blue));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field, so the old name is reached through
                // NickNameFragment.this.nickName.
                String nickName = nickNameInput.getText().toString().trim();
                // If the check rejects the name, the error tip turns error-coloured and no request
                // is sent.
                if (!StringUtils.isChineseFilter(nickName)) {
                    tipView.setText(R.string.nick_name_chinese_error_tip);
                    tipView.setTextColor(mContext.getResources().getColor(R.color.error_color));
                    return;
                }
                // Sends old name, new name and ssid; the outcome arrives later in
                // onModifyVoiceNicknameEvent.
                VoicePrintManager.getSingleton().modifyVoiceNickname(NickNameFragment.this.nickName, nickName, vpSpec.ssid);

            }
        });

        nickNameInput = view.findViewById(R.id.nick_name_input);
        nickNameInput.setText(nickName);
        tipView = view.findViewById(R.id.content_tip);
        nickNameInput.addTextChangedListener(textWatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyVoiceNicknameEvent(ModifyVoiceNicknameEvent event) {
        // Only errorCode 0 counts as success; any other code keeps the screen open so the user can
        // retry.
        if (event.errorCode == 0) {
            reportModified();
            // Writes into the shared VPSpec object so any holder of the same reference sees the
            // new name after the pop.
            vpSpec.vid.nickname = event.nickName;
            fragmentManager.popBackStackImmediate();
        } else {
            // An empty error message shows nothing and leaves the previous tip text in place.
            if (!TextUtils.isEmpty(event.errorMsg)) {
                tipView.setText(event.errorMsg);
                tipView.setTextColor(mContext.getResources().getColor(R.color.error_color));
            }
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example with old name "Dad": " Dad " trims to "Dad" and disables Save, "Dad2"
            // enables it, and empty input disables it. Whitespace-only input is not empty and
            // trims to "", which differs, so Save is enabled.
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().trim().equals(nickName)) {
                    miaActionBar.setRightButtonClickable(false);
                } else {
                    miaActionBar.setRightButtonClickable(true);
                }

            } else {
                miaActionBar.setRightButtonClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sends a success event carrying the current voiceprint count and the nickName field.
     */
    private void reportModified() {
        ReportParams reportParams = new ReportParams("click_editvoice_name_success");
        reportParams.add("voicenumber", ReportHelper.getVoicePrintListSize());
        reportParams.add("voice_name", nickName);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

}
