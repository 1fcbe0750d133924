/*
 * A settings screen that shows whether a music account is bound and lets the user bind or unbind
 * it from one label. getLoginStatus turns the uin and expiry time held by MiaAccountManager into
 * the loginQQMusic flag, and updateLoginStatus draws the label and account text from that flag. A
 * tap on the label either opens the unbind dialog or starts login through QQMusicLoginHelper. The
 * helper reports back through the QQMusicLoginListener callbacks, which work out the status again
 * and redraw the view.
 */
package com.tencent.mia.homevoiceassistant.activity.thirdacount;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.qqmusic.QQMusicLoginHelper;
import com.tencent.mia.homevoiceassistant.qqmusic.QQMusicLoginListener;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import jce.mia.UnBindVendorAccountReq;
import jce.mia.UnBindVendorAccountResp;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:第三方账号授权.
 */
public class ThirdAccountActivity extends AppCompatActivity implements QQMusicLoginListener {
    private TextView qqMusicLoginLabel;

    private TextView qqMusicAccount;

    /**
     * This flag decides both the label text and what a tap on the label does: true opens the
     * unbind dialog and false starts a login.
     */
    private boolean loginQQMusic = false; // 是否已经登录QQ音乐

    private QQMusicLoginHelper qqMusicLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third_account);

        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.settings_account);

        // The status must be computed before initView, because initNextView draws from
        // loginQQMusic.
        getLoginStatus(); // 获取登录状态

        qqMusicLoginHelper = new QQMusicLoginHelper(this, this);

        // initQQMusicView runs before initNextView because it assigns the TextView fields that
        // updateLoginStatus writes to.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page-in report pairs with the page-out report in onPause under the same page key.
        ReportManager.getInstance().onPageIn("serviceauth_management", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportManager.getInstance().onPageOut("serviceauth_management", null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance are passed on to the helper's handleLogin.
        qqMusicLoginHelper.handleLogin(intent);
    }

    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy.
        qqMusicLoginHelper.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        initQQMusicView();
        initNextView();
    }

    /**
     * 获取音乐账号登录状态
     */
    private void getLoginStatus() {
        String qqMusicAccount = MiaAccountManager.getSingleton().getQQMusicUin();
        final String expireTime = MiaAccountManager.getSingleton().getQQMusicExpireTime();
        // The expiry time is read as epoch seconds and compared with the current time in seconds.
        // For example, an expiry of 1000 against a current time of 1001 sets the flag. A value
        // that is not a number throws inside the try, and the flag is then left as it was. This
        // step can only set the flag; it is cleared only on login success.
        if (expireTime != null) {
            try {
                final long expireTimeLong = Long.parseLong(expireTime);
                if (System.currentTimeMillis() / 1000L > expireTimeLong) {
                    MiaAccountManager.getSingleton().isExpireQQMusic = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The account counts as logged in only when a uin is stored and the shared expiry flag is
        // false.
        loginQQMusic = !TextUtils.isEmpty(qqMusicAccount) && !MiaAccountManager.getSingleton().isExpireQQMusic;
    }

    /**
     * 更新音乐账号登录状态:已登录、已过期、未登录
     */
    private void updateLoginStatus() {
        if (loginQQMusic) {
            String accoutName = PreferenceHelper.getSingleton(this).getQQMusicNickName();
            int accountType = PreferenceHelper.getSingleton(this).getQQMusicAccountType();
            String text;
            // Account type 4 shows the stored uin instead of a nickname, even when no nickname is
            // saved.
            if (accountType == 4) {
                String uin = PreferenceHelper.getSingleton(this).getQQMusicUin();
                this.qqMusicAccount.setVisibility(View.VISIBLE);
                qqMusicAccount.setText(uin);
            } else if (!TextUtils.isEmpty(accoutName)) {
                // Types 1 and 3 use the format_auth_qq string. Any other type that has a nickname
                // uses format_auth_wechat.
                if (accountType == 1) {
                    text = String.format(this.getString(R.string.format_auth_qq), accoutName);
                } else if (accountType == 3) {
                    text = String.format(this.getString(R.string.format_auth_qq), accoutName);
                } else {
                    text = String.format(this.getString(R.string.format_auth_wechat), accoutName);
                }
                this.qqMusicAccount.setVisibility(View.VISIBLE);
                qqMusicAccount.setText(text);
            } else { // 不显示账号昵称.
                this.qqMusicAccount.setVisibility(View.GONE);
            }
            this.qqMusicLoginLabel.setText(R.string.app_third_logout);
        } else { // 未登录
            this.qqMusicAccount.setVisibility(View.GONE);
            // When logged out, the label offers a fresh login, or a re-login if the expiry flag is
            // set.
            if (MiaAccountManager.getSingleton().isExpireQQMusic) {
                this.qqMusicLoginLabel.setText(R.string.app_thrid_relogin);
            } else {
                this.qqMusicLoginLabel.setText(R.string.app_thrid_login);
            }
        }
    }

    private void initNextView() {
        updateLoginStatus();
    }

    private void initQQMusicView() {
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView appName = (TextView) findViewById(R.id.app_name);
        qqMusicLoginLabel = (TextView) findViewById(R.id.login_label);
        qqMusicAccount = (TextView) findViewById(R.id.account);

        icon.setImageResource(R.drawable.app_icon_qqmusic);
        appName.setText(R.string.music_title);

        qqMusicLoginLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (loginQQMusic) {
                    unbindDialog();          //登录了,还没过期,点击开始解绑操作
                } else {
                    // Login starts only when the package named here is installed; otherwise a
                    // toast is shown.
                    if (checkAppInstalled(ThirdAccountActivity.this, "com.tencent.qqmusic")) {
                        qqMusicLoginHelper.login(); // 点击开始登录
                    } else {
                        MiaToast.show(ThirdAccountActivity.this, "未安装QQ音乐，请下载后重试。");
                    }
                }
            }
        });
    }

    /**
     * 展示解绑弹窗
     */
    private void unbindDialog() {
        final MiaDialog miaDialog = new MiaDialog.Builder(this)
                .title(R.string.unbind_domain)
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.dialog_confirm)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind request is sent, and the local state is reset and redrawn right away,
                // without waiting for the server's response.
                unbindMusic();
                miaDialog.dismiss();
                loginQQMusic = false;  //重置登录状态
                updateLoginStatus();
            }
        });
        miaDialog.show();
    }

    private void unbindMusic() {
        // The stored uin is cleared in PreferenceHelper before the unbind request is sent.
        PreferenceHelper.getSingleton(this).putQQMusicUin(null);
        UnBindVendorAccountReq req = new UnBindVendorAccountReq(4);
        // The request runs on the computation scheduler and delivers on the main thread. The
        // subscriber adds nothing beyond MiaSubscriber's handling.
        NetworkManager.getSingleton().getProxy().UnBindDomainAccount(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<UnBindVendorAccountResp>(UnBindVendorAccountResp.class) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void onLoginSuccess(final String openId, final String openToken, final String expireTime) {
        // The work is posted with runOnUiThread because it touches views. The expiry flag is
        // cleared before getLoginStatus, so the new state is not computed as expired.
        runOnUiThread(new Runnable() {
            public void run() {
                MiaAccountManager.getSingleton().isExpireQQMusic = false;
                MiaAccountManager.getSingleton().onLoginSuccess(openId, openToken, expireTime);
                getLoginStatus();
                updateLoginStatus();
            }
        });
    }

    @Override
    public void onLoginFailed(final int errorCode, final String errorMsg) {
        // A failure leaves the expiry flag alone and only works out and draws the status again.
        runOnUiThread(new Runnable() {
            public void run() {
                MiaAccountManager.getSingleton().onLoginFailed(errorCode, errorMsg);
                getLoginStatus();
                updateLoginStatus();
            }
        });
    }

    /**
     * 检测传入的包名对应的应用是否安装
     *
     * @param context 上下文
     * @param pkgName 应用的包名
     */
    private static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty package name counts as not installed, without asking PackageManager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that path returns false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }


}
