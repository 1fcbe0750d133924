/*
 * Shows one step of voiceprint enrollment, with a separate fragment instance for each step built
 * from a step number, the nickname and an eight-character prompt. While its view exists it listens
 * for VoiceEnrollmentStepEvent. A higher step attaches a new instance for that step, step 0 shows
 * the success animation, posts a list refresh and returns to the VoicePrintListFragment entry
 * after two seconds, and step -1 opens an error dialog. Cancelling, or confirming the error,
 * cancels enrollment through VoicePrintManager and pops back to the list. isRecordSuccess lets
 * onResume reschedule the return if the app was in the background when the delayed task ran.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.eventbus.GetVoicePrintListDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.VoiceEnrollmentStepEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaHookView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondVoicePrintFragment extends BackHandleFragment {

    /**
     * Set once success is shown. The delayed runnable skips the pop while backgrounded, and this
     * flag lets onResume schedule it again.
     */
    private boolean isRecordSuccess = false;

    private static final String STEP_KEY = "STEP_KEY";

    private static final String NICK_NAME_KEY = "NICK_NAME_KEY";

    private static final String TIP_VOICE = "TIP_VOICE";

    public static final String TAG = SecondVoicePrintFragment.class.getSimpleName();

    /**
     * Step numbers 1 to 3 pick the tip text. Event step values 0 (success) and -1 (failure) are
     * handled separately in onVoiceEnrollmentStepEvent.
     */
    public static final int STEP_FIRST = 1;

    public static final int STEP_SECOND = 2;

    public static final int STEP_THIRD = 3;

    private String nickName;

    /**
     * onCreate overwrites this from the arguments. A missing key yields 0 from Bundle.getInt,
     * which switchStep treats like the first step.
     */
    private int step = STEP_FIRST;

    private String voiceTip;

    private MiaActionBar miaActionBar;

    private TextView recordVoicePrintTip;

    private TextView leftFirstView;

    private TextView leftSecondView;

    private TextView leftThirdView;

    private TextView leftFourthView;

    private TextView rightFirstView;

    private TextView rightSecondView;

    private TextView rightThirdView;

    private TextView rightFourthView;

    private LinearLayout contentContainer;

    private MiaHookView miaHookView;

    private TextView successTip;

    private MiaDialog miaErrorDialog;

    /**
     * Run through finishRecord. Popping with the list fragment's name and flags 0 removes
     * everything above that back-stack entry and keeps the entry itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "App.forground = " + App.forground);
            // Only return to the list while the app is in the foreground
            if (App.forground) {
                fragmentManager.popBackStackImmediate(VoicePrintListFragment.class.getCanonicalName(), 0);
            }
        }
    };

    public static SecondVoicePrintFragment newInstance(int step, String nickName, String tips) {
        SecondVoicePrintFragment fragment = new SecondVoicePrintFragment();
        Bundle args = new Bundle();
        args.putInt(STEP_KEY, step);
        args.putString(NICK_NAME_KEY, nickName);
        args.putString(TIP_VOICE, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            step = getArguments().getInt(STEP_KEY);
            nickName = getArguments().getString(NICK_NAME_KEY);
            voiceTip = getArguments().getString(TIP_VOICE);
        }
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second_voice_print, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        switchStep();
        // Registered after the views and tip are ready, so events always find their views;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: success arrives while the app is backgrounded, and the runnable fires after
        // 2000 ms without popping. On return the flag is still true, so the pop is scheduled
        // again.
        if (isRecordSuccess) {
            finishRecord();
        }
    }

    private void initView(View view) {
        miaActionBar = view.findViewById(R.id.mia_action_bar);
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitVoicePrintRecordDialog(R.string.continue_add, R.string.exit_voice_print_record);
            }
        });
        // The title string is formatted with the step number, so step 2 shows its own title.
        miaActionBar.setTitle(getString(R.string.record_voice_print_step_title, step));

        contentContainer = view.findViewById(R.id.content_container);

        recordVoicePrintTip = view.findViewById(R.id.record_voice_print_tip);
        leftFirstView = view.findViewById(R.id.left_first_view);
        leftSecondView = view.findViewById(R.id.left_second_view);
        leftThirdView = view.findViewById(R.id.left_third_view);
        leftFourthView = view.findViewById(R.id.left_fourth_view);

        rightFirstView = view.findViewById(R.id.right_first_view);
        rightSecondView = view.findViewById(R.id.right_second_view);
        rightThirdView = view.findViewById(R.id.right_third_view);
        rightFourthView = view.findViewById(R.id.right_fourth_view);

        miaHookView = view.findViewById(R.id.mia_hook_view);
        successTip = view.findViewById(R.id.save_tip);
        // The prompt must have at least eight characters; shorter or null prompts leave the
        // layout's text untouched. For "ABCDEFGH", A to D fill the left column and E to H the
        // right, one character per view, and any characters beyond the eighth are ignored.
        if (!TextUtils.isEmpty(voiceTip) && voiceTip.length() >= 8) {
            leftFirstView.setText(voiceTip.substring(0, 1));
            leftSecondView.setText(voiceTip.substring(1, 2));
            leftThirdView.setText(voiceTip.substring(2, 3));
            leftFourthView.setText(voiceTip.substring(3, 4));

            rightFirstView.setText(voiceTip.substring(4, 5));
            rightSecondView.setText(voiceTip.substring(5, 6));
            rightThirdView.setText(voiceTip.substring(6, 7));
            rightFourthView.setText(voiceTip.substring(7, 8));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceEnrollmentStepEvent(VoiceEnrollmentStepEvent event) {
        Log.d(TAG, "event.step = " + event.step + " event.tts = " + event.tts);
        // Only a step higher than this screen's creates a new screen, so repeated or older step
        // events are ignored. Steps 0 and -1 are never above 1 to 3, so they fall through to the
        // checks below.
        if (event.step > step) {
            SecondVoicePrintFragment fragment = newInstance(event.step, nickName, event.tts);
            fragment.attach(fragmentManager, container);
        } else if (event.step == 0) {
            showRecordSuccess();
            reportAdded();
        } else if (event.step == -1) {
            voicePrintRecordFailDialog(event.tts);
        }
    }


    private void switchStep() {
        // Any step outside 1 to 3 falls back to the first-step tip.
        switch (step) {
            case STEP_FIRST:
                showFirstStep();
                break;
            case STEP_SECOND:
                showSecondStep();
                break;
            case STEP_THIRD:
                showThirdStep();
                break;
            default:
                showFirstStep();
                break;
        }
    }

    private void showFirstStep( ) {
        SpannableString ss = new SpannableString(getString(R.string.record_voice_print_first_tip));
        // The span offsets are character indexes into the string resource; here characters 5 and 6
        // are bolded because the end is exclusive. Editing the string text needs matching offsets,
        // and a string shorter than the end index makes setSpan throw.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordVoicePrintTip.setText(ss);
    }

    private void showSecondStep( ) {
        SpannableString ss = new SpannableString(getString(R.string.record_voice_print_second_tip));
        ss.setSpan(new StyleSpan(Typeface.BOLD), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordVoicePrintTip.setText(ss);
    }

    private void showThirdStep( ) {
        SpannableString ss = new SpannableString(getString(R.string.record_voice_print_third_tip));
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordVoicePrintTip.setText(ss);
    }

    private void showRecordSuccess() {
        recordVoicePrintTip.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        miaHookView.setVisibility(View.VISIBLE);
        successTip.setVisibility(View.VISIBLE);

        miaHookView.startAnim();

        isRecordSuccess = true;
        // Posted sticky so a list subscriber that registers after this post still receives the
        // refresh request.
        EventBus.getDefault().postSticky(new GetVoicePrintListDataEvent());

        finishRecord();
    }
    private void finishRecord() {
        // Delays the return to the list by 2000 ms so the success animation can play;
        // onDestroyView removes the pending task.
        TaskExcutor.executeOnUiThread(runnable, 2000);
    }



    /**
     * The first argument sets the right (stay) button text and the second the message; the left
     * button always exits.
     */
    private void exitVoicePrintRecordDialog(int rightTipRes, int tipRes) {
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
                .content(tipRes)
                .leftButton(R.string.exit)
                .rightButton(rightTipRes).build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the enrollment before leaving, so nothing keeps running for a screen
                // that is gone, and then reports the quit.
                VoicePrintManager.getSingleton().cancelVoiceEnrollmentReq(nickName);
                fragmentManager.popBackStackImmediate(VoicePrintListFragment.class.getCanonicalName(), 0);
                ReportHelper.reportAddVoicePrintQuit(nickName);
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    private void voicePrintRecordFailDialog(String tipString) {
        // The null check shows at most one error dialog. The field is cleared only when the user
        // confirms, so further -1 events while it is open are ignored.
        if (miaErrorDialog == null) {
            miaErrorDialog = new MiaDialog.Builder(mContext)
                    .content(tipString)
                    .leftButton(R.string.sure).build();
            miaErrorDialog.leftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoicePrintManager.getSingleton().cancelVoiceEnrollmentReq(nickName);
                    fragmentManager.popBackStackImmediate(VoicePrintListFragment.class.getCanonicalName(), 0);
                    miaErrorDialog.dismiss();
                    miaErrorDialog = null;
                }
            });
            miaErrorDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending return task so it cannot pop the back stack after this view is
        // destroyed.
        TaskExcutor.removeTask(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Sends the add-success event with the current voiceprint count and the enrolled nickname.
     */
    private void reportAdded() {
        ReportParams reportParams = new ReportParams("click_addvoice_success");
        reportParams.add("voicenumber", ReportHelper.getVoicePrintListSize());
        reportParams.add("voice_name", nickName);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
