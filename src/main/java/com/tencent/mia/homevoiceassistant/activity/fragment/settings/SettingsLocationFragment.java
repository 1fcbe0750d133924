/*
 * Shows the stored province and city as one location string on a settings page. It uses a fixed
 * placeholder text when either value is missing. onCreateView inflates the layout, then
 * onViewCreated sets up the shared action bar and reads both values from the multi-process
 * preferences.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.MultiProcessPref;

/**
 * 定位信息展示
 */
public class SettingsLocationFragment extends BackHandleFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMiaActionBar().setTitle(R.string.settings_location);
        getMiaActionBar().setBackEnabled(true);

        TextView locationInfo = (TextView) view.findViewById(R.id.current_location);
        String province = MultiProcessPref.getInstance(mContext).getString("Location.province", null);
        String city = MultiProcessPref.getInstance(mContext).getString("Location.city", null);
        // Both parts must be non-empty. A null or empty province or city, including the null
        // default for a key that was never written, shows the placeholder instead of a partial
        // string.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
            locationInfo.setText("未知");
        } else {
            locationInfo.setText(province + city);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
