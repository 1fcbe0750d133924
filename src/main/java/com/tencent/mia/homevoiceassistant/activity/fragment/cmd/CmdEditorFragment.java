/*
 * Edits the text of one custom command's question (ask) or answer and checks it before handing it
 * back. onCreate reads the arguments that newInstance stored and derives maxLen from CmdManager's
 * config. onViewCreated then sets up the action bar, picks the ask or answer EditText, installs
 * input filters and the text watcher, and registers on EventBus. Save either returns early, for
 * unchanged text or a duplicate ask, or calls CmdManager.checkText, whose reply arrives as a
 * CmdCheckEvent on the main thread. checkResult is shared by the save handler, the watcher and
 * onEvent, and records whether a warning is showing in place of the default notes.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdCheckEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdEditorOKEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.ITextWatcher;
import com.tencent.mia.homevoiceassistant.interfaceImpl.InputLengthFilter;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CmdEditorFragment extends BackHandleFragment {
    private static final String TAG = CmdEditorFragment.class.getSimpleName();

    public static final int TYPE_ASK = 1;
    public static final int TYPE_ANSWER = 2;

    private static final String ID = "id";
    private static final String IS_ASK = "is_ask";
    private static final String TEXT = "text";
    private static final String ASK_LIST = "ask_list";
    private long id = 0;
    private boolean isAsk;
    private String text;
    private List<String> asks;
    private EditText editText;

    private MiaActionBar miaActionBar;

    private View noteSupportLayout;
    private View noteFontNumLayout;
    private View notePunctuationLayout;
    private TextView noteSupportTextView;
    private TextView noteFontNumTextView;
    private TextView noteWarning;

    /**
     * False while a warning from a failed check is shown; the watcher uses it to bring back the
     * default notes once the user edits the text.
     */
    private boolean checkResult = true;

    public static CmdEditorFragment newInstance(long id, String text, boolean isAsk, ArrayList<String> asks) {
        CmdEditorFragment fragment = new CmdEditorFragment();
        Bundle bundle = new Bundle();
        // Only a positive id is stored, and getLong returns 0 for a missing key, so a new command
        // keeps id 0.
        if (id > 0) {
            bundle.putLong(ID, id);
        }
        bundle.putBoolean(IS_ASK, isAsk);
        bundle.putString(TEXT, text);
        if (asks != null) {
            bundle.putSerializable(ASK_LIST, asks);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong(ID);
            isAsk = bundle.getBoolean(IS_ASK);
            text = bundle.getString(TEXT);
            // The list goes in through putSerializable, so it comes back as Object and is cast
            // only when it is an ArrayList.
            Object o = bundle.getSerializable(ASK_LIST);
            if (o != null && o instanceof ArrayList) {
                asks = (ArrayList<String>) o;
            }
        }
        CmdManager.Config config = CmdManager.getInstance().getConfig();
        // Twice the configured limit for the chosen kind; e.g. questMaxLen 10 gives maxLen 20, so
        // asks are capped at 10 characters and the notes show 10.
        maxLen = ((isAsk ? config.questMaxLen : config.answerMaxLen) * 2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmd_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so CmdCheckEvent reaches this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);

        // Empty incoming text means a new entry, so the title says add rather than edit.
        if (TextUtils.isEmpty(text)) {
            miaActionBar.setTitle(getString(isAsk ? R.string.cmd_add_ask : R.string.cmd_add_answer));
        } else {
            miaActionBar.setTitle(getString(isAsk ? R.string.cmd_edit_ask : R.string.cmd_edit_answer));
        }
        miaActionBar.setLeftButtonText(getText(R.string.cancel));
        miaActionBar.setRightButtonText(getText(R.string.save));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = editText.getText().toString();
                Log.v(TAG, "save txt =" + txt);

                // Saving existing text unchanged skips the server check and just leaves the
                // screen.
                if (!TextUtils.isEmpty(text) && TextUtils.equals(text, txt)) {
                    getActivity().onBackPressed();
                    forceSoftKeyboard();
                    return;
                }


                // An ask already in the asks list is rejected here, without a call to CmdManager.
                if (isAsk && asks != null && asks.contains(txt)) {
                    checkResult = false;
                    showWarningNote("说法已被使用，换一个试试吧");
                    return;
                }

                // The save button stays hidden behind the progress indicator until onEvent
                // receives the check result.
                miaActionBar.setProgressVisible(true);
                miaActionBar.setRightButtonVisibility(false);
                CmdManager.getInstance().checkText(id, isAsk ? TYPE_ASK : TYPE_ANSWER, txt);
                forceSoftKeyboard();
            }
        });
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
                forceSoftKeyboard();
            }
        });
        noteWarning = (TextView) view.findViewById(R.id.note_warning);
        noteSupportLayout = view.findViewById(R.id.note_support_layout);
        noteFontNumLayout = view.findViewById(R.id.note_font_num_layout);
        notePunctuationLayout = view.findViewById(R.id.note_punctuation_layout);
        noteSupportTextView = (TextView) view.findViewById(R.id.note_support_tv);
        noteFontNumTextView = (TextView) view.findViewById(R.id.note_font_num_tv);
        editText = (EditText) view.findViewById(isAsk ? R.id.ask : R.id.answer);
        showDefaultDefaultNote();
        editText.setText(text);
        editText.setVisibility(View.VISIBLE);
        // Added after setText, so filling in the initial text does not run the watcher.
        editText.addTextChangedListener(textWatcher);
        editText.setSingleLine(isAsk);
        editText.requestFocus();
        if (isAsk) {
            // Asks go through filter and are capped at maxLen / 2 characters. Answers use
            // InputLengthFilter with the full maxLen.
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLen / 2)});
        } else {
            editText.setFilters(new InputFilter[]{new InputLengthFilter(maxLen)});
        }

        // Save starts enabled only when existing text is being edited; after that the watcher sets
        // it.
        miaActionBar.setRightButtonEnabled(!TextUtils.isEmpty(text));
        // The keyboard opens after 500 ms, and only if the fragment is still attached to an
        // activity by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = getActivity();
                if (context != null) {
                    forceOpenSoftKeyboard(context);
                }
            }
        }, 500);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        editText.removeTextChangedListener(textWatcher);
    }

    private void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Hides the soft keyboard for the edit field's window; runs after leaving the screen or
     * submitting.
     */
    private void forceSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private int maxLen = 0;

    private TextWatcher textWatcher = new ITextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String tmp = editable.toString();
            // Keeps at most maxLen characters; e.g. with maxLen 20, a 23-character paste becomes
            // its first 20.
            if (editable.toString().length() > maxLen) {
                tmp = editable.toString().substring(0, maxLen);
            }
            Log.v(TAG, "text = " + text);
            // After a failed check, any change away from the original text replaces the warning
            // with the default notes.
            if (!checkResult && !TextUtils.equals(tmp, text)) {
                checkResult = true;
                showDefaultDefaultNote();
            }
            if (editable.toString().length() > maxLen) {
                // setText runs this watcher again with the shortened text, which then passes the
                // length check; the cursor moves to the end of the kept text.
                editText.setText(tmp);
                editText.setSelection(maxLen);
            }
            // Save is enabled only while the kept text is non-empty.
            miaActionBar.setRightButtonEnabled(!TextUtils.isEmpty(tmp));
        }
    };


    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If any inserted character fails StringUtils.isChineseFilter, the empty string
            // rejects the whole insertion. Otherwise null keeps it unchanged, as the InputFilter
            // contract defines.
            for (int i = start; i < end; i++) {
                String checkResult = String.valueOf(source.charAt(i));
                if (!StringUtils.isChineseFilter(checkResult)) {
                    return "";
                }
            }
            return null;
        }
    };


    private void showDefaultDefaultNote() {
        noteWarning.setVisibility(View.GONE);
        noteSupportLayout.setVisibility(View.VISIBLE);
        noteFontNumLayout.setVisibility(View.VISIBLE);
        notePunctuationLayout.setVisibility(isAsk ? View.GONE : View.VISIBLE);
        noteSupportTextView.setText(isAsk ? R.string.cmd_text_length_note_ask_support : R.string.cmd_text_length_note_answer_support);
        // Asks show the single limit maxLen / 2. Answers show both maxLen / 2 and maxLen, the
        // second being the limit given to InputLengthFilter.
        noteFontNumTextView.setText(isAsk ? getString(R.string.cmd_text_length_note_ask, maxLen / 2) : getString(R.string.cmd_text_length_note_answer, maxLen / 2, maxLen));
    }

    /**
     * Hides every hint layout, so only the warning text stays visible.
     */
    private void showWarningNote(String warningTxt) {
        noteWarning.setText(warningTxt);
        noteWarning.setVisibility(View.VISIBLE);
        noteSupportLayout.setVisibility(View.GONE);
        noteFontNumLayout.setVisibility(View.GONE);
        notePunctuationLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdCheckEvent event) {
        miaActionBar.setProgressVisible(false);
        miaActionBar.setRightButtonVisibility(true);
        // ret 0 means the text passed. The original and new text go out as a sticky
        // CmdEditorOKEvent, so a subscriber that registers after this screen closes still receives
        // it. ret 1 or 2 shows the event's note as a warning. Any other value shows a network
        // toast and keeps the text so the user can retry.
        if (event.ret == 0) {
            checkResult = true;
            EventBus.getDefault().postSticky(new CmdEditorOKEvent(text, editText.getText().toString()));
            getActivity().onBackPressed();
        } else if (event.ret == 1 || event.ret == 2) {
            checkResult = false;
            showWarningNote(event.note);
        } else {
            MiaToast.show(getContext(), "网络有点问题，稍后试试吧");
        }
    }


    @Override
    public String getReportPageName() {
        // The page name depends on the kind (q or tts) and on whether the incoming text was empty
        // (add) or not (edit).
        if (isAsk) {
            return TextUtils.isEmpty(text) ? "add_q" : "edit_q";
        } else {
            return TextUtils.isEmpty(text) ? "add_tts" : "edit_tts";
        }
    }
}
