/*
 * Edits the text of one notebook entry. newInstance stores the entry through setData before the
 * view is created. initView fills the editor, marks the entry read, and wires the save button so
 * it is enabled only while the text is non-empty and differs from the stored text. Save sends a
 * modify request for type 5. The result arrives on the main thread as a ModifyReminderEvent,
 * through an EventBus registration held from onViewCreated to onDestroyView. On success the
 * handler copies the new text into the shared entry object and pops back to the list.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.notebook;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyReminderEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.SoftKeyboardUtils;
import com.tencent.mia.widget.MiaToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotebookEditFragment extends BackHandleFragment {
    private static final String TAG = NotebookEditFragment.class.getSimpleName();

    private EditText notebookEdit = null;
    private AgendaVO notebookVO;

    private MiaActionBar miaActionBar;

    /**
     * The entry is kept in a plain field, so it must be set before onViewCreated runs initView.
     */
    public static NotebookEditFragment newInstance(AgendaVO notebook) {
        NotebookEditFragment notebookAddFragment = new NotebookEditFragment();
        notebookAddFragment.setData(notebook);
        return notebookAddFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notebook_edit, container, false);
    }

    public void setData(AgendaVO notebook) {
        this.notebookVO = notebook;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        isShowSmartBar = false;
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        // With no entry, initView returns before finding any views, so the editor, save button and
        // text watcher are never set up.
        if (notebookVO == null)
            return;
        notebookEdit = (EditText) view.findViewById(R.id.editText_notebook);
        notebookEdit.setText(notebookVO.event);
        notebookEdit.setTypeface(Typeface.SANS_SERIF);
        // Opening the editor counts as reading the entry, both in the local object and through
        // readReminder.
        if(notebookVO.read == 0)
        {
            notebookVO.read = 1;
            // reminder type 5 is the notebook
            ReminderDataManager.getSingleton().readReminder(5, notebookVO.id);
        }
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setBackEnabled(true);
        miaActionBar.setRightButtonText("保存");
        // The save button starts disabled and is only enabled by the text watcher below.
        miaActionBar.setRightButtonClickable(false);
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject())) {
                    return;
                }
                // Save proceeds only when the host context is a MainActivity.
                if (mContext instanceof MainActivity) {
                    String content = notebookEdit.getText().toString();
                    // The request object is a fresh AgendaVO carrying only the entry's id and the
                    // new text, not the other fields of the stored entry.
                    AgendaVO reminder = new AgendaVO();
                    reminder.id = notebookVO.id;
                    reminder.event = content;
                    // The button is disabled while the request is pending, which blocks repeat
                    // saves until onModifyReminderEvent enables it again.
                    miaActionBar.setRightButtonClickable(false);
                    ReminderDataManager.getSingleton().modifyReminder(
                            5, reminder.parseTo(reminder), 0);
                    SoftKeyboardUtils.hideSoftKeyboard(mContext, notebookEdit);

                }
            }
        });

        notebookEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String note=notebookEdit.getText().toString();
                // The text is compared with the entry's stored text. Example: if the stored text
                // is "milk", typing "milk" disables save, "milk2" enables it, and clearing the
                // field disables it.
                if (!notebookVO.event.equals(note)&&!TextUtils.isEmpty(note)) {
                    miaActionBar.setRightButtonClickable(true);
                } else {
                    miaActionBar.setRightButtonClickable(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyReminderEvent(ModifyReminderEvent event) {
        // The button is enabled again whatever the result, so a failed save can be retried.
        miaActionBar.setRightButtonClickable(true);
        if (event.errorCode == 0) {
            // On success the returned text is written into the same entry object the list holds,
            // so the list shows the new text on return without a reload.
            notebookVO.event = event.reminder.event;
            fragmentManager.popBackStackImmediate();
        }
        else {
            MiaToast.show(mContext.getApplicationContext(), "修改备忘失败");
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onViewCreated, so no event reaches a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard while backing out of the editor.
        SoftKeyboardUtils.hideSoftKeyboard(mContext, notebookEdit);
        return false;
    }
}
