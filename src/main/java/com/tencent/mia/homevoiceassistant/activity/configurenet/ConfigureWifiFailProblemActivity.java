/*
 * Shows a help screen for failed Wi‑Fi configuration by inflating its layout and giving the action
 * bar a back button and a title.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.os.Bundle;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;

public class ConfigureWifiFailProblemActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_wifi_fail_problem);

        setCustomActionBar();
    }

    private void setCustomActionBar() {
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        // The null check lets the screen still show if the layout has no mia_action_bar view.
        if (miaActionBar != null) {
            miaActionBar.setBackEnabled(true);
            miaActionBar.setTitle(R.string.title_configure_fail2_activity);
        }
    }
}
