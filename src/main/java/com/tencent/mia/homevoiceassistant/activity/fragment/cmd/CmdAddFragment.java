/*
 * Screen for adding or editing one custom question-and-answer entry, showing it through
 * CmdAddAdapter. Results reach it over EventBus: CmdEditorOKEvent brings text from the editor into
 * the adapter, CmdSaveEvent answers the save request, and CmdShareEvent answers a share request.
 * On a successful save it either opens a first-time tutorial, offers a share dialog, or pops
 * itself, depending on stored flags. Registration happens in onViewCreated and ends in
 * onDestroyView, so events only arrive while the view exists.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdEditorOKEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdSaveEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdShareEvent;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import jce.mia.Custom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CmdAddFragment extends BackHandleFragment {
    private static final String TAG = CmdAddFragment.class.getSimpleName();
    private static final String CUSTOM = "custom";

    private CmdAddAdapter addAdapter;
    private RecyclerView recyclerView;

    private MiaActionBar miaActionBar;

    private Custom custom;

    /**
     * A null argument leaves no arguments set, which onCreate treats as add mode.
     */
    public static CmdAddFragment newInstance(MyCustom custom){
        CmdAddFragment fragment = new CmdAddFragment();

        if(custom != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(CUSTOM, custom);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowSmartBar = false;

        Bundle bundle = getArguments();
        if(bundle != null){
            Object o = bundle.getSerializable(CUSTOM);
            if(o != null && o instanceof MyCustom){
                // The serializable MyCustom is converted to the Custom the adapter and save
                // request use; any other type leaves custom null, which means add mode.
                custom = (( MyCustom ) o).toMiaCustom();
            }
        }

        addAdapter = new CmdAddAdapter(getContext());
        addAdapter.setData(custom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmd_add,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView; registering twice without that would throw in
        // EventBus.
        EventBus.getDefault().register(this);

        miaActionBar = ( MiaActionBar ) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(custom == null ? R.string.cmd_add : R.string.cmd_editor);
        miaActionBar.setLeftButtonText(getText(R.string.cancel));
        miaActionBar.setRightButtonText(getText(R.string.save));

        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back
                getActivity().onBackPressed();
            }
        });

        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save
                saveCmd();
            }
        });


        recyclerView = ( RecyclerView ) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(getContext()));
        recyclerView.setAdapter(addAdapter);


        // Save is enabled only when both groups hold at least one real phrase;
        // onEvent(CmdEditorOKEvent) recomputes this after each edit.
        miaActionBar.setRightButtonEnabled(addAdapter.hasAskCmd() && addAdapter.hasAnswerCmd());

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Checks again so a toast explains which side is empty, then hides the save button and shows
     * progress until CmdSaveEvent restores them.
     */
    private void saveCmd() {
        if(!addAdapter.hasAskCmd()){
            MiaToast.show(getContext(),getString(R.string.cmd_note_ask_is_null));
            return;
        }

        if(!addAdapter.hasAnswerCmd()){
            MiaToast.show(getContext(),getString(R.string.cmd_note_answer_is_null));
            return;
        }

        miaActionBar.setProgressVisible(true);
        miaActionBar.setRightButtonVisibility(false);

        Custom c = new Custom();
        // In edit mode the existing id and creation time are kept so the save updates the entry;
        // in add mode both are 0.
        c.id = custom == null? 0 : custom.id;
        c.question = addAdapter.getAsks();
        c.answer = addAdapter.getAnswers();
        c.cTime = custom == null ? 0 : custom.cTime;
        c.headPic = getHeadPic();
        c.nickname = getNickName();

        // An entry copied from another user's share is always saved unshared, whatever the
        // checkbox state.
        if (addAdapter.isFromChosen()) {
            // 如果是从别人分享来的Q-A，则默认不共享
            c.isShare = 0;
        } else {
            // 是否共享问答 "0":否 "1":是
            c.isShare = addAdapter.isEnableShare() ? 1 : 0;
        }
        CmdManager.getInstance().save(c);
        // Reported when the request is sent, before the server result is known.
        reportSave();
    }

    /**
     * A locally stored nickname takes priority; the account's nickname is only the default when
     * none is stored.
     */
    private String getNickName() {
        UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
        return PreferenceHelper.getSingleton(mContext).getSp()
                .getString("KEY.STRING.NICKNAME",
                        userInfo == null ? null : userInfo.nickName);
    }

    private String getHeadPic() {
        UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
        return PreferenceHelper.getSingleton(mContext).getSp()
                .getString("KEY.STRING.PORTRAIT",
                        userInfo == null ? null : userInfo.img);
    }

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
     * Sticky so an edit posted while this fragment is not registered still arrives when it
     * registers again; removing it afterwards stops the same edit being applied twice.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(CmdEditorOKEvent event){
        addAdapter.update(event.oldText,event.newText);
        addAdapter.notifyDataSetChanged();
        miaActionBar.setRightButtonEnabled(addAdapter.hasAskCmd() && addAdapter.hasAnswerCmd());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdSaveEvent event){
        miaActionBar.setProgressVisible(false);
        miaActionBar.setRightButtonVisibility(true);

        if(BuildConfig.DEBUG) Log.v(TAG,"onEvent->" + new Gson().toJson(event));

        // ret 0 is success, 1 means duplicate phrases (listed in repeatList), 2 means sensitive
        // words, and any other value is treated as a network error.
        if(event.ret == 0){
            // The tutorial is shown only when adding, and only for the first entry ever created;
            // the flag is set first so it never repeats.
            if(custom == null && CmdUtils.isFirstCreateCmd()){
                // 首次添加
                // open tutorial fragment
                CmdUtils.setCmdCreated();
                gotoTutorial(event.question);
            } else if(!addAdapter.isFromChosen() &&
                    !addAdapter.isEnableShare() &&
                    event.cmdId > 0 &&
                    !CmdUtils.isShareDialogShown(event.cmdId)){
                showShareDialog(event.cmdId);
            } else {
                // Remembering that sharing was chosen makes it the default the next time an entry
                // is added.
                if (addAdapter.isEnableShare()) {
                    CmdUtils.setCmdShareEnable();
                }
                // back
                fragmentManager.popBackStackImmediate();
            }
        }else if(event.ret == 1){
            addAdapter.showRepeatWarning(event.repeatList);
        }else if(event.ret == 2){
            MiaToast.show(getContext(),"请不要使用敏感词");
        }else {
            MiaToast.show(getContext(),"网络有点问题，稍后试试吧");
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdShareEvent event){
        if(event.isSuccess){
            fragmentManager.popBackStackImmediate();
        }else {
            if(TextUtils.isEmpty(event.msg)) {
                MiaToast.show(getContext(),"网络有点问题，稍后试试吧");
            }else {
                MiaToast.show(getContext(),event.msg);
            }
        }
    }

    private void showShareDialog(final long cmdId) {
        final MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(R.string.share_qa)
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.dialog_share)
                .build();
        // Declining still closes the editor, since the save itself succeeded.
        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragmentManager.popBackStackImmediate();//关闭对话框后，出栈CmdAddFragment
            }
        });
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CmdUtils.setCmdShareEnable();
                share(cmdId);
            }
        });
        dialog.show();
        // Recorded as soon as the dialog appears, so it will not be offered again for this id even
        // if dismissed without choosing.
        CmdUtils.onShowShareDialog(cmdId);//已显示共享对话框
    }

    private void share(long cmdId) {
        CmdManager.getInstance().shareCmd(cmdId, true);
    }

    private void gotoTutorial(String question) {
        // The activity is read before popping, so it is still available to attach the tutorial
        // afterwards.
        FragmentActivity activity = getActivity();

        fragmentManager.popBackStack();

        String tips = CmdUtils.getTutorialText(question);
        // With no tutorial text the screen is only popped.
        if(!TextUtils.isEmpty(tips)) {
            TutorialFragment fragment = TutorialFragment.newInstance(tips);
            fragment.attachWithTransAnim(activity,fragmentManager,container,true);
        }
    }

    @Override
    public String getReportPageName() {
        // Page name depends on mode: null custom means add.
        return custom == null ? "add_qa" : "edit_qa";
    }

    private void reportSave(){

        // click_qa_list_add_save_success    content_q_list    content_a_list

        // click_qa_list_edit_save_success    content_q_list    content_a_list

        ReportParams reportParams;
        // Add and edit saves use different event names but carry the same joined question and
        // answer lists.
        if(custom == null){
            // 添加
            reportParams = new ReportParams("click_qa_list_add_save_success");
        }else {
            // 修改
            reportParams = new ReportParams("click_qa_list_edit_save_success");
        }

        reportParams.add("content_q_list",addAdapter.getAsks())
                .add("content_a_list",addAdapter.getAnswers());


        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

}
