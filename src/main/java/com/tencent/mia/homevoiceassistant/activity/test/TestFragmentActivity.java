/*
 * Hosts a test screen with two buttons. One places a network test fragment into a container, and
 * the other starts an external account login whose results are only logged. Back presses go first
 * to the fragment that registered itself through setSelectedFragment. If that fragment does not
 * handle them, they pop the fragment back stack, and the activity finishes only when the stack is
 * empty.
 */
package com.tencent.mia.homevoiceassistant.activity.test;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.CTLoginManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleInterface;
import com.tencent.mia.mutils.Log;

public class TestFragmentActivity extends AppCompatActivity implements View.OnClickListener,
        BackHandleInterface {
    private static final String TAG = TestFragmentActivity.class.getSimpleName();
    /**
     * Set by fragments through setSelectedFragment and read only in onBackPressed. It stays null
     * until a fragment registers, and while null, back presses skip straight to back-stack
     * handling.
     */
    private BackHandleFragment currentFragment;
    /**
     * Cached in onCreate before initView runs, because the click and back handlers both use it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_fragment);
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    private void initView() {
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        if (miaActionBar != null) {
            miaActionBar.setTitle("测试");
            miaActionBar.setActivity(this);
        }
        // Unlike the action bar above, these two views are not null-checked, so the layout must
        // contain both ids.
        findViewById(R.id.wns_test).setOnClickListener(this);
        findViewById(R.id.ct_login_test).setOnClickListener(this);
    }

    @Override
    public void setSelectedFragment(BackHandleFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance at the back press, and returning true
        // consumes it. When no fragment is set or it returns false, one back-stack entry is
        // popped, or the activity finishes if none remain.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wns_test:
                // Each click builds a new fragment instance and attaches it to fragment_container
                // with the shared manager.
                new WnsTestFragment().attach(fragmentManager, R.id.fragment_container);
                break;
            case R.id.ct_login_test:
                // This activity is passed to the login manager as the caller. All three callbacks
                // only write to the debug log and change no state.
                CTLoginManager.getInstance().login(this, new AuthResultListener() {
                    @Override
                    public void onSuccess(AuthResultModel authResultModel) {
                        Log.d(TAG, "onSuccess " + authResultModel);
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
                break;
            default:
                break;
        }
    }
}
