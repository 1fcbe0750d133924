/*
 * Shows the detail page of one skill, whose id arrives in the fragment arguments, and drives the
 * account binding and unbinding flows tied to it. Skill data is requested from SkillManager, and
 * the results arrive as EventBus events on the main thread. These fill the adapter and the
 * optional action button. Registration happens in onViewCreated and unregistration in
 * onDestroyView, so events reach the fragment only while a view exists. The other events each
 * refresh the data, open a follow-up fragment, start a telecom login or toast an error.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.smarthome.BindAccountSuccessFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.smarthome.BindTVBoxFragment;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.skill.SkillManager;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeViewModel;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.BindIOTAccount;
import com.tencent.mia.homevoiceassistant.eventbus.BindStbResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.IOTAccountBindStateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RefreshSmartDeviceDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillAuthUrlEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UnbindSkillAuthEvent;
import com.tencent.mia.homevoiceassistant.manager.CTLoginManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import jce.mia.SkillInfo;
import jce.mia.SplitInfo1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillDetailFragment extends BackHandleFragment {

    private static final String TAG = SkillDetailFragment.class.getSimpleName();
    private static final String SKILL_ID_KEY = "SKILL_ID";
    private MiaLayout miaLayout;
    private RecyclerView mRecyclerView;
    private SkillDetailFragmentAdapter mAdapter;
    private TextView goSkillBtn;
    private String skillId;
    /**
     * Set when data must be fetched again the next time the view is created; onViewCreated
     * consumes and clears it, and requests without showing the loading state.
     */
    private boolean isReqData = false;
    private SmartHomeViewModel viewModel;

    /**
     * A null or empty id leaves the arguments unset, so skillId stays null after onCreate.
     */
    public static SkillDetailFragment newInstance(String skillId) {
        SkillDetailFragment skillDeatailFragment = new SkillDetailFragment();

        if(!TextUtils.isEmpty(skillId)) {
            Bundle bundle = new Bundle();
            bundle.putString(SKILL_ID_KEY, skillId);
            skillDeatailFragment.setArguments(bundle);
        }

        return skillDeatailFragment;
    }

    @Override
    public String getReportPageName() {
        return "skill_more";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            skillId = getArguments().getString(SKILL_ID_KEY);
        }

        isShowSmartBar = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on every resume with the current skill id, which is null if none was passed.
        ReportParams reportParams = new ReportParams("skill_more_enter").add("skill_id", skillId);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Three cases. A pending refresh requests silently, without the loading view. An adapter
        // with no data requests with the loading view. Otherwise the adapter kept from an earlier
        // view already holds data and nothing is fetched.
        if(isReqData) {
            SkillManager.getSingleton().reqSkillInfo(skillId);
            isReqData = false;
        } else if(mAdapter.getSkillInfo() == null) {
            reqSkillInfo();
        }

        // Covers a recreated view: the adapter keeps its data, but the new button must be set up
        // again from it.
        if(mAdapter.getSkillInfo() != null) {
            showGoSkill(mAdapter.getSkillInfo().stSplitInfo1);
        }

        // Registering here also delivers at once any sticky BindStbResultEvent still pending.
        EventBus.getDefault().register(this);
    }

    private void reqSkillInfo() {
        miaLayout.showLoading();
        SkillManager.getSingleton().reqSkillInfo(skillId);
    }

    private void initView(View view) {
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // The retry action of the network error view repeats the request with the loading state
        // shown.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqSkillInfo();
            }
        });

        goSkillBtn = (TextView) view.findViewById(R.id.go_skill);

        initActionBar(view);

        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        // The adapter is created once per fragment instance and reused when the view is recreated,
        // which is what lets onViewCreated skip the fetch when data is already loaded.
        if(mAdapter == null) {
            mAdapter = new SkillDetailFragmentAdapter(mContext);
            mAdapter.setWakeupWord(WakeupWordManager.getSingleton().getWakeupWordFromCache());
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.content);
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initActionBar(View view) {
        MiaActionBar miaActionBar = (MiaActionBar)view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.skill_detail);
        miaActionBar.setBackEnabled(true);
    }

    private void showGoSkill(SplitInfo1 splitInfo1) {
        // The link decides visibility: an empty link hides the button. The click listener is
        // attached either way, and it passes the link to the hosting MainActivity's scheme handler
        // before reporting.
        final String clickUrl = splitInfo1.sButtonLink;

        if(!TextUtils.isEmpty(clickUrl)) {
            goSkillBtn.setVisibility(View.VISIBLE);
            goSkillBtn.setText(splitInfo1.sButtonName);
        } else {
            goSkillBtn.setVisibility(View.GONE);
        }

        goSkillBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).handleScheme(clickUrl);
                report();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillInfoEvent(SkillInfoEvent event) {
        // Error code 0 means success: the adapter gets the new skill info and is fully redrawn,
        // and the button is rebuilt from its split info. Any other code shows the network error
        // view with its retry action.
        if(event.errorCode == 0) {
            miaLayout.showResult();
            mAdapter.setDataList(event.skillInfo);
            mAdapter.notifyDataSetChanged();

            showGoSkill(event.skillInfo.stSplitInfo1);
        } else {
            miaLayout.showNetError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillAuthUrlEvent(SkillAuthUrlEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        if(event.errorCode == 0) {
            // On success the returned url goes through the scheme manager; a failure toasts only
            // when a message is present.
            SchemeTaskManager.getInstance().handleScheme(mContext, event.url);
        } else if(!TextUtils.isEmpty(event.errorMsg)) {
            MiaToast.show(mContext.getApplicationContext(), event.errorMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindIOTAccount(BindIOTAccount event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        // The loading state of the first item, turned on in ctLogin, is cleared on every result
        // before branching.
        mAdapter.setLoading(false);
        mAdapter.notifyItemChanged(0);
        if(event.errorCode == 0) {
            BackHandleFragment backHandleFragment;
            // What follows depends on the skill. For iot.cttianyi a success fragment is attached;
            // for iot.ctstb the box binding page opens. Both mark the data to be fetched again
            // when the view is next created. For any other skill id a success does nothing.
            if ("iot.cttianyi".equals(skillId)) {
                backHandleFragment = BindAccountSuccessFragment.newInstance(
                        true, 2000);
                backHandleFragment.attach(fragmentManager, container);
                isReqData = true;
            } else if ("iot.ctstb".equals(skillId)) {
                gotoBindBoxFragment();
                // 绑定盒子后，需要重新拉取skill的数据
                isReqData = true;
            }
        } else if(!TextUtils.isEmpty(event.errorMessage)) {
            MiaToast.show(mContext.getApplicationContext(), event.errorMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIOTAccountBindStateEvent(IOTAccountBindStateEvent event) {
        if(event.errorCode == 0) {
            // Events for this skill branch on the link in its auth state. With a grant link,
            // status 1 toasts success and refetches, and any other status starts the next step of
            // binding. With an ungrant link, a status other than 1 toasts and refetches, and
            // status 1 asks the server to remove the skill authorization; that result is handled
            // in onUnbindSkillAuthEvent.
            if(skillId != null && skillId.equals(event.skillId)) {
                SkillInfo skillInfo = mAdapter.getSkillInfo();
                if(skillInfo != null && skillInfo.stAuthState != null && SchemeTaskManager.isIOTGrant(skillInfo.stAuthState.sLink)) {
                    if(event.status == 1) {
                        MiaToast.show(mContext.getApplicationContext(), R.string.iot_device_bind_success);
                        SkillManager.getSingleton().reqSkillInfo(skillId);
                    } else {
                        // For iot.ctstb the bind state of iot.cttianyi is queried next; when that
                        // reply is posted as this event type, it takes the branch below for a
                        // different event skill id.
                        if ("iot.ctstb".equals(skillInfo.sPkgId)) {
                            SmartHomeManager.getSingleton().getAccountBindState("iot.cttianyi");
                        } else if ("iot.cttianyi".equals(skillInfo.sPkgId)) {
                            ctLogin(mContext);
                        }
                    }
                } else if(skillInfo != null && skillInfo.stAuthState != null && SchemeTaskManager.isIOTUngrant(skillInfo.stAuthState.sLink)) {
                    // 取消授权：帐号已解绑则弹出Toast并刷新，否则调用“删除技能授权”接口
                    if(event.status != 1) {
                        MiaToast.show(mContext.getApplicationContext(), R.string.iot_device_unbind_success);
                        SkillManager.getSingleton().reqSkillInfo(skillId);
                    } else {
                        SmartHomeManager.getSingleton().unbindSkillAuth(skillId);
                    }
                }
            } else if("iot.ctstb".equals(skillId) && "iot.cttianyi".equals(event.skillId)) {

                // Here the page shows the box skill but the event concerns the telecom account. A
                // status other than 1 starts the telecom login, and status 1 goes straight to box
                // binding.
                if(event.status != 1) {
                    ctLogin(mContext);
                } else {
                    gotoBindBoxFragment();
                }

            }
        } else if(!TextUtils.isEmpty(event.errorMessage)) {
            MiaToast.show(mContext.getApplicationContext(), event.errorMessage);
        }
    }

    private void ctLogin(final Context context) {
        // On success the toast and the loading state of the first item are posted to the UI
        // thread, then the account bind request is sent with the returned access token and open
        // id. Failure and custom results are only logged.
        CTLoginManager.getInstance().login(context, new AuthResultListener() {
            @Override
            public void onSuccess(final AuthResultModel authResultModel) {
                Log.d(TAG, "onSuccess " + authResultModel);
                TaskExcutor.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiaToast.show(mContext.getApplicationContext(), R.string.binding_telecom_account_tip);
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(0);
                    }
                });
                SmartHomeManager.getSingleton().bindAccountReq(authResultModel.accessToken, authResultModel.openId, "iot.cttianyi");
            }

            @Override
            public void onFail(AuthResultModel authResultModel) {
                Log.d(TAG, "onFail " + authResultModel);
            }

            @Override
            public void onCustomDeal(int i, String s) {
                Log.d(TAG, "onCustomDeal " + s);
            }
        });
    }

    private void gotoBindBoxFragment() {
        BindTVBoxFragment bindTVBoxFragment = BindTVBoxFragment.newInstance(3000);
        bindTVBoxFragment.attach(fragmentManager, container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSmartDeviceDataEvent(RefreshSmartDeviceDataEvent event) {
        // Only sets the flag; the fetch runs the next time onViewCreated executes, not right away.
        isReqData = true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBindStbResultEvent(BindStbResultEvent event) {
        // Because the event is sticky, a result posted while this page was not registered is
        // delivered on the next registration. It is removed after a success so the same result
        // does not trigger another fetch; a failed result stays sticky.
        if(event.errorCode == 0) {
            SkillManager.getSingleton().reqSkillInfo(skillId);
            EventBus.getDefault().removeStickyEvent(BindStbResultEvent.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindSkillAuthEvent(UnbindSkillAuthEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        if(event.errorCode == 0) {
            // A skill id is needed to fetch again; without one, the success is ignored.
            if(!TextUtils.isEmpty(skillId)) {
                SkillManager.getSingleton().reqSkillInfo(skillId);
            }
        } else if(!TextUtils.isEmpty(event.errorMsg)) {
            MiaToast.show(mContext.getApplicationContext(), event.errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the superclass teardown keeps later events away from this view's
        // widgets; mAdapter is kept for the next view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 上报技能按钮跳转的点击
     */
    private void report() {
        // Reads the skill name from the adapter. The adapter holds data whenever the button can be
        // clicked, because showGoSkill is only called with loaded skill info.
        ReportParams reportParams = new ReportParams("click_smart_home_skill_to_my_device").add("skill_id", this.skillId)
                .add("skill_name", mAdapter.getSkillInfo().sName)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
