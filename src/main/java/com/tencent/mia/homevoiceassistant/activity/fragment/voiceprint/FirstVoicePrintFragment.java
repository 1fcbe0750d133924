/*
 * Screen shown while the first voiceprint sample is recorded. It gets owner, nickname, title and a
 * re-record flag as arguments, shows a tip with the quiet-surroundings phrase in bold, and listens
 * for VoiceEnrollmentStepEvent while its view exists. Step 1 opens SecondVoicePrintFragment with
 * the nickname and the event's tts text. Step -1 shows a single error dialog. Cancelling, or
 * confirming that error, cancels the enrollment request for the nickname and pops back to
 * VoicePrintListFragment. The title sets both the action bar title and the wording of the exit
 * dialog.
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
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.eventbus.VoiceEnrollmentStepEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 增加声纹 - 第一次进入录音
 */
public class FirstVoicePrintFragment extends BackHandleFragment {

    private static final String TAG = FirstVoicePrintFragment.class.getSimpleName();

    private static final String OWNER_KEY = "OWNER_KEY";
    private static final String NICK_NAME_KEY = "NICK_NAME_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String RERECORD_KEY = "rerecord";

    private MiaActionBar miaActionBar;
    private TextView voicePrintTip;

    private String owner;
    private String nickName;
    private String title;
    /**
     * False when no arguments were given. It only changes the page name used for reporting.
     */
    private boolean rerecord = false;
    /**
     * Kept so that repeated failure events show at most one error dialog. It is reset to null when
     * the user confirms that dialog.
     */
    private MiaDialog miaErrorDialog;

    public static FirstVoicePrintFragment newInstance(String owner, String nickName, String title) {
        // The three-argument form is the add path, with re-record off.
        return newInstance(owner, nickName, title, false);
    }

    public static FirstVoicePrintFragment newInstance(String owner, String nickName, String title, boolean rerecord) {
        FirstVoicePrintFragment firstVoicePrintFragment = new FirstVoicePrintFragment();
        Bundle args = new Bundle();
        args.putString(OWNER_KEY, owner);
        args.putString(NICK_NAME_KEY, nickName);
        args.putString(TITLE_KEY, title);
        args.putBoolean(RERECORD_KEY, rerecord);
        firstVoicePrintFragment.setArguments(args);
        return firstVoicePrintFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            owner = getArguments().getString(OWNER_KEY);
            nickName = getArguments().getString(NICK_NAME_KEY);
            title = getArguments().getString(TITLE_KEY);
            rerecord = getArguments().getBoolean(RERECORD_KEY);
        }
        isShowSmartBar = false;
    }

    @Override
    public String getReportPageName() {
        // Only the re-record path reports a page name; the add path returns null.
        return rerecord ? "voice_retake" : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_voice_print, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voicePrintTip = (TextView) view.findViewById(R.id.add_voice_print_tip);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);

        // An empty title keeps the title set by the layout. AddNickNameFragment passes "", so the
        // add path skips this.
        if (!TextUtils.isEmpty(title)) {
            miaActionBar.setTitle(title);
        }

        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title means adding, so the dialog offers to continue adding. Any other
                // title means re-recording, so it offers to continue re-recording.
                if (TextUtils.isEmpty(title)) {
                    exitVoicePrintRecordDialog(R.string.continue_add, R.string.exit_voice_print_record);
                } else {
                    exitVoicePrintRecordDialog(R.string.continue_rerecord, R.string.exit_voice_print_record);
                }

            }
        });

        String tip = "请确保周围安静，\n并按照音箱提示录制声纹。";
        //“周围安静”加粗
        SpannableString spanString = new SpannableString(tip);
        //set the style of the span
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The span covers characters 3 to 6, since the end index 7 is exclusive. These indices
        // must move if the tip text changes. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge from turning bold.
        spanString.setSpan(span, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voicePrintTip.setText(spanString);

        // Registered only after the views are set up. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceEnrollmentStepEvent(VoiceEnrollmentStepEvent voiceEnrollmentStepEvent) {

        Log.d(TAG, "event.step = " + voiceEnrollmentStepEvent.step + " event.tts = " + voiceEnrollmentStepEvent.tts);

        if (voiceEnrollmentStepEvent.step == 1) {

            SecondVoicePrintFragment secondVoicePrintFragment;

            // The event's tts text and the nickname are passed on; owner and title are not.
            secondVoicePrintFragment = SecondVoicePrintFragment.newInstance(1, nickName, voiceEnrollmentStepEvent.tts);
            secondVoicePrintFragment.attach(fragmentManager, container);

        } else if (voiceEnrollmentStepEvent.step == -1) {

            // Step -1 means the recording failed. The event's tts text is used as the dialog
            // message.
            voicePrintRecordFailDialog(voiceEnrollmentStepEvent.tts);

        }
    }

    private void exitVoicePrintRecordDialog(int continueRes, int tipRes) {
        // The left button exits and the right button continues. Which continue text is shown
        // depends on the caller.
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext).content(tipRes).
                leftButton(R.string.exit).rightButton(continueRes).build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePrintManager.getSingleton().cancelVoiceEnrollmentReq(nickName);
                // Flag 0 pops down to the VoicePrintListFragment entry but not past it, so the
                // list is shown again. This needs the list to be on the back stack under its
                // canonical class name. If it is not, nothing is popped.
                fragmentManager.popBackStackImmediate(VoicePrintListFragment.class.getCanonicalName(), 0);
                ReportHelper.reportAddVoicePrintQuit(nickName);
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue only closes the dialog; enrollment is not touched.
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    private void voicePrintRecordFailDialog(String failMsg) {
        // A dialog that is already showing is kept, so further -1 events are ignored until it is
        // confirmed.
        if (miaErrorDialog == null) {
            miaErrorDialog = new MiaDialog.Builder(mContext).content(failMsg).leftButton(R.string.sure).build();
            miaErrorDialog.leftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoicePrintManager.getSingleton().cancelVoiceEnrollmentReq(nickName);
                    fragmentManager.popBackStackImmediate(VoicePrintListFragment.class.getCanonicalName(), 0);
                    miaErrorDialog.dismiss();
                    // Cleared after dismissing so a later failure can build a new dialog. It has
                    // only one button, so confirming is the only way out through its buttons.
                    miaErrorDialog = null;
                }
            });
            miaErrorDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
