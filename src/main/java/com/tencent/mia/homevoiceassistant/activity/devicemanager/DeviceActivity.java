/*
 * Shows the paired smart speaker's state and lets the user rename it, unbind it, wake it, or start
 * network setup for a new one. onCreate binds the views, reads the paired flag and registers with
 * EventBus. From then on, loadInfo rebuilds the whole screen from StatusManager, DevicePairManager
 * and the sticky SpeakerStatusEvent each time a status, pair or device-info event arrives. The
 * text loadInfo puts on the main button also decides what a tap on it does. Renaming goes through
 * a dialog activity, and the reply comes back through onActivityResult and an Rx call to the
 * server.
 */
package com.tencent.mia.homevoiceassistant.activity.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.eventbus.DeviceInfoChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UnbindFailedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.BaseStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.NetworkStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaEditDialogActivity;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import jce.mia.SetSpeakerNameReq;
import jce.mia.SetSpeakerNameResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in the views and in the network and paired flags; nothing is cached beyond
 * what DevicePairManager returns on each call.
 */
public class DeviceActivity extends BaseActivity {

    private static final String TAG = DeviceActivity.class.getSimpleName();

    private Button changeBtn;
    private TextView deviceName;
    private TextView battery;
    private TextView speakerStatus;
    private TextView speakerSn;
    private TextView speakerMac;
    /**
     * Overwritten from StatusManager at the start of every loadInfo call, so it always reflects
     * the manager at that moment.
     */
    private boolean network;
    /**
     * Taken from DevicePairManager, or straight from a PairEvent, just before each loadInfo call;
     * it picks between the unpaired and paired layouts.
     */
    private boolean paired = false;
    private ImageView editBtn;
    private ImageView speakerImg;
    private View unbindBtn;
    private TextView muteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        changeBtn = (Button) findViewById(R.id.change_bnt);
        deviceName = (TextView) findViewById(R.id.device_name);
        battery = (TextView) findViewById(R.id.battery);
        speakerStatus = (TextView) findViewById(R.id.speaker_status);
        speakerSn = (TextView) findViewById(R.id.speaker_sn);
        speakerMac = (TextView) findViewById(R.id.speaker_mac);
        muteMode = (TextView) findViewById(R.id.mute_mode);
        editBtn = (ImageView) findViewById(R.id.btn_edit);
        speakerImg = (ImageView) findViewById(R.id.ic_speaker);
        unbindBtn = findViewById(R.id.unbind_btn);
        // Unbind is offered only to a group owner while a paired device exists; loadInfo
        // re-applies the same rule in its paired branch.
        unbindBtn.setVisibility(GroupManager.getSingleton().isOwner() && DevicePairManager.getSingleton().getCurrentPairDevice() != null ? View.VISIBLE : View.GONE);
        unbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnbindDeviceDialog();
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
                if(deviceInfo != null) {
                    showEditDialog(deviceInfo.name);
                } else {
                    showEditDialog("");
                }
            }
        });
        // The listener chooses its action by comparing the button's current text, so it depends on
        // the labels loadInfo sets.
        changeBtn.setOnClickListener(bindOnClickListener);
        // The views and this flag must be ready before registering. With a sticky subscriber,
        // register can deliver a stored BaseStatusEvent at once on this main thread, and that
        // calls loadInfo.
        paired = DevicePairManager.getSingleton().isPaired();
        EventBus.getDefault().register(this);
        setActionBar();
        // Runs even if a sticky event already triggered loadInfo during register, so the screen is
        // filled whether or not such an event exists.
        loadInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("speaker_management_enter");
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops MAIN-thread events from calling loadInfo on views of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setActionBar() {
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        if (miaActionBar != null) {
            miaActionBar.setTitle(R.string.settings_speaker);
            miaActionBar.setBackEnabled(true);
        }
    }


    /**
     * Checks in order: no network, then network but unpaired, then paired. The paired layout
     * depends on the sticky SpeakerStatusEvent's status. Any status value other than 0 to 5 leaves
     * the status views as they were.
     */
    private void loadInfo() {
        network = StatusManager.getSingleton().isNetworkAvailable();
        if (!network) {
            changeBtn.setText("重新连接");
            speakerStatus.setText("未联网");
            speakerStatus.setVisibility(View.VISIBLE);
            speakerImg.setImageResource(R.drawable.ic_speaker_offline);
            battery.setVisibility(View.INVISIBLE);
            // Called for its side effect of filling the name, MAC and SN views when a device is
            // known. Only when none is known are those views hidden.
            DevicePairManager.DeviceInfo deviceInfo = getDeviceInfo();
            if(deviceInfo == null){
                speakerMac.setVisibility(View.INVISIBLE);
                speakerSn.setVisibility(View.INVISIBLE);
                deviceName.setVisibility(View.INVISIBLE);
                muteMode.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
            }
        } else if (!paired) {
            unbindBtn.setVisibility(View.GONE);
            speakerImg.setImageResource(R.drawable.ic_speaker_setting);
            speakerStatus.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            muteMode.setVisibility(View.GONE);
            changeBtn.setText(R.string.connect_speaker);
            deviceName.setText(R.string.not_connect_speaker);
            deviceName.setVisibility(View.VISIBLE);
            battery.setVisibility(View.INVISIBLE);
            speakerMac.setVisibility(View.INVISIBLE);
            speakerSn.setVisibility(View.INVISIBLE);
        } else {
            DevicePairManager.DeviceInfo deviceInfo = getDeviceInfo();
            editBtn.setVisibility(View.VISIBLE);
            // Only the latest stored event is read here, so the layout follows the last speaker
            // status posted even if it came before this screen opened.
            SpeakerStatusEvent speakerStatusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
            if (speakerStatusEvent != null) {
                if (speakerStatusEvent.status == 2) {
                    changeBtn.setText("重新连接");
                    speakerStatus.setText("离线");
                    speakerStatus.setVisibility(View.VISIBLE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
                    battery.setVisibility(View.INVISIBLE);
                    muteMode.setVisibility(View.GONE);
                } else if (speakerStatusEvent.status == 0) {
                    // This branch uses the settings_select_speaker label, so a tap asks for
                    // confirmation before opening network setup.
                    setBattery(deviceInfo);
                    changeBtn.setText(R.string.settings_select_speaker);
                    speakerStatus.setText("在线");
                    speakerStatus.setVisibility(View.VISIBLE);
                    muteMode.setVisibility(View.GONE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_online);
                } else if (speakerStatusEvent.status == 1) {
                    // This label makes the next button tap call weakupSpeaker instead of opening
                    // setup.
                    changeBtn.setText(R.string.settings_wakeup_speaker);
                    speakerStatus.setText("休眠中");
                    speakerStatus.setVisibility(View.VISIBLE);
                    muteMode.setVisibility(View.GONE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
                    setBattery(deviceInfo);
                } else if (speakerStatusEvent.status == 5){
                    changeBtn.setText("更换音箱");
                    speakerStatus.setText(R.string.bluetooth_mode);
                    speakerStatus.setVisibility(View.VISIBLE);
                    muteMode.setVisibility(View.GONE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_online);
                    setBattery(deviceInfo);
                }else if (speakerStatusEvent.status == 3) {
                    changeBtn.setText("更换音箱");
                    speakerStatus.setText("静音模式");
                    muteMode.setText("麦克风和喇叭已关闭");
                    speakerStatus.setVisibility(View.VISIBLE);
                    muteMode.setVisibility(View.VISIBLE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
                    setBattery(deviceInfo);
                } else if(speakerStatusEvent.status == 4){
                    muteMode.setText("麦克风已关闭");
                    changeBtn.setText("更换音箱");
                    speakerStatus.setText("静音模式");
                    speakerStatus.setVisibility(View.VISIBLE);
                    muteMode.setVisibility(View.VISIBLE);
                    speakerImg.setImageResource(R.drawable.ic_speaker_online);
                    setBattery(deviceInfo);
                }
            } else {
                // Without any speaker status the button still offers the change-speaker dialog.
                changeBtn.setText(R.string.settings_select_speaker);
            }
            unbindBtn.setVisibility(GroupManager.getSingleton().isOwner()  &&  DevicePairManager.getSingleton().getCurrentPairDevice() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The battery line is hidden when there is no device, its hardware version is empty, or it
     * equals "1.2". For example, batteryLevel 80 becomes "80%" and is passed into the
     * speaker_battery format string.
     */
    private void setBattery(DevicePairManager.DeviceInfo deviceInfo){
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.hardwareVersion)
                || deviceInfo.hardwareVersion.equals("1.2")) {
            battery.setVisibility(View.INVISIBLE);
        } else {
            battery.setText(getString(R.string.speaker_battery, (deviceInfo.batteryLevel + "%")));
            battery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current paired device, or null. As a side effect it writes the name (falling
     * back to default_device_name when empty), MAC and SN into their views and shows them. When it
     * returns null it leaves them untouched.
     */
    private DevicePairManager.DeviceInfo getDeviceInfo() {
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if (deviceInfo != null) {
            if (TextUtils.isEmpty(deviceInfo.name)) {
                deviceName.setText(R.string.default_device_name);
            } else {
                deviceName.setText(deviceInfo.name);
            }
            speakerMac.setText(getString(R.string.speaker_mac, deviceInfo.mac));
            speakerSn.setText(getString(R.string.speaker_sn, deviceInfo.sn));
            speakerMac.setVisibility(View.VISIBLE);
            speakerSn.setVisibility(View.VISIBLE);
            deviceName.setVisibility(View.VISIBLE);
        }
        return deviceInfo;
    }

    /**
     * Sticky, so the last posted status event is delivered as soon as the activity registers, and
     * again for each new one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseStatusEvent baseStatusEvent) {
        if (baseStatusEvent instanceof NetworkStatusEvent) {
            NetworkStatusEvent networkStatusEvent = (NetworkStatusEvent) baseStatusEvent;
            // The value set here is replaced by the StatusManager reading inside loadInfo.
            network = networkStatusEvent.status == NetworkStatusEvent.Status.CONNECT;
        } else if (baseStatusEvent instanceof PairEvent) {
            PairEvent pairEvent = (PairEvent) baseStatusEvent;
            // A PairEvent's own paired value is used and the method returns early. This skips the
            // manager re-read below and the log line.
            paired = pairEvent.paired;
            loadInfo();
            return;
        }
        // Any other status event, including a NetworkStatusEvent, re-reads the paired flag from
        // the manager before redrawing.
        paired = DevicePairManager.getSingleton().isPaired();
        loadInfo();
        Log.d(TAG, "network: " + network + " paired: " + paired);
    }

    /**
     * Request code that matches the edit dialog's result in onActivityResult.
     */
    public static final int REQ_EDIT = 0;

    /**
     * Passes the current name, or an empty string when no device is paired, under "old_name_key".
     * The dialog activity is expected to send back "new_name_key".
     */
    private void showEditDialog(String oldDeviceName) {
        Intent intent = new Intent(this, MiaEditDialogActivity.class);
        intent.putExtra("old_name_key", oldDeviceName);
        startActivityForResult(intent, REQ_EDIT);
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_EDIT: {
                // Cancelled results, a null name, a whitespace-only name, or having no paired
                // device all skip the server call. A non-blank name is sent as typed, without
                // trimming.
                if (resultCode == RESULT_OK) {
                    final String name = IntentUtils.getIntentStringExtra(data, "new_name_key");
                    if (name != null && !TextUtils.isEmpty(name.trim())) {
                        final DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
                        if (deviceInfo != null) {
                            // The request targets the device by sid. Work is subscribed on the
                            // computation scheduler and the reply is handled on the main thread,
                            // so views can be touched in onNext.
                            Observable<SetSpeakerNameResp> observable = NetworkManager.getSingleton().getProxy().setSpeakerName(new SetSpeakerNameReq(deviceInfo.sid, name));
                            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<SetSpeakerNameResp>(SetSpeakerNameResp.class) {
                                @Override
                                public void onNext(SetSpeakerNameResp setSpeakerNameResp) {
                                    super.onNext(setSpeakerNameResp);
                                    // ret 0 updates the cached DeviceInfo object and the label
                                    // directly, without calling loadInfo.
                                    if (setSpeakerNameResp.ret == 0) {
                                        deviceInfo.name = name;
                                        deviceName.setText(name);
                                    } else if (setSpeakerNameResp.ret == 22) {
                                        final MiaDialog miaDialog = new MiaDialog.Builder(DeviceActivity.this).
                                                content(setSpeakerNameResp.errorMsg).
                                                rightButton(R.string.dialog_confirm).
                                                build();
                                        miaDialog.rightButtonListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                miaDialog.dismiss();
                                            }
                                        });
                                        miaDialog.show();
                                    }

                                }
                            });
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens network setup at stage 6, marked as coming from settings with a report source tag. The
     * same path serves reconnecting, connecting, and changing speakers.
     */
    private void goToConnectDevice() {
        Intent intent = new Intent(DeviceActivity.this, ConfigureNetActivity.class);
        intent.putExtra("extra_stage", 6);
        intent.putExtra("extra_from_settings", true);
        intent.putExtra("extra_report_source_page", "from_speaker_manager");
        startActivity(intent);
    }

    private View.OnClickListener bindOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares against the trimmed button text. The wake-up label wakes the speaker, the
            // select label asks before changing, and every other label, such as the literal
            // reconnect or change texts, goes straight to setup unless a resource text happens to
            // match.
            if (getString(R.string.settings_wakeup_speaker).equals(changeBtn.getText().toString().trim())) {
                StatusManager.getSingleton().weakupSpeaker();
            } else if (getString(R.string.settings_select_speaker).equals(changeBtn.getText().toString().trim())) {
                showChangeDeviceDialog();
            } else {
                goToConnectDevice();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPairStatusChanged(DeviceInfoChangedEvent deviceInfoChangedEvent) {
        // Device info changes re-read pairing from the manager and redraw everything, including
        // name, MAC, SN and battery.
        paired = DevicePairManager.getSingleton().isPaired();
        loadInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindFailed(UnbindFailedEvent event) {
        // Only a toast is shown; the screen itself is not redrawn on failure.
        MiaToast.show(this, "网络有点问题，一会再试吧", Toast.LENGTH_SHORT);
    }

    /**
     * Confirming dismisses the dialog, then opens network setup. No left-button listener is set
     * here.
     */
    private void showConnectDeviceDialog() {
        final MiaDialog miaDialog = new MiaDialog.Builder(this).
                content(R.string.connect_device_dialog_content).
                leftButton(R.string.dialog_cancel).
                rightButton(R.string.connect_device_dialog_confirm).
                build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
                goToConnectDevice();
            }
        });
        miaDialog.show();
    }

    /**
     * The unbind request is only started here. The screen changes only when one of the subscribed
     * events arrives afterwards.
     */
    private void showUnbindDeviceDialog() {
        final MiaDialog miaDialog = new MiaDialog.Builder(this).
                content(R.string.unbind_device_dialog_content).
                leftButton(R.string.dialog_cancel).
                rightButton(R.string.unbind_device_dialog_confirm).
                build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
                DevicePairManager.getSingleton().unbind();
            }
        });
        miaDialog.show();
    }

    /**
     * Shown from the button while it carries the settings_select_speaker label. Confirming opens
     * the same network setup as a reconnect.
     */
    private void showChangeDeviceDialog() {
        final MiaDialog miaDialog = new MiaDialog.Builder(this).
                content(R.string.change_device_dialog_content).
                leftButton(R.string.dialog_cancel).
                rightButton(R.string.change_device_dialog_confirm).
                build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
                goToConnectDevice();
            }
        });
        miaDialog.show();
    }
}
