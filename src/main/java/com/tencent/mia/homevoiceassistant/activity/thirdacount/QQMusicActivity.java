/*
 * A login screen that offers two buttons, one for LoginType.QQ and one for LoginType.WX, and hands
 * each to LoginManager with this activity as the caller. The result comes back through the
 * BaseLoginActivity callbacks overridden here. Only onLoginSuccess acts on it: it clears
 * MiaAccountManager's isExpireQQMusic flag and closes the screen. The failure and logout callbacks
 * only log after calling super.
 */
package com.tencent.mia.homevoiceassistant.activity.thirdacount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.tencent.mia.account.BaseLoginActivity;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.mutils.Log;

/**
 * Description:QQ音乐
 */

public class QQMusicActivity extends BaseLoginActivity implements View.OnClickListener {
    private static String TAG = QQMusicActivity.class.getSimpleName();

    /**
     * Starts the activity with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, QQMusicActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_music);
        MiaActionBar miaActionBar= (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.qq_music_bind);
        // The action bar's back arrow is turned off and its left button shows the cancel text
        // instead.
        miaActionBar.setBackEnabled(false);
        miaActionBar.setLeftButtonEnabled(true);
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        initView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item closes the screen, and the event is still passed to super
                // afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        findViewById(R.id.wx_login).setOnClickListener(this);
        findViewById(R.id.qq_login).setOnClickListener(this);
    }

    @Override
    public void onLoginSuccess(LoginType loginType, UserInfo info) {
        super.onLoginSuccess(loginType, info);
        // Clearing the shared expiry flag lets ThirdAccountActivity.getLoginStatus count the
        // account as logged in again. The log line still runs after finish(), because finish does
        // not return early.
        MiaAccountManager.getSingleton().isExpireQQMusic = false;
        finish();
        Log.i(TAG, "onLoginSuccess");
    }

    @Override
    public void onLoginFail(LoginType loginType, String error) {
        super.onLoginFail(loginType, error);
        Log.i(TAG, "onLoginFail");
    }

    @Override
    public void onLogout(LoginType loginType, UserInfo userInfo) {
        super.onLogout(loginType, userInfo);
        Log.i(TAG, "onLogout");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_login:
                // Both buttons make the same login call with the same third argument; only the
                // LoginType differs.
                LoginManager.getSingleton().login(LoginType.QQ, this, 3);
                break;
            case R.id.wx_login:
                LoginManager.getSingleton().login(LoginType.WX, this, 3);
                break;
        }
    }

}
