/*
 * Base activity that lays content out under a transparent status bar and subscribes itself to
 * LoginManager events between onCreate and onDestroy. It forwards QQ SDK activity results to the
 * QQ auth helper's listener, and the outcome comes back to the activity through LoginManager's
 * dispatch. The callbacks here only log, so subclasses override them to react.
 */
package com.tencent.mia.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLoginActivity extends AppCompatActivity implements LoginListener {
    private static final String TAG = BaseLoginActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color call and the system bar background flag exist only from API 21, so
        // older devices keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //Clear translucent status bar flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //Lay the content out behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //Set the status bar color to transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Paired with the unregister in onDestroy; without that pair, the manager's listener list
        // would keep a reference to the destroyed activity.
        LoginManager.getSingleton().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        LoginManager.getSingleton().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode + data);
        switch (requestCode){
            // QQ SDK request codes
            case 10102:
            case 11101:
                // Needs LoginManager.init() to have run, since getQqLoginManager() returns null
                // before it.
                Tencent.onActivityResultData(requestCode, resultCode, data, LoginManager.getSingleton().getQqLoginManager().getQqAuthHelper().getLoginListener());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
        Log.d(TAG, "onLoginSuccess " + loginType + " : " + userInfo.uin);
        // expires is an epoch-millisecond deadline (BaseLogin compares it with
        // System.currentTimeMillis()), formatted here in the default locale's short date-time
        // style.
        Log.d(TAG, " " + SimpleDateFormat.getInstance().format(new Date(userInfo.expires)));

    }

    @Override
    public void onLogout(LoginType loginType, UserInfo userInfo) {
        Log.d(TAG, "onLogout " + userInfo);
    }

    @Override
    public void onLoginFail(LoginType loginType, String failureMsg) {
        Log.d(TAG, "onLoginFail " + loginType);
    }

    @Override
    public void onLoginExpires(LoginType loginType, String uin) {
    }
}
