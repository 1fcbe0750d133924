/*
 * Shows a blocking upgrade prompt in the find-phone dialog layout, with a fixed title, a fixed
 * message and a single update button. Pressing the button starts UpgradeActivity and then calls
 * App.finishAll. finish also calls App.finishAll, so the default back key, which finishes the
 * activity, takes the same path.
 */
package com.tencent.mia.homevoiceassistant.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.app.App;

/**
 * 强制升级页面
 */

public class ForceUpgradeActivity extends BaseActivity implements android.view.View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //使用的强制提醒样式
        setContentView(R.layout.activity_find_phone_dialog);
        // The right button is the only view given this listener, so onClick only needs to check
        // its id.
        findViewById(R.id.dialog_right_button).setOnClickListener(this);
        TextView dialogTitleTV = ((TextView) findViewById(R.id.dialog_title));
        dialogTitleTV.setText("升级提示");
        TextView dialogContentTV = ((TextView) findViewById(R.id.dialog_content));
        dialogContentTV.setText("当前App版本过低，不能完整体验音箱核心功能，请务必升级到最新版本");
        TextView dialogRightBtnTV = ((TextView) findViewById(R.id.dialog_right_button));
        dialogRightBtnTV.setText(R.string.dialog_update_now);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_right_button:
                Intent intent = new Intent(this, UpgradeActivity.class);
                startActivity(intent);
                App.finishAll();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so this screen is already finishing when App.finishAll is
        // called.
        App.finishAll();
    }
}
