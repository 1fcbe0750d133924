/*
 * Shows one custom command's phrases and replies and lets the user add it to their chosen
 * commands. The button moves between add, adding and added. The isAdded flag sets the first state,
 * a CmdManager status check can change it through ChosenCmdStatusEvent, and a click sends the add
 * request. The CmdSaveEvent reply then marks the command added or opens a first-time tutorial, or
 * reverts the button with a toast. EventBus registration spans onViewCreated to onDestroyView, the
 * lifetime of the views the handlers touch.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdStatusChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdSaveEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;

import jce.mia.Custom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能详情页
 */
public class CmdDetailFragment extends BackHandleFragment {

    private Custom custom;
    private boolean isAdded;
    private CmdDetailAdapter cmdDetailAdapter;
    private View add;
    private View adding;
    private View added;
    private RecyclerView recyclerView;

    /**
     * The command and the flag go straight into fields; the argument bundle stays empty.
     */
    public static CmdDetailFragment newInstance(Custom custom, boolean isAdded) {
        Bundle args = new Bundle();
        CmdDetailFragment fragment = new CmdDetailFragment();
        fragment.custom = custom;
        fragment.isAdded = isAdded;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmd_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The views are built before registering, and registering comes before checkIsAdded, so a
        // status reply finds both the subscriber and the buttons in place.
        EventBus.getDefault().register(this);
        if (custom != null) {
            CmdManager.getInstance().checkIsAdded(custom);
        }
    }

    @Override
    public String getReportPageName() {
        return "view_tts";
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdSaveEvent cmdSaveEvent) {
        if (cmdSaveEvent.ret == 0) {
            notifySuccess(cmdSaveEvent.question);
            if (custom != null) {
                CmdUtils.addStatus(custom.sourceId, true);
                EventBus.getDefault().postSticky(new ChosenCmdStatusChangeEvent());
            }
        } else {
            notifyFail(cmdSaveEvent.errorMsg);
        }
    }

    /**
     * Ret values other than 0 and 1 leave the buttons unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChosenCmdStatusEvent event) {
        // 0: not added yet, 1: already added
        if (event.ret == 0) {
            addable();
        } else if (event.ret == 1) {
            added();
        }
    }

    /**
     * Each state method shows exactly one of add, adding and added; addable and added also update
     * isAdded, while adding leaves it as it was.
     */
    private void addable() {
        add.setVisibility(View.VISIBLE);
        adding.setVisibility(View.GONE);
        added.setVisibility(View.GONE);
        isAdded = false;
    }

    private void adding() {
        add.setVisibility(View.GONE);
        adding.setVisibility(View.VISIBLE);
        added.setVisibility(View.GONE);
    }

    private void added() {
        add.setVisibility(View.GONE);
        adding.setVisibility(View.GONE);
        added.setVisibility(View.VISIBLE);
        isAdded = true;
    }

    private void initViews(View view) {
        View addLayout = view.findViewById(R.id.add_layout);
        add = view.findViewById(R.id.add);
        adding = view.findViewById(R.id.adding);
        added = view.findViewById(R.id.added);
        cmdDetailAdapter = new CmdDetailAdapter(getContext());
        cmdDetailAdapter.setData(custom);
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(getContext()));
        recyclerView.setAdapter(cmdDetailAdapter);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing once the command is added or when there is no command.
                if (!isAdded && custom != null) {
                    reqAdd();
                }
            }
        });
        if (isAdded) {
            added();
        } else {
            addable();
        }
    }

    private void reqAdd() {
        adding();
        // Builds a fresh Custom carrying only question, answer and sourceId, so other fields of
        // the shown command, such as id, are not copied.
        Custom c = new Custom();
        c.question = this.custom.question;
        c.answer = this.custom.answer;
        c.sourceId = this.custom.sourceId;
        CmdManager.getInstance().addChosenCmd(c);
        report(this.custom);
    }

    private void notifySuccess(String questions) {
        // On the first successful add, the page gives way to the tutorial instead of switching to
        // the added state.
        if (CmdUtils.isFirstAddCmd()) {
            gotoTutorial(questions);
        } else {
            added();
        }
    }

    private void gotoTutorial(String question) {
        // The activity is read before this page is popped; the tutorial is attached only when its
        // text is non-empty, but the first-add flag is set either way.
        FragmentActivity activity = getActivity();
        fragmentManager.popBackStack();
        String tutorialText = CmdUtils.getTutorialText(question);
        if (!TextUtils.isEmpty(tutorialText)) {
            TutorialFragment tutorialFragment = TutorialFragment.newInstance(tutorialText);
            tutorialFragment.attachWithTransAnim(activity, fragmentManager, container, true);
        }
        CmdUtils.setFirstAddCmd();
    }

    private void notifyFail(String error) {
        // An empty error falls back to a fixed network-error message, then the button returns to
        // the add state so another click can retry.
        String toastText = TextUtils.isEmpty(error) ? "网络有点问题，稍后试试吧" : error;
        Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
        addable();
    }

    private void report(Custom custom) {
        ReportParams reportParam = new ReportParams("click_select_qa_add")
                .add("content_q_list", custom.question)
                .add("content_a_list", custom.answer);
        ReportManager.getInstance().reportEventToBeacon(reportParam);
    }
}
