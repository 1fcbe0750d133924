/*
 * Drives the settings screen: it binds the rows, fills them from manager singletons and speaker
 * config requests, and routes each row tap to an activity, a child fragment, a web page or a
 * permission request. The speaker, group and do-not-disturb rows come from the fields paired,
 * network and speakerStatus, which EventBus subscribers update before redrawing through fresh() or
 * a narrower helper. onViewCreated binds the views before it registers, because sticky events
 * arrive during registration, and onDestroyView unregisters and tears down the guide popup. A
 * delayed runnable shows a guide popup over the voice print row while that row is visible below
 * the action bar.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.about.AboutActivity;
import com.tencent.mia.homevoiceassistant.activity.account.AccountActivity;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.activity.dnd.DndActivity;
import com.tencent.mia.homevoiceassistant.activity.feedback.FeedbackActivity;
import com.tencent.mia.homevoiceassistant.activity.fragment.devicemanager.DeviceFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.usermanual.UserManualFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint.VoicePrintListFragment;
import com.tencent.mia.homevoiceassistant.activity.group.FamilyGroupActivity;
import com.tencent.mia.homevoiceassistant.activity.group.QRCodeScanActivity;
import com.tencent.mia.homevoiceassistant.activity.mute.MuteActivity;
import com.tencent.mia.homevoiceassistant.activity.upgrade.UpgradeActivity;
import com.tencent.mia.homevoiceassistant.activity.wakeup.WakeupWordActivity;
import com.tencent.mia.homevoiceassistant.activity.web.WebViewActivity;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.DeviceInfoChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.DndConfigEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MuteEvent;
import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.QuitGroupEvent;
import com.tencent.mia.homevoiceassistant.eventbus.mark.SettingsUpdateMarkEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.NetworkStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.AppUpgradeManager;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.DndManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NewFunctionGuideManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.GuidePopupWindow;
import com.tencent.mia.homevoiceassistant.ui.MiaBatteryView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PermissionDialogUtils;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MUtils;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings
 */
public class SettingsFragment extends BackHandleFragment implements View.OnClickListener {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Intent extra keys. EXTRA_FROM_SETTINGS and EXTRA_REPORT_SOURCE_PAGE go to the network
     * configuration screen when Wi-Fi is on.
     */
    public static final String EXTRA_SETTINGS_TITLE = "extra_settings_title";
    public static final String EXTRA_FROM_SETTINGS = "extra_from_settings";
    public static final String EXTRA_REPORT_SOURCE_PAGE = "extra_report_source_page";

    /**
     * Request code for the feedback screen. onActivityResult shows a confirmation dialog only when
     * that screen returns RES_FEEDBACK_SUCCESS (1).
     */
    public static final int REQ_FEEDBACK = 100;
    public static final int RES_FEEDBACK_SUCCESS = 1;

    /**
     * Request code for the account screen. Its result reloads the name row whatever the result
     * code is.
     */
    public static final int REQ_ACCOUNT = 101;

    private TextView deviceName;
    private TextView wifiName;
    private TextView deviceStatus;
    private TextView muteMode;
    private TextView nickNameView;
    private TextView userInfoTip;
    private TextView wakeupWord;
    private TextView dndModel;
    private TextView keepTime;
    private MiaBatteryView miaBatteryView;
    private View newVersionMark;
    private View voicePrintViewIcon; //声纹

