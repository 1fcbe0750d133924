/*
 * Shows a success screen after a binding step, then returns to the screen the flow began from.
 * newInstance puts the origin flag and a status code into the arguments, and onCreate reads them
 * back. onViewCreated starts the hook animation, schedules runnable for 2500 ms and picks the two
 * tip texts from the status. The runnable and onResume share isRecordSuccess, so the pop back to
 * the SkillDetailFragment or MainFragment entry happens when the timer fires in the foreground, or
 * on the next resume after it fired.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.skill.SkillDetailFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainFragment;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaHookView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

/**
 * 绑定成功通知fragment
 */
public class BindAccountSuccessFragment extends BackHandleFragment {
    /**
     * Argument keys; newInstance writes them and onCreate reads them, so both must stay the same.
     */
    private static final String SKILL_INFO_KEY = "SKILL_INFO_KEY";
    private static final String SUCCESS_STATUS_KEY = "SUCCESS_STATUS_KEY";
    private static final String TAG = BindAccountSuccessFragment.class.getSimpleName();

    //绑定电信机顶盒成功
    public static final int BIND_TV_BOX_SUCCESS = 1000;
    //绑定电信账号成功
    public static final int BIND_TELECOM_ACCOUNT_SUCCESS = 2000;
    //绑定全部成功
    public static final int ALL_SUCCESS = 3000;

    /**
     * True when the flow began on the skill detail screen; it picks which back-stack entry to
     * return to.
     */
    private boolean isFromSkillInfo = false;
    //绑定成功的状态，决定展示的提示文字
    private int successStatus;

    private MiaHookView miaHookView;
    private TextView bindTip;
    private MiaActionBar miaActionBar;
    private TextView voiceTip;
    private boolean isRecordSuccess = false;

    /**
     * Arguments survive fragment re-creation, unlike plain fields set after construction, which is
     * why the flag and status travel in the Bundle.
     */
    public static BindAccountSuccessFragment newInstance(boolean isSkillInfo, int successStatus) {
        BindAccountSuccessFragment fragment = new BindAccountSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SKILL_INFO_KEY, isSkillInfo);
        bundle.putInt(SUCCESS_STATUS_KEY, successStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments successStatus stays 0, which matches no case in initData, so the
        // layout's own texts stay.
        if (getArguments() != null) {
            isFromSkillInfo = getArguments().getBoolean(SKILL_INFO_KEY);
            successStatus = getArguments().getInt(SUCCESS_STATUS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_account_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowSmartBar = false;
        initView(view);
        initData();
    }

    private void initView(View view) {
        miaHookView = (MiaHookView) view.findViewById(R.id.mia_hook_view);
        bindTip = (TextView) view.findViewById(R.id.bind_tip);
        voiceTip = (TextView) view.findViewById(R.id.voice_tip);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        // The back button is disabled here and onBackPressed swallows back presses, so leaving
        // goes through the timed pop.
        miaActionBar.setBackEnabled(false);
        miaHookView.startAnim();

        TaskExcutor.executeOnUiThread(runnable, 2500L);//延时后返回技能详情页或首页
    }

    private void initData() {
        // The status codes are the public constants above; any other value leaves both tips as
        // they are in the layout.
        switch (successStatus) {
            case BIND_TV_BOX_SUCCESS:
                bindTip.setText(R.string.bind_telecom_tv_box);
                voiceTip.setText(R.string.bind_telecom_tv_box_tip);
                break;
            case BIND_TELECOM_ACCOUNT_SUCCESS:
                bindTip.setText(R.string.bind_telecom_smart_home);
                voiceTip.setText(R.string.bind_telecom_smart_home_tip);
                break;
            case ALL_SUCCESS:
                bindTip.setText(R.string.bind_telecom_all);
                voiceTip.setText(R.string.bind_telecom_all_tip);
                break;
            default:
                break;
        }
    }

    /**
     * Runs 2500 ms after the view is made and sets isRecordSuccess. It leaves only when the app is
     * in the foreground; if it runs in the background, onResume leaves when the user comes back.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "App.forground = " + App.forground);
            isRecordSuccess = true;
            if (App.forground) {
                if (isFromSkillInfo) {
                    // Flag 0 pops every entry above the named one but keeps that entry, so the
                    // named fragment becomes the top screen again.
                    fragmentManager.popBackStackImmediate(SkillDetailFragment.class.getCanonicalName(), 0);
                } else {
                    fragmentManager.popBackStackImmediate(MainFragment.class.getCanonicalName(), 0);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the return on resume once the timer has run. Not immediate: the fragment manager
        // is still resuming its fragments here.
        if (isRecordSuccess) {
            if (isFromSkillInfo) {
                fragmentManager.popBackStack(SkillDetailFragment.class.getCanonicalName(), 0);
            } else {
                fragmentManager.popBackStack(MainFragment.class.getCanonicalName(), 0);
            }
        }
    }


    /**
     * Returns true for every back press, matching the disabled action-bar back button.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }
}
