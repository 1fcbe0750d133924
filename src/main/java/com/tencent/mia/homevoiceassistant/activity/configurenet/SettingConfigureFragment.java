/*
 * Inflates the prompt, sets the action bar title and wires its button to the system Wi-Fi
 * settings; onResume then checks Wi-Fi each time the page comes back into view and, once the phone
 * is on Wi-Fi, asks ConfigureNetActivity to switch to stage 6.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;

/**
 * Stage 5 of ConfigureNetActivity, shown while the phone has no Wi-Fi: it asks the user to connect
 * the phone to the home Wi-Fi and opens the system Wi-Fi settings. Once the phone is on Wi-Fi, on
 * the way back the setup starts over at stage 6.
 */
public class SettingConfigureFragment extends BackHandleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_configure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaActionBar.setTitle(R.string.title_activity_config_net);
        view.findViewById(R.id.goto_wifi_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page opens over this one, so coming back from it runs onResume
                // below.
                startActivity(WifiConfigHelper.getWifiSettingsIntent(mContext));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so with Wi-Fi already on the page moves on at once; hosted
        // by another activity, the instanceof check leaves it in place.
        if (WifiUtils.checkWifiState(mContext) && getActivity() instanceof ConfigureNetActivity) {
            ((ConfigureNetActivity) getActivity()).switchFragment(6);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
