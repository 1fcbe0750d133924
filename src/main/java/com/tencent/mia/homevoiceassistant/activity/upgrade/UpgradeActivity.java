/*
 * Drives one screen with two update flows: the phone app's own APK update and the paired speaker's
 * system (ROM/adapter) update. onCreate registers the activity as OTA listener, download listener
 * and event-bus subscriber, then starts the app update check, the speaker info load and the OTA
 * info fetch. Results arrive through onNewVersion, onOtaInfo, onChecking, onError and the download
 * callbacks, and each one re-renders its own section. The app flow reads the static DownloadTask,
 * whose status integer picks both the button label and the click action. The speaker flow sends
 * UpdateCmd steps over the network proxy, and the otaInfo field holds the latest speaker state for
 * rendering, clicks and reporting.
 */
package com.tencent.mia.homevoiceassistant.activity.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.eventbus.status.NewVersionStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.AppUpgradeManager;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.RomOtaManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.VersionManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.ota.download.DownloadListener;
import com.tencent.mia.ota.download.DownloadTask;
import com.tencent.mia.ota.download.DownloadUtils;
import com.tencent.mia.ota.upgrade.UpgradeInfo;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaProgressBar;
import com.tencent.mia.widget.MiaToast;

import greendao.gen.AppVersionInfo;

