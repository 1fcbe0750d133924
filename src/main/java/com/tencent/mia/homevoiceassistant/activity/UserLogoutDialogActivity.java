/*
 * Shows a one-button notice and routes every exit, button or back, through gotoLogin, which opens
 * LoginActivity in a fresh task unless LoginActivity's static flag says the login page was already
 * entered, and then finishes.
 */
package com.tencent.mia.homevoiceassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;

/**
 * Shown when the server ends this account's session (UserLogoutNotify); the account is already
 * logged out. Its only button leads to the login page, closing every other page; leaving it any
 * other way leads there too.
 */
public class UserLogoutDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same one-button notice page as ForceUpgradeActivity.
        setContentView(R.layout.activity_find_phone_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.user_logout_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(R.string.user_logout_content);
        TextView button = (TextView) findViewById(R.id.dialog_right_button);
        button.setText(R.string.user_logout_relogin);
        button.setOnClickListener(this);
        // Touching outside the dialog-styled window does not close it, so the button or back is
        // the only way out.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        gotoLogin();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes this page.
        gotoLogin();
    }

    private void gotoLogin() {
        if (!LoginActivity.isAlreadyEnterLogin) {
            // Set before starting so a second call, from this or another page, does not open
            // another login page.
            LoginActivity.isAlreadyEnterLogin = true;
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity of the task before LoginActivity
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
