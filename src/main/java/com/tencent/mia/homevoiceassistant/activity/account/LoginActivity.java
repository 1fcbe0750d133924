/*
 * Runs the login screen, where QQ, WX and visitor buttons start an account login through
 * LoginManager once the network, a stored pid and the agreement checkbox allow it. When the base
 * class reports onLoginSuccess, the buttons give way to a progress bar. The screen then waits for
 * a UserLoginStatus event on the EventBus: success opens MainActivity or pairing, and failure
 * brings the buttons back. A StartLoginEvent enters the same login switch as a click, so a login
 * can resume from outside the click handler. Once layout is done, the background image is scaled
 * to the screen height and slid sideways.
 */
package com.tencent.mia.homevoiceassistant.activity.account;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.account.BaseLoginActivity;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.pairdevice.PairingFragmentActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.StartLoginEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserLoginStatus;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.URLSpanNoUnderline;
import com.tencent.mia.mutils.ImageFactory;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaTips;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen that reacts both to button clicks and to EventBus events, which are registered for
 * the whole span from onCreate to onDestroy.
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Public static flag that this class only ever resets to false, in onDestroy; other code is
     * left to set and read it.
     */
    public static boolean isAlreadyEnterLogin = false;
    public static final String FROM_LOGIN = "from_login";
    /**
     * Values stored under "KEY.INT.LOGIN_TYPE" after a successful login; on the next onCreate the
     * matching note view is shown beside the last-used button.
     */
    private static final int TYPE_QQ = 1;
    private static final int TYPE_WX = 2;
    private ImageView loginBackground;
    private CheckBox checkBox;
    /**
     * Set only when a QQ or WX login starts, and persisted only on a successful UserLoginStatus; a
     * visitor login on a fresh instance leaves it at 0, which matches neither constant, so no note
     * appears next time.
     */
    private int loginType;
    /**
     * Stays null until the first layout pass runs translationAnim(), which is why onStop and
     * onDestroy check for null.
     */
    private ValueAnimator translationAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.qq_login).setOnClickListener(this);
        findViewById(R.id.wx_login).setOnClickListener(this);
        findViewById(R.id.login_visitor).setOnClickListener(this);
        checkBox = findViewById(R.id.checkbox);

        loginBackground = findViewById(R.id.login_background);
        NetworkManager.getSingleton().reset();
        // Needed for both onEvent subscribers; because unregister happens only in onDestroy,
        // events posted while the activity is stopped still reach it.
        EventBus.getDefault().register(this);

        // The listener removes itself on its first call so the animation is built once; otherwise
        // the setLayoutParams call inside translationAnim() would cause another layout pass and
        // restart it.
        ViewTreeObserver vto = loginBackground.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loginBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                translationAnim();
            }
        });
        // The default of -1 is returned when nothing has been stored yet, so on first use neither
        // note view becomes visible.
        int type = PreferenceHelper.getSingleton(getApplicationContext()).getInt("KEY.INT.LOGIN_TYPE", -1);
        if (type == TYPE_QQ) {
            findViewById(R.id.qq_login_note).setVisibility(View.VISIBLE);
        } else if (type == TYPE_WX) {
            findViewById(R.id.wx_login_note).setVisibility(View.VISIBLE);
        }
        initAgreementText();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // end() jumps the animator to its final value, so the background rests at its last offset
        // rather than partway through.
        if (translationAnim != null && translationAnim.isRunning()) {
            translationAnim.end();
        }
        // Restores the buttons so that coming back to this screen shows them instead of a spinner
        // left over from enterLoadingState.
        exitLoadingState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        isAlreadyEnterLogin = false;
        if (translationAnim != null && translationAnim.isRunning()) {
            translationAnim.end();
        }
        // Drops the image reference so the large background drawable is not held through this view
        // after destruction.
        loginBackground.setImageDrawable(null);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it changes views and starts activities. The login type
     * is saved only after navigation has begun, so a failed status never overwrites the previously
     * stored type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginStatus userLoginStatus) {
        Log.d(TAG, "UserLoginStatus success " + userLoginStatus.success);
        if (userLoginStatus.success) {
            launchMainActivity();
            ReportManager.getInstance().reportImei("android_account_imei");
            PreferenceHelper.getSingleton(getApplicationContext()).setInt("KEY.INT.LOGIN_TYPE", loginType);
        } else {
            Toast.makeText(getApplicationContext(), "登录异常，请重试。", Toast.LENGTH_SHORT).show();
            exitLoadingState();
        }
    }

    @Override
    public void onLoginSuccess(final LoginType type, final UserInfo info) {
        super.onLoginSuccess(type, info);
        Log.d(TAG, "login account " + type + ", info " + info + "success");
        enterLoadingState();
    }

    @Override
    public void onLoginFail(LoginType type, String message) {
        super.onLoginFail(type, message);
    }

    @Override
    public void onLogout(LoginType type, UserInfo userInfo) {
        super.onLogout(type, userInfo);
    }


    private void enterLoadingState() {
        findViewById(R.id.wx_login).setVisibility(View.GONE);
        findViewById(R.id.qq_login).setVisibility(View.GONE);
        findViewById(R.id.bottom_frame).setVisibility(View.GONE);
        findViewById(R.id.loading_pb).setVisibility(View.VISIBLE);
    }

    private void exitLoadingState() {
        findViewById(R.id.wx_login).setVisibility(View.VISIBLE);
        findViewById(R.id.qq_login).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_pb).setVisibility(View.GONE);
        findViewById(R.id.bottom_frame).setVisibility(View.VISIBLE);
    }

    /**
     * A returning user goes to MainActivity, and App.finishAll runs first if no MainActivity
     * exists; a new user goes to PairingFragmentActivity with FROM_LOGIN set to true, followed by
     * App.finishHoldCurrent.
     */
    private void launchMainActivity() {
        if (!DevicePairManager.getSingleton().isNewUser()) {
            Intent intent = new Intent(this, MainActivity.class);
            if (!App.isExistMainActivity()) {
                App.finishAll();
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, PairingFragmentActivity.class);
            intent.putExtra(FROM_LOGIN, true);
            startActivity(intent);
            App.finishHoldCurrent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartLoginEvent loginEvent) {
        login(loginEvent.viewId);
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order: network, then pid, then the visitor expiry time. Each
        // failed check returns early, and only a click that passes all of them reaches login().
        if (!StatusManager.getSingleton().isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getString(R.string.status_no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // A pid of 0 means none is stored, so the clicked view id goes to generatePid and this
        // click never calls login() itself.
        if (PreferenceHelper.getSingleton(getApplicationContext()).getPid() == 0) {
            NetworkManager.getSingleton().generatePid(v.getId());
            return;
        }

        if (v.getId() == R.id.login_visitor) {
            long expiretime = PreferenceHelper.getSingleton(getApplicationContext()).getTicketExpiretime();
            long currentTime = System.currentTimeMillis();
            // The comparison is inclusive, so with expiretime 1000 and a current time of exactly
            // 1000 the ticket counts as expired and generatePid is called instead of login.
            if (currentTime >= expiretime) {
                NetworkManager.getSingleton().generatePid(v.getId());
                return;
            }
        }
        login(v.getId());
    }


    /**
     * Wraps each of the four titles in 《》 and finds that exact text in cta_agreement to attach a
     * clickable span. The resource text must contain every wrapped title; otherwise indexOf gives
     * -1 and setSpan rejects the range. For example, a title of length 3 found at index 5 gets the
     * span 5 to 8.
     */
    private void initAgreementText() {
        String mString = getString(R.string.cta_agreement);
        String mTitle1 = "《" + getResources().getString(R.string.service_title) + "》";
        String mPrivacyTitle = "《" + getResources().getString(R.string.privacy_title) + "》";
        String mThirdSdkTitle = "《" + getResources().getString(R.string.third_sdk_title) + "》";
        String mKidsTitle = "《" + getResources().getString(R.string.kids_privacy_title) + "》";

        SpannableString ss = new SpannableString(mString);
        ss.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.service_title),
                        getResources().getString(R.string.service_url)), //自定义URLSpan
                mString.indexOf(mTitle1),
                mString.indexOf(mTitle1) + mTitle1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.privacy_title),
                        getResources().getString(R.string.privacy_url)), //自定义URLSpan
                mString.indexOf(mPrivacyTitle),
                mString.indexOf(mPrivacyTitle) + mPrivacyTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.third_sdk_title),
                        getResources().getString(R.string.third_sdk_url)), //自定义URLSpan
                mString.indexOf(mThirdSdkTitle),
                mString.indexOf(mThirdSdkTitle) + mThirdSdkTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.kids_privacy_title),
                        getResources().getString(R.string.kids_privacy_url)), //自定义URLSpan
                mString.indexOf(mKidsTitle),
                mString.indexOf(mKidsTitle) + mKidsTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView agreementTextView = findViewById(R.id.agreement_text);
        agreementTextView.setText(ss);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());//必须设置否则自定义Span无法点击
    }


    /**
     * Shared by onClick and StartLoginEvent. Every branch first calls isAgreementProtocol, which
     * returns false and shows a tip while the checkbox is unchecked. Any other view id only shows
     * a toast.
     */
    private void login(int viewId) {
        switch (viewId) {
            case R.id.login_visitor:
                if (isAgreementProtocol()) {
                    // The visitor path adds a confirmation dialog: the left button's listener
                    // dismisses it and starts the VISITOR login, and the right button's listener
                    // only dismisses it.
                    final MiaDialog miaDialog = new MiaDialog.Builder(this)
                            .content("尊敬的用户， 您正在使用游客模式，该模式下 数据将在更换设备后清空。")
                            .leftButton(R.string.dialog_vistor_cancel)
                            .rightButton(R.string.dialog_vistor_confirm)
                            .build();
                    miaDialog.leftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miaDialog.dismiss();
                            LoginManager.getSingleton().login(LoginType.VISITOR, LoginActivity.this, 2);
                        }
                    });
                    miaDialog.rightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miaDialog.dismiss();
                        }
                    });
                    miaDialog.show();
                }
                break;
            case R.id.qq_login:
                if (isAgreementProtocol()) {
                    // loginType is set right after the login call and is only read later by the
                    // UserLoginStatus handler.
                    LoginManager.getSingleton().login(LoginType.QQ, this, 2);
                    loginType = TYPE_QQ;
                }
                break;
            case R.id.wx_login:
                if (isAgreementProtocol()) {
                    LoginManager.getSingleton().login(LoginType.WX, this, 2);
                    loginType = TYPE_WX;
                }
                break;
            default:
                Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Scales the background so its height equals the screen height with the aspect ratio kept,
     * then slides it left by the overflow width. For example, an image of 1080x1920 on a 1080x2160
     * screen gives a scale of 1.125, a width of 1215, and a slide from 0 to -135 over 8000 ms.
     */
    private void translationAnim() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        Log.d(TAG, "metric=" + metric.widthPixels + "x" + metric.heightPixels);
        ViewGroup.LayoutParams lp = loginBackground.getLayoutParams();
        int imgWidth = ImageFactory.getImageWidth(getResources(), R.drawable.login_bg);
        int imgHeight = ImageFactory.getImageHeight(getResources(), R.drawable.login_bg);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        // On API 17 and above getRealSize replaces the metrics, because getMetrics can leave out
        // the system bars and the image would then fall short of the full screen height.
        if (Build.VERSION.SDK_INT >= 17) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            Log.d(TAG, "realSize=" + point.x + "x" + point.y);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        double scale = (double) screenHeight / imgHeight;
        imgWidth = (int) (imgWidth * scale);
        imgHeight = screenHeight;
        lp.width = imgWidth;
        lp.height = imgHeight;
        loginBackground.setLayoutParams(lp);

        // If the scaled image is narrower than the screen, this value is negative and the image
        // slides right instead of left.
        float endValue = imgWidth - screenWidth;
        Log.d(TAG, "endValue = " + endValue + " imgWidth = " + imgWidth + " screenWidth = " + screenWidth);
        // ofFloat is called without a target object, so nothing moves by itself; the update
        // listener applies each value through setX.
        translationAnim = ObjectAnimator.ofFloat(0f, -endValue);
        translationAnim.setDuration(8000);
        translationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animValue = (Float) animation.getAnimatedValue();
                loginBackground.setX(animValue);
            }
        });
        translationAnim.start();
    }


    /**
     * Returns true only when the checkbox is checked. Otherwise it shows a one-button tip and
     * returns false, and every caller then skips the login.
     */
    private boolean isAgreementProtocol() {
        if (checkBox.isChecked()) {
            return true;
        }
        final MiaTips miaDialog = new MiaTips.Builder(this).content(R.string.cta_agreement_warning).button(R.string.dialog_confirm).build();
        miaDialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
        return false;
    }

}
