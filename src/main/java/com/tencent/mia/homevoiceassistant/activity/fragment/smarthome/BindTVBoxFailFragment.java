/*
 * Shows why binding a set-top box failed and, when the confirm button is pressed, returns to the
 * screen the flow began from. newInstance puts the origin flag and an optional reason into the
 * arguments, and onCreate reads them. onViewCreated shows the reason and wires the button to pop
 * the back stack to the SkillDetailFragment or MainFragment entry.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.skill.SkillDetailFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainFragment;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

/**
 * 绑定机顶盒失败的fragment
 */
public class BindTVBoxFailFragment extends BackHandleFragment {
    private static final String SKILL_INFO_KEY = "SKILL_INFO_KEY";
    private static final String BIND_FAIL_REASON_KEY = "BIND_FAIL_REASON_KEY";

    private String failReasonTip;
    /**
     * Chooses the back-stack entry to return to; false means the main screen.
     */
    private boolean isSkillInfo = false;

    public BindTVBoxFailFragment() {
        // Required empty public constructor
    }

    public static BindTVBoxFailFragment newInstance(boolean isSkillInfo, String failTip) {
        BindTVBoxFailFragment fragment = new BindTVBoxFailFragment();
        Bundle bundle = new Bundle();
        // An empty tip is left out, so onCreate reads null and the layout's default reason text
        // stays.
        if (!TextUtils.isEmpty(failTip)) {
            bundle.putString(BIND_FAIL_REASON_KEY, failTip);
        }
        bundle.putBoolean(SKILL_INFO_KEY, isSkillInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            failReasonTip = getArguments().getString(BIND_FAIL_REASON_KEY);
            isSkillInfo = getArguments().getBoolean(SKILL_INFO_KEY);
        }
        // Set before the view exists, unlike the success screen, which sets it in onViewCreated.
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_tvbox_fail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView failReason = (TextView) view.findViewById(R.id.bind_fail_reason);
        if (!TextUtils.isEmpty(failReasonTip)) {
            failReason.setText(failReasonTip);
        }

        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        // Back in the action bar is disabled and onBackPressed returns true, so the confirm button
        // is the way out.
        actionBar.setBackEnabled(false);
        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkillInfo) {
                    // Flag 0 keeps the named entry and pops everything above it.
                    fragmentManager.popBackStackImmediate(SkillDetailFragment.class.getCanonicalName(), 0);
                } else {
                    fragmentManager.popBackStackImmediate(MainFragment.class.getCanonicalName(), 0);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
