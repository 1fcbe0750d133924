/*
 * Shows the launch screen and then opens the next screen: force-upgrade handling, login, device
 * pairing or the main screen. Until the agreement has been accepted and the user is logged in, an
 * agreement dialog comes first. Two PublishSubjects are merged with combineLatest, so splash()
 * runs only after both have emitted. One says a minimum display time has passed; the other says
 * pairing status arrived as a sticky PairEvent, or its timeout fired. Delayed Runnables on
 * TaskExcutor drive both signals, and onDestroy cancels them and completes the subjects. A
 * logged-in user may see a stored ad, whose skip and click actions report to Beacon and can leave
 * early.
 */
package com.tencent.mia.homevoiceassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.pairdevice.PairingFragmentActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.SplashAdvertVO;
import com.tencent.mia.homevoiceassistant.domain.splash.SplashDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.manager.AppUpgradeManager;
import com.tencent.mia.homevoiceassistant.manager.Bootup;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.URLSpanNoUnderline;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private ImageView splashImage;

    /**
     * Emits once minTimeRunnable fires, which sets how long the screen stays up at minimum.
     */
    private PublishSubject timePublishSubject;
    /**
     * Emits on a PairEvent, on the pair timeout, or right away in launch paths that don't wait for
     * pairing.
     */
    private PublishSubject pairPublishSubject;

    /**
     * Fallback so combineLatest can still fire when no PairEvent arrives; it is removed once
     * splash() has been triggered.
     */
    private Runnable pairCheckTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "getPairStatus Timeout");
            pairPublishSubject.onNext(new Object());
        }
    };

    private Runnable minTimeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "1000ms pass ...");
            timePublishSubject.onNext(new Object());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before EventBus registration: a sticky PairEvent is delivered during register()
        // and calls onPairStatus, which needs pairPublishSubject to exist.
        initPublishSubject();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_splash);


        // Being logged out shows the dialog even if the agreement was accepted before; launch()
        // then runs from the agree button.
        if (!PreferenceHelper.getSingleton(getApplicationContext()).getHasAgreement() || !MiaAccountManager.getSingleton().isLogin()) {
            showAgreementDialog();
        } else {
            launch();
        }
    }

    private void launch() {

        Log.d(TAG, "launch");

        // 第一次启动时略过闪屏广告，最短一秒后直接跳转
        if (PreferenceHelper.getSingleton(this).getisFirst()) {
            launchApp();
            TaskExcutor.executeOnUiThread(minTimeRunnable, 1000);
            Bootup.stepInto(Bootup.BOOTUP);
            // On first run the pair signal fires at once, so only the 1000 ms timer gates
            // splash().
            pairPublishSubject.onNext(new Object());
        } else {

            launchApp();

            // 如果是未登录, 则在1秒后直接启动登录
            if (!MiaAccountManager.getSingleton().isLogin()) {
                pairPublishSubject.onNext(new Object());
                TaskExcutor.executeOnUiThread(minTimeRunnable, 1000);
            } else {
                if (SplashDataManager.getSingleton().isExistSplash()) {
                    initSplash();

                    // 已登录, 则需要等待广告点击或者等待配对(不超过3秒钟)
                    TaskExcutor.executeOnUiThread(pairCheckTimeoutRunnable, 3000);
                    // With an ad, both timers run at 3000 ms, so the ad shows for at least 3 s; a
                    // PairEvent only matters for the exit if it comes earlier, and then the 3 s
                    // minimum still holds.
                    TaskExcutor.executeOnUiThread(minTimeRunnable, 3000);
                } else {
                    TaskExcutor.executeOnUiThread(minTimeRunnable, 1000);
                    // Removing first leaves one pending timeout. Example: min at 1000 ms and a
                    // PairEvent at 2000 ms exits at 2000 ms; with no event it exits at 5000 ms; a
                    // sticky event already delivered exits at 1000 ms.
                    TaskExcutor.removeTask(pairCheckTimeoutRunnable);
                    TaskExcutor.executeOnUiThread(pairCheckTimeoutRunnable, 5000);
                }
            }
        }

        // Cleared on every launch, so the first-run branch is taken only once.
        PreferenceHelper.getSingleton(this).setIsFirst(false);
    }

    private void showAgreementDialog() {
        String content = getString(R.string.cta_agreement_splash);
        // The agreement string must contain each title wrapped in 《》; otherwise indexOf returns -1
        // and setSpan rejects the range.
        String userAgreementTitle = "《" + getResources().getString(R.string.service_title) + "》";
        String privacyPolicyTitle = "《" + getResources().getString(R.string.privacy_title) + "》";
        String thirdSdkTitle = "《" + getResources().getString(R.string.third_sdk_title) + "》";
        String kidsPrivacyTitle = "《" + getResources().getString(R.string.kids_privacy_title) + "》";
        SpannableString styledText = new SpannableString(content);
        styledText.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.service_title),
                getResources().getString(R.string.service_url)), content.indexOf(userAgreementTitle), content.indexOf(userAgreementTitle) + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.privacy_title),
                getResources().getString(R.string.privacy_url)), content.indexOf(privacyPolicyTitle), content.indexOf(privacyPolicyTitle) + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.third_sdk_title),
                getResources().getString(R.string.third_sdk_url)), content.indexOf(thirdSdkTitle), content.indexOf(thirdSdkTitle) + thirdSdkTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new URLSpanNoUnderline(this, getResources().getString(R.string.kids_privacy_title),
                getResources().getString(R.string.kids_privacy_url)), content.indexOf(kidsPrivacyTitle), content.indexOf(kidsPrivacyTitle) + kidsPrivacyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog is built with the plain text and then given the styled copy, so the four
        // titles become links that open their URLs.
        final MiaDialog miaDialog = new MiaDialog.Builder(this)
                .title(R.string.instruction)
                .leftButton(R.string.disagree)
                .rightButton(R.string.agreement)
                .content(content)
                .build();
        miaDialog.setContentSpan(styledText);
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing closes the app screen without launching, and nothing is saved, so
                // the dialog shows again on the next start.
                miaDialog.dismiss();
                finish();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同意后，再初始化其它SDK
                PreferenceHelper.getSingleton(getApplicationContext()).saveHasAgreement(true);
                ((App) getApplication()).lateInit();
                // launch() runs only after lateInit, so the SDKs set up there are ready before
                // ticket fetching and timers start.
                launch();
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    private void initSplash() {

        Log.d(TAG, "initSplash");

        final SplashAdvertVO splashAdvertVO = SplashDataManager.getSingleton().getAdvConfigInfo();
        // With no config the ViewStub stays uninflated, but the 3000 ms timers set by launch()
        // still end the screen normally.
        if (splashAdvertVO == null) {
            return;
        }

        // A ViewStub can be inflated only once, which is why initSplash runs at most once per
        // activity.
        ViewStub stub = (ViewStub) findViewById(R.id.view_stub);
        View inflatedView = stub.inflate();
        splashImage = (ImageView) inflatedView.findViewById(R.id.ad_image);

        // The counter is saved before the image loads, so an ad counts as shown even if loading
        // fails.
        SplashDataManager.getSingleton().saveSplashCount();

        File files = SplashDataManager.getSingleton().getAdvImgFile();
        try {
            // Memory cache is skipped, so the bitmap is decoded straight from the file each time.
            Glide.with(this)
                    .load(files)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .into(splashImage);
        } catch (Exception e) {
            Log.e(TAG, "load splash ad error: " + e.getMessage());
        }

        // 根据是否可跳转上报渲染打点事件
        String event = TextUtils.isEmpty(splashAdvertVO.sClickUrl) ?
                "exposed_app_launch_ad_without_click" : "exposed_app_launch_ad_with_click";
        reportEventToBeacon(event, splashAdvertVO);

        // 如果跳转url不为空，则需要绑定点击事件
        if (splashAdvertVO != null && !TextUtils.isEmpty(splashAdvertVO.sClickUrl)) {
            // throttleFirst drops repeat taps within one second, so one tap sends one report and
            // opens MainActivity once.
            RxView.clicks(splashImage)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // 点击广告上报点击事件到Beacon
                            reportEventToBeacon("click_app_launch_ad", splashAdvertVO);
                            // The click URL goes to MainActivity as extra_url; finish() then runs
                            // onDestroy, which cancels the pending timers.
                            launchMainActivity(splashAdvertVO.sClickUrl);
                            finish();
                        }
                    });
        }

        TextView jumptv = (TextView) inflatedView.findViewById(R.id.jump_ad);
        RxView.clicks(jumptv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 点击跳过上报事件到Beacon
                        reportEventToBeacon("click_app_jump_ad", splashAdvertVO);
                        // Skipping calls splash() directly, bypassing both subjects and the
                        // remaining wait.
                        splash();
                    }
                });
    }


    private void initPublishSubject() {
        timePublishSubject = PublishSubject.create();
        pairPublishSubject = PublishSubject.create();

        // combineLatest emits only after each subject has emitted once, then again on every later
        // emission; the values are ignored, and the combiner returns null just to signal.
        Observable.combineLatest(timePublishSubject, pairPublishSubject, new Func2() {
            @Override
            public Object call(Object o, Object o2) {
                return null;
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                Log.d(TAG, "onNext");
                // The pair timeout is removed so it can't emit again later; minTimeRunnable is
                // cleared in onDestroy, after splash() calls finish().
                TaskExcutor.removeTask(pairCheckTimeoutRunnable);
                splash();
            }
        });
    }

    /**
     * A ticket is requested only for logged-in users whose stored main account type is 0; other
     * types skip this step.
     */
    private void launchApp() {
        // 获取Ticket
        if (MiaAccountManager.getSingleton().isLogin() && PreferenceHelper.getSingleton(getApplicationContext()).getMainAccountType()
                == 0) {
            MiaAccountManager.getSingleton().getUserTicket();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TaskExcutor.removeTask(pairCheckTimeoutRunnable);
        TaskExcutor.removeTask(minTimeRunnable);
        // Completing both subjects ends the combineLatest subscription, so late emissions can't
        // call splash() after destroy.
        timePublishSubject.onCompleted();
        pairPublishSubject.onCompleted();
        if (null != splashImage) {
            // Releasing the drawable drops the ad bitmap with the activity.
            splashImage.setImageDrawable(null);
        }
        // 请求广告配置
        SplashDataManager.getSingleton().requestAdConfig();
        super.onDestroy();
    }

    /**
     * Sticky, so a PairEvent posted before this activity registered is still delivered, at
     * registration time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPairStatus(PairEvent pairEvent) {
        Log.d(TAG, "onPairStatus ...");
        pairPublishSubject.onNext(new Object());
    }

    private void splash() {

        // A forced upgrade takes priority over login and pairing; the activity finishes in every
        // branch.
        if (AppUpgradeManager.getSingleton().isForceUpgrade()) {
            AppUpgradeManager.getSingleton().handleForceUpgrade();
        } else if (!MiaAccountManager.getSingleton().isLogin()) {
            Log.d(TAG, "LoginActivity.isAlreadyEnterLogin = " + LoginActivity.isAlreadyEnterLogin);
            launchLoginActivity();
        } else {
            // A logged-in new user goes to pairing with extra_from_settings set to false; others
            // go to MainActivity with no URL.
            if (!DevicePairManager.getSingleton().isNewUser()) {
                launchMainActivity(null);
            } else {
                Intent intent = new Intent(this, PairingFragmentActivity.class);
                intent.putExtra("extra_from_settings", false);
                startActivity(intent);
            }
        }
        finish();
    }

    private void launchMainActivity(String url) {
        Intent intent = new Intent(this, MainActivity.class);
        // An empty or null URL adds no extra, so MainActivity receives extra_url only from an ad
        // click.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("extra_url", url);
        }
        startActivity(intent);
    }

    private void launchLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void reportEventToBeacon(String event, SplashAdvertVO splashAdvertVO) {
        ReportParams params = new ReportParams(event);
        // splashAdvertVO must be non-null; ad_id and url are added only when non-empty, so events
        // may carry neither field.
        if (!TextUtils.isEmpty(splashAdvertVO.id)) {
            params.add("ad_id", splashAdvertVO.id);
        }

        if (!TextUtils.isEmpty(splashAdvertVO.sClickUrl)) {
            params.add("url", splashAdvertVO.sClickUrl);
        }
        ReportManager.getInstance().reportEventToBeacon(params);
    }
}
