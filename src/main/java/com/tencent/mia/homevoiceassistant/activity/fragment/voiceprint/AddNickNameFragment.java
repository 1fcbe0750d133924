/*
 * First step of adding a voiceprint: the user types a nickname and taps next, which asks
 * VoicePrintManager to start enrollment for the given owner. The fragment listens on EventBus from
 * onViewCreated until onDestroyView. A failed launch event shows its message in the tip view. Step
 * 101 opens FirstVoicePrintFragment with the same owner and the trimmed nickname. Cancel pops the
 * fragment and reports the quit with whatever was typed.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import android.app.Activity;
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
import com.tencent.mia.homevoiceassistant.eventbus.LaunchVoiceEnrollmentEvent;
import com.tencent.mia.homevoiceassistant.eventbus.VoiceEnrollmentStepEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.SoftKeyboardUtils;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 增加声纹 - 填写昵称
 */
public class AddNickNameFragment extends BackHandleFragment {

    private static final String TAG = AddNickNameFragment.class.getSimpleName();

    /**
     * Bundle key that newInstance writes the owner under and onCreate reads it back from.
     */
    private static final String OWNER_KEY = "OWNER_KEY";

    private MiaActionBar miaActionBar;
    private EditText mNickNameInput;
    private TextView errorTip;
    private TextView nextBtn;

    /**
     * Read from the arguments and passed unchanged both to enrollment and to the next fragment. It
     * stays null if no arguments were set.
     */
    private String owner;

    public static AddNickNameFragment newInstance(String owner) {
        AddNickNameFragment addNickNameFragment = new AddNickNameFragment();
        Bundle args = new Bundle();
        args.putString(OWNER_KEY, owner);
        addNickNameFragment.setArguments(args);
        return addNickNameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            owner = getArguments().getString(OWNER_KEY);
        }
        isShowSmartBar = false;
    }

    @Override
    public String getReportPageName() {
        return "voice_add";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_nick_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered after initView, so the handlers below only run once the views they update
        // exist. It is paired with unregister in onDestroyView, so a recreated view registers once
        // again.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        mNickNameInput = (EditText) view.findViewById(R.id.input_nick_name);
        mNickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled for any non-empty text, even spaces only. The click handler
                // trims the text, so a name of only spaces reaches the Chinese check as an empty
                // string.
                if (TextUtils.isEmpty(s)) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        errorTip = (TextView) view.findViewById(R.id.error_tip);
        nextBtn = (TextView) view.findViewById(R.id.next);
        // Starts disabled because the field is empty when the view is created.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = mNickNameInput.getText().toString().trim();
                // The online and speaker-mute checks run before any name check. If either returns
                // false, the handler stops here and nothing else happens.
                if (!StatusManager.getSingleton().checkOnline((Activity) mContext) || !StatusManager.getSingleton().checkSpeakerMute(mContext)) {
                    return;
                }
                // A rejected name shows the Chinese-only error in the tip view in the error
                // colour, and enrollment is not started.
                if (!StringUtils.isChineseFilter(nickName)) {
                    setErrorTip(R.string.nick_name_chinese_error_tip);
                    return;
                }
                SoftKeyboardUtils.hideSoftKeyboard(mContext, mNickNameInput);
                // The handler does not wait for a result here. The fragment moves on only through
                // the events handled below.
                VoicePrintManager.getSingleton().launchVoiceEnrollment(owner, nickName);
            }
        });
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager.popBackStackImmediate();
                // The quit report uses the raw, untrimmed text, read after the fragment has been
                // popped.
                ReportHelper.reportAddVoicePrintQuit(mNickNameInput.getText().toString());
            }
        });
    }

    private void setErrorTip(int errorResID) {
        errorTip.setText(errorResID);
        errorTip.setTextColor(mContext.getResources().getColor(R.color.error_color));
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the tip view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchVoiceEnrollmentEvent(LaunchVoiceEnrollmentEvent launchVoiceEnrollmentEvent) {
        // Both a nonzero code and a non-empty message are needed. A failure without a message
        // leaves the tip as it was.
        if (launchVoiceEnrollmentEvent.errorCode != 0 && !TextUtils.isEmpty(launchVoiceEnrollmentEvent.errorMsg)) {
            errorTip.setText(launchVoiceEnrollmentEvent.errorMsg);
            errorTip.setTextColor(mContext.getResources().getColor(R.color.error_color));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceEnrollmentStepEvent(VoiceEnrollmentStepEvent voiceEnrollmentStepEvent) {

        Log.d(TAG, "event.step = " + voiceEnrollmentStepEvent.step + " event.tts = " + voiceEnrollmentStepEvent.tts);

        // 进入第一次录音
        if (voiceEnrollmentStepEvent.step == 101) {
            // The name is read from the field again and trimmed the same way as on click, so it
            // matches what was sent unless the text was edited in between.
            String kidName = mNickNameInput.getText().toString().trim();
            // The empty title makes FirstVoicePrintFragment keep its layout title and use the
            // "continue adding" wording in its exit dialog.
            FirstVoicePrintFragment addVoicePrintFragment = FirstVoicePrintFragment.newInstance(owner, kidName, "");
            // Uses the fragmentManager and container fields of the base fragment.
            addVoicePrintFragment.attach(fragmentManager, container);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