import jce.mia.SendUpdateCmdReq;
import jce.mia.SendUpdateCmdResp;
import jce.mia.UpdateCmd;
import jce.mia.UpdateInfo;
import jce.mia.UpdateStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener, DownloadListener, RomOtaManager.OtaListener {
    private static final String TAG = UpgradeActivity.class.getSimpleName();
    /**
     * Command codes wrapped in UpdateCmd and sent to the speaker: 0 asks it to download the new
     * system, 1 asks it to install it. adapterNextStep compares its step with the literal 1, which
     * equals the install code.
     */
    public final static int ROM_UPDATE_CMD_TO_DOWNLOAD = 0;
    public final static int ROM_UPDATE_CMD_TO_INSTALL = 1;

    /**
     * Values compared against UpdateStatus.status reported by the speaker. updateAdapterBtn uses
     * them to pick the speaker button label, and clickRomUpdateButton uses them to pick which
     * command a tap sends.
     */
    public final static int ROM_NOVERSION = 0;
    public final static int ROM_NEWVERSION = 1;
    public final static int ROM_DOWNLOADING = 2;
    public final static int ROM_DOWNLOAD = 3;
    public final static int ROM_DOWNLOAD_ERROR = 4;
    public final static int ROM_UPDATING = 5;
    public final static int ROM_UPDATE_ERROR = 6;

    /**
     * Views of the app section. In updateAppBtn, progressButton and appMiaProgressBar swap
     * visibility, so the bar shows only while DownloadTask reports status 2.
     */
    private TextView progressButton;
    private TextView adapterprogressButton;
    private TextView appVersion;
    private TextView appNewVersion;
    private TextView appNewVersionTitle;
    private TextView appNewVersionInfo;
    private TextView appExpand;
    private View appDetail;
    private MiaProgressBar appMiaProgressBar;

    /**
     * Views of the speaker section. In the ROM_DOWNLOADING state updateAdapterBtn shows
     * adapterMiaProgressBar and hides adapterprogressButton.
     */
    private MiaProgressBar adapterMiaProgressBar;
    private TextView adapterVersion;
    private TextView adapterNewVersion;
    private TextView adapterNewVersionTitle;
    private TextView adapterNewVersionInfo;
    private TextView adapterExpand;
    private View adapterDetail;

    private AppUpgradeManager appUpgradeManager;

    /**
     * Latest speaker OTA state, null until the first onOtaInfo call. clickRomUpdateButton checks
     * it for null. setupRomNewVersion(false), setupAdapterUpgradeButton and the two adapter report
     * methods read it directly, so they must only run after onOtaInfo has stored a value.
     */
    private RomOtaManager.OtaInfo otaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appUpgradeManager = AppUpgradeManager.getSingleton();
        // The listener is registered before getUpdateInfo() is called further down, so the OTA
        // callbacks for that request reach this activity.
        RomOtaManager.getSingleton().registerOtaListener(this);

        setContentView(R.layout.activity_upgrade);
        setActionBar();
        // Views must be looked up before setupAppVersionData writes the version texts into them.
        initView();
        setupAppVersionData();

        DownloadTask.registerDownloadListener(this);

        // The subscriber is sticky, so EventBus delivers an already posted NewVersionStatusEvent
        // during this register call, and onNewVersion may run right here.
        EventBus.getDefault().register(this);

        // None of these calls returns a result here. The screen is refreshed later from the event
        // and listener callbacks.
        appUpgradeManager.checkUpdate();
        DevicePairManager.getSingleton().loadSpeakerInfo();
        RomOtaManager.getSingleton().getUpdateInfo();

        VersionManager.getInstance().onUpgradePageOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the install-permission settings screen,
        // so the entry event can be sent more than once per visit.
        ReportManager.getInstance().reportEventToBeacon("update_enter");
    }

    @Override
    public String getReportPageName() {
        return "update";
    }

    @Override
    protected void onDestroy() {
        // All three registrations made in onCreate are undone, so the singletons and the static
        // DownloadTask stop calling back into this finished activity.
        EventBus.getDefault().unregister(this);

        RomOtaManager.getSingleton().unreisterOtaListener(this);
        DownloadTask.unregisterDownloadListener(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewVersion(NewVersionStatusEvent event) {
        Log.d(TAG, "onNewVersion");
        setupAppNewVersion(false);
    }

    private void setActionBar() {
        MiaActionBar actionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        // The action bar is optional in the layout; without it the title and back button are
        // simply not set.
        if (actionBar != null) {
            actionBar.setTitle(R.string.upgrade_title);
            actionBar.setBackEnabled(true);
        }
    }

    private void initView() {
        appVersion = (TextView) findViewById(R.id.app_version_name);
        appNewVersion = (TextView) findViewById(R.id.app_new_version_name);
        appNewVersionTitle = (TextView) findViewById(R.id.app_detail_title);
        appNewVersionInfo = (TextView) findViewById(R.id.app_detail_info);
        progressButton = (TextView) findViewById(R.id.progress_button);
        appExpand = (TextView) findViewById(R.id.expand_app_info);
        appDetail = findViewById(R.id.app_detail);
        appMiaProgressBar = (MiaProgressBar) findViewById(R.id.progressBar);

        adapterMiaProgressBar = (MiaProgressBar) findViewById(R.id.adapter_progressBar);
        adapterVersion = (TextView) findViewById(R.id.adaptor_version_name);
        adapterNewVersion = (TextView) findViewById(R.id.adaptor_new_version_name);
        adapterNewVersionTitle = (TextView) findViewById(R.id.adapter_detail_title);
        adapterNewVersionInfo = (TextView) findViewById(R.id.adapter_detail_info);
        adapterprogressButton = (TextView) findViewById(R.id.adaptor_progress_button);
        adapterExpand = (TextView) findViewById(R.id.expand_adaptor_info);
        adapterDetail = findViewById(R.id.adapter_detail);

        // Each progress bar gets the same listener as its button, so tapping the bar during a
        // download takes the same path as tapping the button.
        appExpand.setOnClickListener(this);
        adapterExpand.setOnClickListener(this);

        progressButton.setOnClickListener(this);
        appMiaProgressBar.setOnClickListener(this);
        adapterprogressButton.setOnClickListener(this);
        adapterMiaProgressBar.setOnClickListener(this);
    }

    //---adapter---
    private void onAdapterNewVersionError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterNewVersion.setVisibility(View.VISIBLE);
                adapterNewVersion.setText("检查失败，请重试");
                adapterprogressButton.setEnabled(false);
                adapterprogressButton.setText("更新");
                adapterExpand.setVisibility(View.INVISIBLE);
                adapterDetail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts repeated status requests made while a new version is known but the status is neither
     * ROM_DOWNLOAD nor ROM_UPDATING. The test is <=, so counts 0 through 4 pass and at most five
     * re-requests go out. The count resets to 0 once one of those two statuses arrives.
     */
    int checkStatusCount = 0;
    private final static int CHECK_STATUS_MAX_COUNT = 4;
    /**
     * With checking true it shows a placeholder and disables the button. With false it renders
     * from otaInfo at the time the runnable runs, not when it was posted, so a later onOtaInfo
     * value wins.
     */
    private void setupRomNewVersion(final boolean checking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "checking = " + checking);
                if (checking) {
                    adapterNewVersion.setVisibility(View.VISIBLE);
                    adapterNewVersion.setText("正在检查...");
                    adapterprogressButton.setEnabled(false);
                    adapterprogressButton.setText("更新");
                    adapterExpand.setVisibility(View.INVISIBLE);
                    adapterDetail.setVisibility(View.GONE);
                } else {
                    UpdateInfo updateInfo = otaInfo.updateInfo;
                    Log.d(TAG, "updateInfo = " + updateInfo);
                    if (updateInfo != null) {
                        // A missing current version is shown as " --" after the V prefix.
                        adapterVersion.setText("当前版本: V" + (TextUtils.isEmpty(updateInfo.curVersion) ? " --" : updateInfo.curVersion));

                        boolean hasNewVersion = false;
                        Log.d(TAG, "updateInfo.newVersion = " + updateInfo.newVersion);

                        if (!TextUtils.isEmpty(updateInfo.newVersion)) {
                            // Only ROM_DOWNLOAD and ROM_UPDATING enable the button and refresh it
                            // through setupAdapterUpgradeButton. Every other status, including
                            // ROM_DOWNLOADING, leaves the button as it was and asks the speaker
                            // for its status again.
                            if (otaInfo.updateStatus != null&& (otaInfo.updateStatus.status == UpgradeActivity.ROM_DOWNLOAD || otaInfo.updateStatus.status == UpgradeActivity.ROM_UPDATING )) {
                                Log.d(TAG, "=== updateInfo.newVersion = " );
                                adapterNewVersion.setVisibility(View.VISIBLE);
                                adapterNewVersion.setText("最新版本: V" + updateInfo.newVersion);
                                adapterprogressButton.setEnabled(true);
                                adapterprogressButton.setText("更新");
                                setupAdapterUpgradeButton();
                                adapterNewVersionTitle.setText("[" + updateInfo.newVersion + "] 版本更新说明：");
                                checkStatusCount = 0;
                            } else if (checkStatusCount <= CHECK_STATUS_MAX_COUNT) {
                                // status not ready yet, ask the speaker again
                                checkStatusCount++;
                                RomOtaManager.getSingleton().getUpdateStatus();
                            }
                            // Set whenever newVersion is non-empty, whichever branch above ran. It
                            // decides whether the install hint is appended to the notes.
                            hasNewVersion = true;
                        } else {
                            adapterNewVersion.setVisibility(View.VISIBLE);
                            adapterNewVersion.setText("当前已是最新版本");
                            adapterprogressButton.setEnabled(false);
                            adapterprogressButton.setText("更新");
                            // With no newer version, the notes title names the current version
                            // instead.
                            adapterNewVersionTitle.setText("[" + updateInfo.curVersion + "] 版本更新说明：");
                            hasNewVersion = false;
                        }

                        // The notes area and expand toggle are shown if either note text is
                        // present, and hidden only when both are empty.
                        if ((!TextUtils.isEmpty(updateInfo.romVerInfo)) || (!TextUtils.isEmpty(updateInfo.adapterVerInfo))) {
                            adapterDetail.setVisibility(View.VISIBLE);
                            adapterExpand.setVisibility(View.VISIBLE);
                            StringBuilder infoBuilder = new StringBuilder();
                            if (!TextUtils.isEmpty(updateInfo.romVerInfo)) {
                                infoBuilder.append(updateInfo.romVerInfo);
                            }
                            if (!TextUtils.isEmpty(updateInfo.adapterVerInfo)) {
                                // The newline is added even when romVerInfo was empty, so the text
                                // can begin with a blank line.
                                infoBuilder.append("\n");
                                infoBuilder.append(updateInfo.adapterVerInfo);
                            }
                            if (hasNewVersion) {
                                infoBuilder.append("\n\r\n").append(getString(R.string.rom_install_info));
                            }
                            // Each replace runs once from left to right. For example, romVerInfo
                            // "A\n" plus adapterVerInfo "B" builds "A\n\nB", which becomes "A\nB".
                            // A run of three "\n" shrinks to two, not to one.
                            String showInfo = infoBuilder.toString().replace("\r\n\r\n", "\r\n").replace("\n\n", "\n");
                            Log.d(TAG, "info  " + showInfo);
                            adapterNewVersionInfo.setText(showInfo);
                        } else {
                            adapterDetail.setVisibility(View.GONE);
                            adapterExpand.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // With no update info at all, the new-version line is hidden and the
                        // speaker update button stays disabled.
                        adapterNewVersion.setVisibility(View.INVISIBLE);
                        adapterprogressButton.setEnabled(false);
                        adapterprogressButton.setText("更新");
                        adapterExpand.setVisibility(View.INVISIBLE);
                        adapterDetail.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //---APP---
    private void setupAppVersionData() {
        Log.d(TAG, "====setupAppVersionData");
        String pkName = this.getPackageName();
        String versionName = null;
        // Looks up this app's own package info. Any failure is swallowed, versionName stays null
        // and the text shows "--".
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
        }
        appVersion.setText("当前版本: V" + (versionName != null ? versionName : "--"));
        // Renders the new-version part from data AppUpgradeManager already holds, before
        // checkUpdate runs in onCreate.
        setupAppNewVersion(false);
    }

    @Override
    public void onClick(View v) {
        // A button and its progress bar share one action. While DownloadTask status is 2 the bar
        // is the visible one, and tapping it pauses the download.
        switch (v.getId()) {
            case R.id.progress_button:
            case R.id.progressBar:
                clickAppUpdateButton();
                break;
            case R.id.expand_app_info:
                // Each toggle flips the notes area and swaps the arrow drawable.
                // setCompoundDrawables uses the bounds already set on a drawable, so each one gets
                // setBounds to its minimum size first.
                if (appDetail.getVisibility() == View.VISIBLE) {
                    appDetail.setVisibility(View.GONE);
                    Drawable down = getResources().getDrawable(R.drawable.update_btn_push);
                    down.setBounds(0, 0, down.getMinimumWidth(),
                            down.getMinimumHeight());
                    Drawable divider = getResources().getDrawable(R.drawable.drawable_divider);
                    divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
                    appExpand.setCompoundDrawables(divider, null, down,
                            null);
                } else {
                    appDetail.setVisibility(View.VISIBLE);
                    Drawable up = getResources().getDrawable(R.drawable.update_btn_pull);
                    up.setBounds(0, 0, up.getMinimumWidth(),
                            up.getMinimumHeight());
                    Drawable divider = getResources().getDrawable(R.drawable.drawable_divider);
                    divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
                    appExpand.setCompoundDrawables(divider, null, up,
                            null);
                }
                break;
            case R.id.expand_adaptor_info:
                if (adapterDetail.getVisibility() == View.VISIBLE) {
                    adapterDetail.setVisibility(View.GONE);
                    Drawable down = getResources().getDrawable(R.drawable.update_btn_push);
                    down.setBounds(0, 0, down.getMinimumWidth(),
                            down.getMinimumHeight());
                    Drawable divider = getResources().getDrawable(R.drawable.drawable_divider);
                    divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
                    adapterExpand.setCompoundDrawables(divider, null, down,
                            null);
                } else {
                    adapterDetail.setVisibility(View.VISIBLE);
                    Drawable up = getResources().getDrawable(R.drawable.update_btn_pull);
                    up.setBounds(0, 0, up.getMinimumWidth(),
                            up.getMinimumHeight());
                    Drawable divider = getResources().getDrawable(R.drawable.drawable_divider);
                    divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
                    adapterExpand.setCompoundDrawables(divider, null, up,
                            null);
                }
                break;
            case R.id.adaptor_progress_button:
            case R.id.adapter_progressBar:
                clickRomUpdateButton();
                break;
            default:
                break;
        }

    }

    private void setupAppUpgradeButton() {
        DownloadTask.getStrategyTask();
        updateAppBtn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the unknown-sources settings with RESULT_OK retries the app update click.
        // clickAppUpdateButton checks the permission again, so a refusal brings the dialog back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INSTALL_PERMISSION:
                    clickAppUpdateButton();
                    break;
            }
        }
    }

    private void setupAdapterUpgradeButton() {
        // Only reached from the ROM_DOWNLOAD or ROM_UPDATING branch, where otaInfo.updateStatus
        // has already been found non-null.
        updateAdapterBtn(otaInfo.updateStatus);
    }

    private void clickRomUpdateButton() {
        // Any tap on the speaker button first needs this device-status check to pass. A false
        // result ends the tap with no command sent.
        boolean pair = StatusManager.getSingleton().checkManageDeviceStatus(this);
        if (!pair) {
            return;
        }
        if (otaInfo == null || otaInfo.updateStatus == null) {
            return;
        }
        // NOVERSION, NEWVERSION and DOWNLOAD_ERROR send the download command. DOWNLOAD and
        // UPDATE_ERROR send the install command. DOWNLOADING and UPDATING match no case, so a tap
        // does nothing.
        switch (otaInfo.updateStatus.status) {
            case ROM_NOVERSION:
            case ROM_NEWVERSION:
            case ROM_DOWNLOAD_ERROR:
                reportAdapterDownload();
                adapterNextStep(ROM_UPDATE_CMD_TO_DOWNLOAD);
                break;
            case ROM_DOWNLOAD:
            case ROM_UPDATE_ERROR:
                DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
                // With no paired device the install tap ends silently, without the low-battery
                // toast.
                if (deviceInfo != null) {
                    // The install passes when battery is strictly above 30, or both fields are -1,
                    // or both are 0. For example, level 50 installs, while level 30 or level 20
                    // with pluginType 1 shows the toast.
                    if (deviceInfo.batteryLevel > 30 || (deviceInfo.batteryLevel == -1 && deviceInfo.pluginType == -1) || (deviceInfo.batteryLevel == 0 && deviceInfo.pluginType == 0)) {
                        Log.d(TAG, "ready to install, deviceInfo " + deviceInfo);
                        reportAdapterInstall();
                        adapterNextStep(ROM_UPDATE_CMD_TO_INSTALL);
                    } else {
                        MiaToast.show(getApplicationContext(), "音箱电量过低，请确保音箱电池电量高于30%");
                        Log.d(TAG, "failure to install, deviceInfo " + deviceInfo);
                    }
                }
                break;
        }
    }

    private void adapterNextStep(final int step) {
        // Runs on the computation scheduler and delivers on the main thread, so the toasts below
        // run on the UI thread. A successful download command shows nothing, while an error in
        // either step shows the retry toast.
        SendUpdateCmdReq req = new SendUpdateCmdReq(new UpdateCmd(step));
        NetworkManager.getSingleton().getProxy().sendUpdateCmd(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SendUpdateCmdResp>(SendUpdateCmdResp.class) {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(SendUpdateCmdResp sendUpdateCmdResp) {
                        super.onNext(sendUpdateCmdResp);
                        if (step == 1) { // 安装
                            Log.d(TAG, "SendUpdateCmdReq " + sendUpdateCmdResp.ret);
                            // ret 0 shows the do-not-power-off notice, and any other value shows
                            // the retry message.
                            if (sendUpdateCmdResp.ret == 0) {
                                MiaToast.show(UpgradeActivity.this.getApplicationContext(), "音箱系统安装升级中，请勿断电。");
                            } else {
                                MiaToast.show(UpgradeActivity.this.getApplicationContext(), "操作失败，请重试。");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MiaToast.show(UpgradeActivity.this.getApplicationContext(), "操作失败，请重试。");
                    }
                });
    }

    private void updateAdapterBtn(UpdateStatus updateStatus) {
        // A null status leaves the speaker button untouched.
        if (updateStatus == null) {
            return;
        }
        switch (updateStatus.status) {
            case ROM_NOVERSION:
            case ROM_NEWVERSION:
            case ROM_DOWNLOAD_ERROR:
            case ROM_UPDATE_ERROR:
                adapterprogressButton.setText("更新");
                adapterMiaProgressBar.setVisibility(View.GONE);
                adapterMiaProgressBar.setCurrentProgress(0);
                break;
            case ROM_DOWNLOADING:
                adapterprogressButton.setText("下载中...");
                adapterMiaProgressBar.setStatus(1);
                // The bar shows the speaker's own progress value, while the download and install
                // states pin it to 100.
                adapterMiaProgressBar.setCurrentProgress(updateStatus.progress);
                adapterMiaProgressBar.setVisibility(View.VISIBLE);
                adapterprogressButton.setVisibility(View.INVISIBLE);
                break;
            case ROM_DOWNLOAD:
                adapterprogressButton.setText("安装");
                adapterMiaProgressBar.setCurrentProgress(100);
                adapterMiaProgressBar.setVisibility(View.GONE);
                break;
            case ROM_UPDATING:
                adapterprogressButton.setText("正在安装");
                adapterMiaProgressBar.setCurrentProgress(100);
                adapterMiaProgressBar.setVisibility(View.GONE);
                adapterprogressButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onReceive(DownloadTask task) {
        Log.d(TAG, "onReceive");
        updateAppBtn();
    }

    @Override
    public void onCompleted(DownloadTask task) {
        Log.d(TAG, "onCompleted");
        updateAppBtn();
    }

    @Override
    public void onFailed(DownloadTask task, int errCode, String strMsg) {
        Log.d(TAG, "onFailed");
        updateAppBtn();
    }

    @Override
    public void onOtaInfo(RomOtaManager.OtaInfo info) {
        // The field is stored before rendering because setupRomNewVersion reads otaInfo, not the
        // argument.
        this.otaInfo = info;
        Log.d(TAG, "otaInfo = " + otaInfo);
        setupRomNewVersion(false);
    }

    @Override
    public void onChecking() {
        Log.d(TAG, "onChecking");
        setupRomNewVersion(true);
    }

    @Override
    public void onError() {
        Log.d(TAG, "onError");
        onAdapterNewVersionError();
    }

    /**
     * A non-null UpgradeInfo from AppUpgradeManager means a newer app is available. Otherwise the
     * "already latest" text shows, with notes for the current version when AppUpgradeManager has
     * them.
     */
    private void setupAppNewVersion(final boolean checking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checking) {
                    appNewVersion.setVisibility(View.VISIBLE);
                    appNewVersion.setText("正在检查...");
                    progressButton.setEnabled(false);
                    progressButton.setText("更新");
                    appExpand.setVisibility(View.INVISIBLE);
                    appDetail.setVisibility(View.GONE);
                } else {
                    UpgradeInfo info = appUpgradeManager.getUpgradeInfo();
                    if (info != null) {
                        appNewVersion.setVisibility(View.VISIBLE);
                        appNewVersion.setText("最新版本: V" + info.versionName);
                        appNewVersionTitle.setText(info.title);
                        appNewVersionInfo.setText(info.newFeature);
                        progressButton.setEnabled(true);
                        progressButton.setText("更新");
                        appExpand.setVisibility(View.VISIBLE);
                        // The URL and checksum are set on the static DownloadTask before any
                        // start, so a later startDownload uses this version's values.
                        DownloadTask.setDownloadUrl(info.apkUrl);
                        DownloadTask.setApkMd5(info.apkMd5);
                        setupAppUpgradeButton();
                    } else {
                        appNewVersion.setVisibility(View.VISIBLE);
                        appNewVersion.setText("当前已是最新版本");
                        progressButton.setEnabled(false);
                        progressButton.setText("更新");
                        AppVersionInfo data = AppUpgradeManager.getSingleton().getCurrentInfo();
                        if (data != null) {
                            String curInfo = data.getINFO();
                            String title = data.getTITLE();
                            // Notes for the current version show only when both the info and the
                            // title are non-empty; otherwise the expand toggle and notes are
                            // hidden.
                            if (!TextUtils.isEmpty(curInfo) && !TextUtils.isEmpty(title)) {
                                appNewVersionTitle.setText(title);
                                appNewVersionInfo.setText(curInfo);
                                appExpand.setVisibility(View.VISIBLE);
                            } else {
                                appExpand.setVisibility(View.INVISIBLE);
                                appDetail.setVisibility(View.GONE);
                            }
                        } else {
                            appExpand.setVisibility(View.INVISIBLE);
                            appDetail.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private final static int REQUEST_CODE_INSTALL_PERMISSION = 7;

    private void clickAppUpdateButton() {
        Log.d(TAG, "handleAppProgressButton " + DownloadTask.getStatus());
        // From API 26 on, an app needs the per-app unknown-sources permission to install an APK.
        // Without it, a dialog offers the settings screen and the click ends there, with no
        // download or button refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean ret = getPackageManager().canRequestPackageInstalls();
            if (!ret) {
                // 开启权限
                MiaDialog dialog = new MiaDialog.Builder(this)
                        .content(R.string.unknown_source_permission)
                        .leftButton(R.string.dialog_cancel)
                        .rightButton(R.string.dialog_setting).build();
                dialog.leftButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startInstallPermissionSettingActivity();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
        }
        // Statuses 0, 3, 4 and 5 start a download, 1 installs the downloaded APK and 2 pauses. Any
        // other value only refreshes the button.
        switch (DownloadTask.getStatus()) {
            case 0:
            case 4:
            case 5:
                handleStartDownload();
                break;
            case 1:
                reportAppInstall();
                DownloadUtils.installApk(this);
                break;
            case 2:
                handlePauseDownload();
                break;
            case 3:
                handleStartDownload();
                break;
        }
        // Refreshes the button right after the action. On mobile data the download only starts
        // once the dialog is confirmed, so the confirm handler refreshes it again.
        updateAppBtn();
    }

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
    }

    private void handlePauseDownload() {
        // Stopping is the pause action. A later tap in status 3 goes back through
        // handleStartDownload.
        DownloadTask.stopDownload();
        Log.d(TAG, "handlePauseDownload " + DownloadTask.getStatus());
    }

    private void handleStartDownload() {
        // The download event is reported before the network check, so it is counted even if the
        // mobile-data dialog is then cancelled.
        reportAppDownload();
        // The default branch covers every network type except TYPE_MOBILE and starts the download
        // at once. Mobile data first asks for confirmation.
        switch (StatusManager.getSingleton().getNetworkInfoType()) {
            default:
                DownloadTask.startDownload(this);
                break;
            case ConnectivityManager.TYPE_MOBILE:
                MiaDialog dialog = new MiaDialog.Builder(this)
                        .content(R.string.mobile_network_warning)
                        .leftButton(R.string.dialog_cancel)
                        .rightButton(R.string.dialog_confirm_download).build();
                dialog.leftButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DownloadTask.startDownload(UpgradeActivity.this);
                        dialog.dismiss();
                        updateAppBtn();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Statuses 0, 3, 4 and 5 show the idle update button, 1 shows the install label with the bar
     * at 100, and 2 shows the progress bar instead of the button.
     */
    public void updateAppBtn() {
        Log.d(TAG, "updateAppBtn " + DownloadTask.getStatus());
        float saveLength = DownloadTask.getSavedLength();
        float totalLength = DownloadTask.getTotalLength();
        switch (DownloadTask.getStatus()) {
            case 0:
            case 3:
            case 4:
            case 5:
                progressButton.setText("更新");
                appMiaProgressBar.setCurrentProgress(0);
                appMiaProgressBar.setVisibility(View.GONE);
                progressButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressButton.setText("安装");
                appMiaProgressBar.setCurrentProgress(100);
                appMiaProgressBar.setVisibility(View.GONE);
                progressButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                appMiaProgressBar.setVisibility(View.VISIBLE);
                progressButton.setVisibility(View.INVISIBLE);
                appMiaProgressBar.setStatus(1);
                // Guards against a total that is still 0, since float division would give infinity
                // or NaN. For example, 2,500,000 saved of 10,000,000 gives 25.
                if (totalLength > 0) {
                    appMiaProgressBar.setCurrentProgress(100 * saveLength
                            / totalLength);
                }
                break;
        }
    }

    private void reportAppDownload() {
        // Reports only when AppUpgradeManager holds upgrade info, tagging the event with the
        // version being downloaded.
        UpgradeInfo info = appUpgradeManager.getUpgradeInfo();
        if (info != null) {
            ReportManager.getInstance().reportEventToBeacon(
                    new ReportParams("click_app_download").add("installversion", info.versionName));
        }
    }

    private void reportAppInstall() {
        UpgradeInfo info = appUpgradeManager.getUpgradeInfo();
        if (info != null) {
            report("click_app_install", info.versionName);
        }
    }

    private void reportAdapterDownload() {
        // Reads otaInfo without a null check. Its only caller, clickRomUpdateButton, has already
        // returned if otaInfo is null.
        UpdateInfo updateInfo = otaInfo.updateInfo;
        if (updateInfo != null) {
            report("click_adapter_download", updateInfo.newVersion);
        }
    }

    private void reportAdapterInstall() {
        UpdateInfo updateInfo = otaInfo.updateInfo;
        if (updateInfo != null) {
            report("click_adapter_install", updateInfo.newVersion);
        }
    }

    private void report(String eventId, String versionName) {
        // Sends one event under the given id with its version under the "installversion" key. The
        // app and speaker report helpers share this format.
        ReportManager.getInstance().reportEventToBeacon(new ReportParams(eventId).add("installversion", versionName));
    }
}
