/*
 * Builds the privacy settings page, a menu of three entries that each open a different screen.
 * onViewCreated makes this fragment the click listener of every entry, and onClick dispatches on
 * the view id. The user info entry starts the account activity, the play record entry hands a page
 * scheme to the hosting MainActivity, and the location entry attaches a SettingsLocationFragment
 * through this fragment's own manager and container.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.AccountActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

/**
 * 隐私设置控制
 */
public class SettingsPrivacyFragment extends BackHandleFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_privacy, container, false);
    }

    @Override
    public String getReportPageName() {
        return "personal_center";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMiaActionBar().setTitle(R.string.settings_privacy_title);
        getMiaActionBar().setBackEnabled(true);

        view.findViewById(R.id.settings_user_info).setOnClickListener(this);
        view.findViewById(R.id.settings_play_record).setOnClickListener(this);
        view.findViewById(R.id.settings_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and nothing happens; only the three entries bound in
        // onViewCreated are routed to this method.
        switch (view.getId()) {
            case R.id.settings_user_info:
                openUserInfo(view);
                break;
            case R.id.settings_play_record:
                openPlayRecord(view);
                break;
            case R.id.settings_location:
                openLocationInfo(view);
                break;
        }
    }

    /**
     * 打开个人信息展示中心
     */
    private void openUserInfo(View view) {
        Intent intent = new Intent(mContext, AccountActivity.class);
        startActivity(intent);
    }

    /**
     * 打开定位信息展示
     */
    private void openLocationInfo(View view) {
        SettingsLocationFragment fragment = new SettingsLocationFragment();
        // Uses this fragment's own fragmentManager and container, so the location page is attached
        // to the same host as this menu.
        fragment.attach(fragmentManager, container);
    }

    /**
     * 打开播放记录
     */
    private void openPlayRecord(View view) {
        ((MainActivity) mContext).handleScheme("miapage://history/home");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
