/*
 * Hosts the network setup flow in one fragment container and chooses the step to show from intent
 * extras. initFragment reads the extras on first creation and again whenever the activity receives
 * a new intent, then calls switchFragment. switchFragment creates the fragment for a stage the
 * first time it is needed and reuses it after that. If the phone's Wi‑Fi check fails, stage 5
 * replaces whatever stage was requested. Back presses go to the fragment that registered through
 * setSelectedFragment, but only when the back stack holds more than one entry.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleInterface;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;

public class ConfigureNetActivity extends BaseActivity
        implements BackHandleInterface {

    private final static String TAG = ConfigureNetActivity.class.getSimpleName();

    /**
     * Fragments set this through setSelectedFragment. It stays null until one does, and
     * onBackPressed reads it.
     */
    private BackHandleFragment currentFragment;
    /**
     * Each step fragment is built on the first switch to its stage and then reused. Extras from a
     * later intent, such as a changed fromSettings, therefore do not reach a fragment that already
     * exists.
     */
    private ConfigureWifiRemindFragment mConfigureWifiRemindFragment;
    private BackHandleFragment mInputWifiPasswordFragment;
    private BackHandleFragment mConfigureWifiFragment;
    private BackHandleFragment mSettingConfigureFragment;

    private FragmentManager fragmentManager;

    // 从设置页面进来的标题等
    private boolean fromSettings;
    private String settingsTitle;
    private String reportSourcePage;// 上报用的sourcepage

    // 当前的阶段
    private int currentStage;

    /**
     * The next initFragment call overwrites this value. It is read only when the stage 6 fragment
     * is first created.
     */
    public void setReportSourcePage(String reportSourcePage) {
        this.reportSourcePage = reportSourcePage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_net);
        fragmentManager = getSupportFragmentManager();
        initFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that stage 2, which reads extra_source and extra_sid through
        // getIntent(), sees the new values and not the launch intent.
        setIntent(intent);

        initFragment(intent);

    }

    private void initFragment(Intent intent) {

        fromSettings = IntentUtils.getIntentBooleanExtra(intent, "extra_from_settings", false);

        settingsTitle = IntentUtils.getIntentStringExtra(intent, "extra_settings_title");

        //设置后面跳转的上报用的sourcepage
        reportSourcePage = IntentUtils.getIntentStringExtra(intent, "extra_report_source_page");

        // Stage 6 opens ConfigureWifiRemindFragment, and it is the default when the extra is
        // missing.
        currentStage = IntentUtils.getIntentIntExtra(intent, "extra_stage", 6);

        // This check runs after the extra is read, so a failed check overrides any requested
        // stage.
        if (!WifiUtils.checkWifiState(this)) {
            //手机wifi未连接时，跳转到设置页面
            currentStage = 5;
        }

        switchFragment(currentStage);
    }

    public void switchFragment(int stage) {
        // Any value is recorded here, including one that no case handles. An unhandled value falls
        // to the default branch and leaves the container unchanged.
        currentStage = stage;
        Log.d(TAG, "currentStage = " + currentStage);

        switch (currentStage) {
            case 1:
                if (mInputWifiPasswordFragment == null) {
                    mInputWifiPasswordFragment = InputWifiPasswordFragment
                            .newInstance(fromSettings, settingsTitle);
                }
                mInputWifiPasswordFragment.attachWithTransAnim(this,
                        fragmentManager, R.id.fragment_container, false);
                break;
            case 2: {
                // extra_source defaults to 2. extra_sid may be null when the intent does not carry
                // it.
                int nSource = IntentUtils.getIntentIntExtra(getIntent(), "extra_source", 2);
                String strSid = IntentUtils.getIntentStringExtra(getIntent(), "extra_sid");
                if (mConfigureWifiFragment == null) {
                    mConfigureWifiFragment = ConfigureWifiFragment
                            .newInstance(fromSettings, nSource, strSid, 0, null, null);
                }

                mConfigureWifiFragment.attachWithTransAnim(this, fragmentManager, R.id.fragment_container, false);
                break;
            }
            case 5:
                if (mSettingConfigureFragment == null) {
                    mSettingConfigureFragment = new SettingConfigureFragment();
                }
                mSettingConfigureFragment.attachWithTransAnim(this, fragmentManager, R.id.fragment_container, false);
                break;
            case 6:
                if (mConfigureWifiRemindFragment == null) {
                    mConfigureWifiRemindFragment = ConfigureWifiRemindFragment.newInstance(fromSettings, settingsTitle, reportSourcePage);
                }
                mConfigureWifiRemindFragment.attachWithTransAnim(this,
                        fragmentManager, R.id.fragment_container, false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // With zero or one back stack entry, the activity finishes without asking the fragment.
        // For example, when only the remind fragment is attached, back closes the activity.
        if (fragmentManager.getBackStackEntryCount() > 1
                && currentFragment != null) {
            // A true result means the fragment handled back. A false result falls through to
            // finish().
            if (currentFragment.onBackPressed()) {
                return;
            }
        }
        finish();
    }

    @Override
    public void setSelectedFragment(BackHandleFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
}