    /**
     * Cached pairing and network state. onViewCreated seeds both from the managers, and PairEvent
     * and NetworkStatusEvent overwrite them. setupSpeakerInfo reads both.
     */
    private boolean paired = false;
    private boolean network = false;
    private View group;
    private View groupAdd;
    private View admin;
    /**
     * Set once the first do-not-disturb config event has arrived. From then on, onResume redraws
     * the DND row.
     */
    private boolean flag = false;
    private GuidePopupWindow guidePopupWindow;
    /**
     * Reused buffer for getLocationOnScreen in isViewInScreen. Index 1 holds the on-screen y.
     */
    private int[] location = new int[2];
    private View miaActionBar;
    /**
     * Last status code from SpeakerStatusEvent. It starts at 0, which setupSpeakerInfo treats like
     * an unknown code and shows the battery.
     */
    private int speakerStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public String getReportPageName() {
        return "personal_center";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listeners bound below all lead to the single switch in onClick.
        getMiaActionBar().setTitle(R.string.settings_title);
        getMiaActionBar().setBackEnabled(true);
        view.findViewById(R.id.settings_userinfo).setOnClickListener(this);
        view.findViewById(R.id.settings_speaker).setOnClickListener(this);
        view.findViewById(R.id.settings_wifi).setOnClickListener(this);
        view.findViewById(R.id.settings_guide).setOnClickListener(this);
        view.findViewById(R.id.settings_suggest).setOnClickListener(this);
        view.findViewById(R.id.settings_update).setOnClickListener(this);
        view.findViewById(R.id.settings_wake_up).setOnClickListener(this);
        view.findViewById(R.id.settings_ring).setOnClickListener(this);
        view.findViewById(R.id.settings_about).setOnClickListener(this);
        view.findViewById(R.id.settings_third_sdk).setOnClickListener(this);
        view.findViewById(R.id.settings_privacy_info).setOnClickListener(this);
        view.findViewById(R.id.settings_privacy_info_query).setOnClickListener(this);
        view.findViewById(R.id.settings_mute).setOnClickListener(this);
        view.findViewById(R.id.settings_online_service).setOnClickListener(this);
        view.findViewById(R.id.settings_invitation_code).setOnClickListener(this);
        view.findViewById(R.id.settings_dnd).setOnClickListener(this);
        view.findViewById(R.id.settings_buy).setOnClickListener(this);
        view.findViewById(R.id.settings_group).setOnClickListener(this);
        view.findViewById(R.id.settings_group_add).setOnClickListener(this);
        View voicePrintItem = view.findViewById(R.id.voice_print_item);
        voicePrintItem.setOnClickListener(this);
        // Speakers with the telecom customization never see the voice print row. The listener is
        // still attached, but the row is gone.
        if (DevicePairManager.getSingleton().isTelecomCustomizationSpeaker()) {
            voicePrintItem.setVisibility(View.GONE);
        }
        voicePrintViewIcon = view.findViewById(R.id.voice_print_item_icon);

        newVersionMark = view.findViewById(R.id.new_version_mark);
        nickNameView = (TextView) view.findViewById(R.id.user_name);
        wakeupWord = (TextView) view.findViewById(R.id.wake_up_word);
        deviceName = (TextView) view.findViewById(R.id.device_name);
        wifiName = (TextView) view.findViewById(R.id.ssid);
        deviceStatus = (TextView) view.findViewById(R.id.device_status);
        muteMode = (TextView) view.findViewById(R.id.mute_mode);
        miaBatteryView = (MiaBatteryView) view.findViewById(R.id.battery);
        userInfoTip = (TextView) view.findViewById(R.id.user_info_tip);
        dndModel = (TextView) view.findViewById(R.id.dnd_model);
        keepTime = (TextView) view.findViewById(R.id.keep_time);
        group = view.findViewById(R.id.settings_group);
        groupAdd = view.findViewById(R.id.settings_group_add);
        admin = view.findViewById(R.id.admin);
        keepTime = (TextView) view.findViewById(R.id.keep_time);

        // Both flags are read before EventBus registration, so fresh() has values to use even
        // before any sticky event arrives.
        paired = DevicePairManager.getSingleton().isPaired();
        network = StatusManager.getSingleton().isNetworkAvailable();
        // Runs before register(), because sticky subscribers fire during registration and expect
        // every view field to be bound.
        initAccountView(view);
        EventBus.getDefault().register(this);
        // The wake-up word is requested only when the config manager has no cached value. The
        // reply is shown by onWakeupWordEvent.
        if (TextUtils.isEmpty(SpeakerConfigManager.getSingleton().currentWakeupWord)) {
            SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("wake_up_word");
        } else {
            wakeupWord.setText(SpeakerConfigManager.getSingleton().currentWakeupWord);
        }


        // The mute mode follows the same cache-or-request pattern. A cached value is mapped to
        // text at once by changeMode.
        if (TextUtils.isEmpty(SpeakerConfigManager.getSingleton().muteMode)) {
            SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("speaker_mute");
        } else {
            changeMode(SpeakerConfigManager.getSingleton().muteMode);
        }

        AppUpgradeManager.getSingleton().checkUpdate();

        // The do-not-disturb config is always requested, even if something is cached.
        // onDndConfigEvent parses and shows the reply.
        SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("dnd_config");
        view.findViewById(R.id.service_telephone_num).setOnClickListener(this);
        initOrFreshForGroup();
        miaActionBar = view.findViewById(R.id.action_bar);
        // The touch handling and first guide schedule exist only while the voice guide is still
        // meant to be shown.
        if (NewFunctionGuideManager.Function.VOICE.shouldShow()) {
            NestedScrollView nestedScrollView = view.findViewById(R.id.nsv_container);
            nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press or drag cancels any pending guide and hides a showing one. Lifting
                    // the finger schedules it again 500 ms later, so the popup reappears only once
                    // scrolling stops at its new position.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        TaskExcutor.removeTask(guideRunnable);
                        if (guidePopupWindow != null) {
                            guidePopupWindow.dismiss();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        TaskExcutor.removeTask(guideRunnable);
                        if (guidePopupWindow != null) {
                            guidePopupWindow.dismiss();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        TaskExcutor.executeOnUiThread(guideRunnable, 500);
                    }
                    // Returning false leaves the touch unconsumed, so the scroll view still
                    // scrolls normally.
                    return false;
                }
            });
            TaskExcutor.executeOnUiThread(guideRunnable, 500);
        }
    }

    private static final int RUNNABLE_DELAY = 500;

    /**
     * Shows the voice print guide, and is posted from onViewCreated and the touch listener. Any
     * earlier popup is dismissed first, and the popup instance is reused. It shows only if the
     * icon is shown, lies below the action bar, and the guide is still wanted; it then records
     * that the guide was shown.
     */
    private Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (guidePopupWindow != null) {
                guidePopupWindow.dismiss();
            }
            if (voicePrintViewIcon.isShown() && isViewInScreen() && NewFunctionGuideManager.Function.VOICE.shouldShow()) {
                if (guidePopupWindow == null) {
                    guidePopupWindow = new GuidePopupWindow(getContext());
                }
                guidePopupWindow.setImageRes(R.drawable.function_guide_voice_print);
                // Offsets are relative to the icon: x moves left by one icon width, and y drops by
                // 1.5 icon heights plus 5 dp. For example, a 40 px icon at 3x density gives y = 60
                // + 15 = 75 px.
                guidePopupWindow.show(voicePrintViewIcon, 5, -voicePrintViewIcon.getWidth(), voicePrintViewIcon.getHeight() * 3 / 2 + SmartUtil.dp2px(5));
                NewFunctionGuideManager.Function.VOICE.saveShowedStatus();
            }
        }
    };

    /**
     * Shows exactly one of the group row and the join-group row, depending on membership. The
     * admin marker is visible only to the group owner.
     */
    private void initOrFreshForGroup() {
        boolean inGroup = GroupManager.getSingleton().isInGroup();
        Log.v(TAG, "inGroup = " + inGroup);
        group.setVisibility(inGroup ? View.VISIBLE : View.GONE);
        groupAdd.setVisibility(inGroup ? View.GONE : View.VISIBLE);
        admin.setVisibility(!GroupManager.getSingleton().isOwner() ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps the mute mode code to text. "1" means all muted, "2" means the microphone is off, and
     * any other value leaves the current text unchanged.
     */
    private void changeMode(String mode) {
        if ("1".equals(mode)) {
            muteMode.setText(R.string.mute_all_close);
        } else if ("2".equals(mode)) {
            muteMode.setText(R.string.mute_microphone_close);
        }
    }

    /**
     * Sticky, so the last network status posted is delivered as soon as the fragment registers.
     * Only CONNECT counts as available.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetworkStatusEvent(NetworkStatusEvent networkStatusEvent) {
        network = networkStatusEvent.status == NetworkStatusEvent.Status.CONNECT;
        fresh();
    }

    /**
     * Full redraw used by the pairing, network, speaker status and group events: the group rows,
     * then the speaker row, then the DND row.
     */
    private void fresh() {
        initOrFreshForGroup();
        setupSpeakerInfo();
        initDndView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPairEvent(PairEvent pairEvent) {
        Log.v(TAG, "onPairEvent");
        paired = pairEvent.paired;
        fresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeakerStatusEvent(SpeakerStatusEvent statusEvent) {
        Log.v(TAG, "onSpeakerStatusEvent");
        speakerStatus = statusEvent.status;
        fresh();
    }

    /**
     * After a group change, redraws and requests the mute setting again, since the cached mute
     * value may belong to the earlier state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupInfoEvent event) {
        Log.v(TAG, "onEvent->GroupInfoEvent");
        fresh();
        SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("speaker_mute");
    }

    /**
     * Sticky, so the update badge reflects the last posted mark as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsUpdateMarkEvent event) {
        newVersionMark.setVisibility(event.isEnable() ? View.VISIBLE : View.GONE);
    }


    /**
     * Fills the name and SSID only when paired and a current device exists; otherwise the old text
     * stays. An empty device name falls back to the default string. An empty SSID leaves the
     * previous SSID on screen.
     */
    private void setDeviceName() {
        if (paired) {
            DevicePairManager.DeviceInfo deviceInfo =
                    DevicePairManager.getSingleton().getCurrentPairDevice();
            if (deviceInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(deviceInfo.name)) {
                deviceName.setText(R.string.default_device_name);
            } else {
                deviceName.setText(deviceInfo.name);
            }
            if (!TextUtils.isEmpty(deviceInfo.wifi)) {
                wifiName.setText(deviceInfo.wifi);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWakeupWordEvent(WakeupWordEvent wakeupWordEvent) {
        wakeupWord.setText(SpeakerConfigManager.getSingleton().currentWakeupWord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
        setupSpeakerInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteEvent event) {
        changeMode(event.mode);
    }

    /**
     * Only a ret of 0 clears the speaker-related rows and refreshes the group rows. Any other ret
     * leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuitGroupEvent event) {    //退出群组回调
        Log.v(TAG, "onQuitGroupEvent:" + event.ret);
        if (event.ret == 0) {
            initOrFreshForGroup();
            wifiName.setText("");
            dndModel.setText("");
            muteMode.setVisibility(View.GONE);
            keepTime.setText("");
        }
    }

    /**
     * An empty config skips parsing, and a JSON error is only printed. In both cases the redraw
     * uses whatever DndManager already holds.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDndConfigEvent(DndConfigEvent dndConfigEvent) {
        Log.v(TAG, "onDndConfigEvent -> " + dndConfigEvent.config);
        if (!TextUtils.isEmpty(dndConfigEvent.config)) {
            try {
                JSONObject config = new JSONObject(dndConfigEvent.config);
                DndManager.getInstance().updateConfig(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        initDndView();
        flag = true;
    }

    /**
     * Without a bound speaker, both DND texts are cleared. Otherwise the model text is shown, and
     * the start-end time range is shown only when the model equals the fixed scheduled-mode
     * literal; for any other model the range view is hidden.
     */
    private void initDndView() {
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            dndModel.setText("");
            keepTime.setText("");
            return;
        }
        String model = DndManager.getInstance().getConfig("model");
        dndModel.setText(model);
        if ("定时开启".equals(model)) {
            keepTime.setVisibility(View.VISIBLE);
            String start = DndManager.getInstance().getConfig("start_time");
            String end = DndManager.getInstance().getConfig("end_time");
            keepTime.setText(TimeUtils.getTimeTxt(start) + " - " + TimeUtils.getTimeTxt(end));
        } else {
            keepTime.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in priority order: no bound speaker, then no network, then paired, then the
     * unpaired fallback. For example, a bound speaker with network down shows the fixed no-network
     * text even if paired is true.
     */
    private void setupSpeakerInfo() {
        Log.d(TAG, "setupSpeakerInfo paired = " + paired);
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            miaBatteryView.setVisibility(View.GONE);
            deviceStatus.setVisibility(View.GONE);
            deviceName.setText(R.string.not_connect_speaker);
            wifiName.setText("");
            dndModel.setText("");
            muteMode.setVisibility(View.GONE);
            keepTime.setText("");
        } else if (!network) {
            miaBatteryView.setVisibility(View.GONE);
            deviceStatus.setVisibility(View.GONE);
            deviceName.setText("网络未连接");
        } else if (paired) {
            muteMode.setVisibility(View.VISIBLE);
            setDeviceName();
            // Codes 1 and 2 show fixed literal texts, and codes 3 to 5 show string resources. Each
            // of these hides the battery. Code 0 and any unknown code show the battery level.
            switch (speakerStatus) {
                case 0:
                    updateSpeakerStatus();
                    break;
                case 1:
                    fresh("休眠", View.VISIBLE, View.GONE);
                    break;
                case 2:
                    fresh("离线", View.VISIBLE, View.GONE);
                    break;
                case 3:
                    fresh(getString(R.string.speaker_mute_all_mode), View.VISIBLE, View.GONE);
                    break;
                case 4:
                    fresh(getString(R.string.speaker_mute_asr_mode), View.VISIBLE, View.GONE);
                    break;
                case 5:
                    fresh(getString(R.string.bluetooth_mode), View.VISIBLE, View.GONE);
                    break;
                default:
                    updateSpeakerStatus();
                    break;
            }
        } else {
            // An unpaired new user sees the not-connected text, while an unpaired existing user
            // gets an empty name. Battery and status are hidden either way.
            if (DevicePairManager.getSingleton().isNewUser()) {
                miaBatteryView.setVisibility(View.GONE);
                deviceStatus.setVisibility(View.GONE);
                deviceName.setText(R.string.not_connect_speaker);
            } else {
                miaBatteryView.setVisibility(View.GONE);
                deviceStatus.setVisibility(View.GONE);
                deviceName.setText("");
            }
        }
    }

    /**
     * Overload of fresh() that writes only the status text and the visibility of the status text
     * and the battery icon. It does not run the full redraw.
     */
    private void fresh(String deviceStatus, int deviceStatusVisiable, int miaBatteryViewVisibiable) {
        this.deviceStatus.setText(deviceStatus);
        this.deviceStatus.setVisibility(deviceStatusVisiable);
        miaBatteryView.setVisibility(miaBatteryViewVisibiable);
    }

    /**
     * Does nothing if no device is paired. An empty hardware version or version "1.2" hides the
     * battery. Otherwise both views show the level, for example batteryLevel 80 gives the text
     * "80%".
     */
    private void updateSpeakerStatus() {
        DevicePairManager.DeviceInfo deviceInfo =
                DevicePairManager.getSingleton().getCurrentPairDevice();
        if (deviceInfo != null) {
            if (TextUtils.isEmpty(deviceInfo.hardwareVersion) ||
                    deviceInfo.hardwareVersion.equals("1.2")) {
                miaBatteryView.setVisibility(View.GONE);
                deviceStatus.setVisibility(View.GONE);
            } else {
                deviceStatus.setText(deviceInfo.batteryLevel + "%");
                miaBatteryView.setPluginType(deviceInfo.pluginType);
                miaBatteryView.setBatteryLevel(deviceInfo.batteryLevel);
                miaBatteryView.setVisibility(View.VISIBLE);
                deviceStatus.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching views that are being destroyed. The
        // runnable is removed and the popup dismissed so neither outlives the fragment's views.
        EventBus.getDefault().unregister(this);
        TaskExcutor.removeTask(guideRunnable);
        if (guidePopupWindow != null) {
            guidePopupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Pushes the device fragment into the same container through the shared fragment manager.
     */
    public void speakerSettings(View v) {
        DeviceFragment deviceFragment = DeviceFragment.newInstance();
        deviceFragment.attach(fragmentManager, container);
    }

    /**
     * Opens network configuration only when the status check allows it. The screen starts at stage
     * 6 when Wi-Fi is on, carrying the from-settings and source-page extras, and at stage 5 when
     * it is off. The click is reported even when nothing opens.
     */
    public void goToWifiSettingsIfNeed() {
        // 联网配置
        if (StatusManager.getSingleton().checkConfigNetStatus(mContext)) {
            Intent intent = new Intent(mContext, ConfigureNetActivity.class);
            if (WifiUtils.checkWifiState(mContext)) { // 已开启
                intent.putExtra(EXTRA_FROM_SETTINGS, true);
                intent.putExtra("extra_stage", 6);
                intent.putExtra(EXTRA_REPORT_SOURCE_PAGE, "from_net_settings");
            } else {
                intent.putExtra("extra_stage", 5);
            }
            startActivity(intent);
        }
        reportWifiClick();
    }

    public void upgradeSettings() {
        Intent intent = new Intent(mContext, UpgradeActivity.class);
        startActivity(intent);
    }

    public void ringSettings(View v) {

    }

    /**
     * Started for a result so that onActivityResult can confirm a successful submission with a
     * dialog.
     */
    public void suggest(View v) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        startActivityForResult(intent, REQ_FEEDBACK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the first DND config event arrives there is nothing new to show, so the DND redraw
        // waits on the flag. The page-enter report fires on every resume.
        if(flag){
            initDndView();
        }
        ReportManager.getInstance().reportEventToBeacon("personal_center_enter");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_FEEDBACK:
                if (resultCode == RES_FEEDBACK_SUCCESS) {
                    final MiaDialog dialog = new MiaDialog.Builder(mContext)
                            .title(R.string.feedback_success)
                            .content(R.string.feedback_content)
                            .rightButton(R.string.dialog_confirm)
                            .build();
                    dialog.rightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case REQ_ACCOUNT:
                // getView() can be null if the result comes back after the view was destroyed. In
                // that case the account row is not refreshed.
                if (getView() != null) {
                    initAccountView(getView());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collect the denied permissions
        ArrayList<String> deniedPermission = new ArrayList<>();
        for (int i = 0, size = grantResults.length; i < size; ++i) {
            int grantResult = grantResults[i];
            String permission = permissions[i];
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                deniedPermission.add(permission);
            }
        }
        // Code 5 matches the camera request made by the join-group row. With nothing denied, the
        // QR scanner opens; otherwise a dialog names the denied permissions.
        if(requestCode == 5) {
            if(deniedPermission.size() == 0) {
                startActivity(new Intent(getContext(), QRCodeScanActivity.class));
            } else {
                PermissionDialogUtils.showPermissionTipsDialog(getContext(), R.string.open_camera_permission, PermissionUtils.getDeniedPermissionString(mContext, deniedPermission));
            }
        }
    }

    /**
     * Visitors get a fixed literal and color c2, and the tip is hidden. Other accounts get a
     * stored nickname that falls back to the account's nickName (null when no user info exists),
     * with color c1 and the tip shown.
     */
    private void initAccountView(View view) {
        int accountType = MiaAccountManager.getSingleton().getMainType();
        if (accountType == MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
            nickNameView.setText("游客模式");
            nickNameView.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            userInfoTip.setVisibility(View.GONE);
        } else {
            UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
            PreferenceHelper.getSingleton(mContext).getSp().getString("KEY.STRING.PORTRAIT", userInfo == null ? null : userInfo.img);
            String nickName = userInfo == null ? null : userInfo.nickName;
            nickName = PreferenceHelper.getSingleton(mContext).getSp().getString("KEY.STRING.NICKNAME", nickName);
            nickNameView.setText(nickName);
            nickNameView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            userInfoTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Started for a result under REQ_ACCOUNT so the name row reloads when the user returns.
     */
    public void accountSettings() {
        Intent intent = new Intent(mContext, AccountActivity.class);
        startActivityForResult(intent, REQ_ACCOUNT);
    }

    private void launchLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.service_telephone_num:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.settings_about:
                Intent aboutIntent = new Intent(mContext, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.settings_buy:
                Intent buyIntent = new Intent(getContext(), WebViewActivity.class);
                buyIntent.putExtra("title_key", "");
                buyIntent.putExtra("url_key", "https://shop.example/h5/product-detail.html?ADTAG=app");
                startActivity(buyIntent);
                // Reports the shop visit with this page as the source, after the web page has been
                // started.
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("shop_enter")
                        .add("sourcepage_id", "personal_center"));
                break;
            case R.id.settings_dnd:
                // The DND, mute and wake-up rows open their screens only when the device
                // management status check passes.
                if (StatusManager.getSingleton().checkManageDeviceStatus(getActivity())) {
                    startActivity(new Intent(getActivity(), DndActivity.class));
                }
                break;
            case R.id.settings_group:
                FamilyGroupActivity.startActivity(v.getContext(), GroupManager.getSingleton().getGroupInfos().get(0).gid);
                break;
            case R.id.settings_group_add:
                String[] permission = new String[]{Manifest.permission.CAMERA};
                // When the check returns true, the scanner opens at once. Otherwise the request
                // goes out with code 5 and is finished in onRequestPermissionsResult.
                if(PermissionUtils.checkAndRequestPermissions(5, this, permission, R.string.permission_tips_qrcode, null)) {
                    startActivity(new Intent(getContext(), QRCodeScanActivity.class));
                }
                break;
            case R.id.settings_guide:
                guideSettings(v);
                break;

            case R.id.settings_mute:
                if (StatusManager.getSingleton().checkManageDeviceStatus(getActivity())) {
                    settingMute();
                }
                break;
            case R.id.settings_userinfo:
                // The user info, suggestion and online service rows all send visitor accounts to
                // login instead.
                int accountType = MiaAccountManager.getSingleton().getMainType();
                if (accountType == MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
                    launchLoginActivity();
                } else {
                    accountSettings();
                }
                break;
            case R.id.settings_speaker:
                speakerSettings(v);
                break;
            case R.id.settings_third_sdk:
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("title_key", mContext.getString(R.string.third_sdk_title));
                intent1.putExtra("url_key", getResources().getString(R.string.third_sdk_url));
                startActivity(intent1);
                break;
            case R.id.settings_wake_up:
                if (StatusManager.getSingleton().checkManageDeviceStatus(getActivity())) {
                    wakeupWord();
                }
                break;
            case R.id.settings_update:
                upgradeSettings();
                break;
            case R.id.settings_suggest:
                if (MiaAccountManager.getSingleton().getMainType() == MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
                    launchLoginActivity();
                } else {
                    suggest(v);
                }
                break;
            case R.id.settings_online_service:
                if (MiaAccountManager.getSingleton().getMainType() == MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
                    launchLoginActivity();
                } else {
                    gotoZaldaRix();
                }
                break;
            case R.id.settings_wifi:
                goToWifiSettingsIfNeed();
                break;
            case R.id.voice_print_item:
                // Both checks must pass, the online check first; the voice print list then
                // replaces this fragment's container content.
                if (StatusManager.getSingleton().checkOnline((Activity) mContext, true) && StatusManager.getSingleton().checkoutSpeakerVersion(mContext)) {
                    VoicePrintListFragment voicePrintListFragment = VoicePrintListFragment.newInstance();
                    voicePrintListFragment.attach(fragmentManager, container);
                }
                break;
            case R.id.settings_privacy_info:
                // ACTION_VIEW hands the URL from resources to whichever app handles it, rather
                // than to the in-app web view.
                Intent qqIntent = new Intent(Intent.ACTION_VIEW);
                qqIntent.setData(Uri.parse(getResources().getString(R.string.privacy_info_url)));
                startActivity(qqIntent);
                break;
            case R.id.settings_privacy_info_query:
                SettingsPrivacyFragment settingsPrivacyFragment = new SettingsPrivacyFragment();
                settingsPrivacyFragment.attach(fragmentManager, container);
                break;
        }
    }

    /**
     * Checks that a specific package is installed. If it is, the visit is reported and a URL opens
     * through ACTION_VIEW; if not, a toast with a fixed literal is shown instead.
     */
    private void gotoZaldaRix() {
        if (MUtils.isInstalled(mContext, "com.tencent.mm")) {
            ReportManager.getInstance().reportEventToBeacon("service_enter");
            Intent qqIntent = new Intent(Intent.ACTION_VIEW);
            qqIntent
                    .setData(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"));
            startActivity(qqIntent);
        } else {
            MiaToast.show(mContext, "请先安装微信App");

        }
    }

    private void wakeupWord() {
        Intent intent = new Intent(mContext, WakeupWordActivity.class);
        startActivity(intent);
    }

    private void settingMute() {
        Intent intent = new Intent(mContext, MuteActivity.class);
        startActivity(intent);
    }

    private void guideSettings(View v) {
        UserManualFragment userManualFragment = UserManualFragment.newInstance();
        userManualFragment.attach(fragmentManager, container);
    }

    private void privacyInfoFragment(View v) {
    }

    private void reportWifiClick() {
        ReportManager.getInstance().reportEventToBeacon("speaker_network");
    }

    /**
     * True when the icon's top edge on screen is at or below the action bar's bottom. For example,
     * with a 168 px bar and the icon at y = 100, it returns false because the icon is under the
     * bar.
     */
    private boolean isViewInScreen() {
        voicePrintViewIcon.getLocationOnScreen(location);
        return location[1] >= miaActionBar.getMeasuredHeight();
    }
}
