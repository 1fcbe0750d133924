/*
 * Shows the paired speaker's management screen: name, MAC, serial, battery, status and mute
 * labels, plus rename, unbind and a multi-purpose change button. initView binds the views and
 * wires the listeners, then loadInfo picks one display state from network availability, pairing
 * and the sticky SpeakerStatusEvent. EventBus handlers for status, pairing, device-info, rename
 * and unbind-failure events re-run loadInfo or show feedback while the view exists. The change
 * button's action depends on its current label, so each display state also decides what a tap
 * does. Renaming goes through a separate edit activity whose result is passed to
 * DevicePairManager, and the outcome returns as a SetSpeakerNameEvent.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.devicemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.eventbus.DeviceInfoChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SetSpeakerNameEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UnbindFailedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.BaseStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.NetworkStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaEditDialogActivity;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音箱管理主界面
 */
public class DeviceFragment extends BackHandleFragment {
  /**
   * Request code for the rename dialog activity; onActivityResult acts only on results carrying
   * this code.
   */
  public static final int REQ_EDIT = 0;
  private static final String TAG = DeviceFragment.class.getSimpleName();

  private Button changeBtn;
  private TextView deviceName;
  private TextView battery;
  private TextView speakerStatus;
  private TextView speakerSn;
  private TextView speakerMac;
  private TextView muteMode;
  private ImageView speakerImg;

  /**
   * Overwritten from StatusManager at the start of every loadInfo call.
   */
  private boolean network = false; // 是否连接网络
  /**
   * Set in initView and by the event handlers before they call loadInfo, which uses it to choose
   * the no-pairing state.
   */
  private boolean paired = false; // 是否有配对的音箱
  private ImageView editBtn;
  private View unbindBtn;

  public static DeviceFragment newInstance() {
    DeviceFragment fragment = new DeviceFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isShowSmartBar = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_device, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Registered only after initView, because the sticky subscription in onEvent is delivered as
    // soon as the fragment registers and calls loadInfo, which needs the views bound.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    ReportManager.getInstance().reportEventToBeacon("speaker_management_enter");
  }

  @Override
  public String getReportPageName() {
    return "speaker_management";
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void initView(View view) {
    changeBtn = (Button) view.findViewById(R.id.change_bnt);
    deviceName = (TextView) view.findViewById(R.id.device_name);
    battery = (TextView) view.findViewById(R.id.battery);
    speakerStatus = (TextView) view.findViewById(R.id.speaker_status);
    speakerSn = (TextView) view.findViewById(R.id.speaker_sn);
    speakerMac = (TextView) view.findViewById(R.id.speaker_mac);
    muteMode = (TextView) view.findViewById(R.id.mute_mode);
    editBtn = (ImageView) view.findViewById(R.id.btn_edit);
    speakerImg = (ImageView) view.findViewById(R.id.ic_speaker);
    unbindBtn = view.findViewById(R.id.unbind_btn);
    MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
    miaActionBar.setTitle(R.string.settings_speaker);
    // Unbind is offered only to the group owner and only while a current paired device exists;
    // loadInfo repeats this check when the state changes.
    unbindBtn.setVisibility(
        GroupManager.getSingleton().isOwner()
            && DevicePairManager.getSingleton().getCurrentPairDevice() != null ? View.VISIBLE
            : View.GONE);
    unbindBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showUnbindDeviceDialog();
      }
    });
    editBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the current name, or an empty string when no device is paired, as the dialog's
        // starting text.
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton()
            .getCurrentPairDevice();
        if (deviceInfo != null) {
          showEditDialog(deviceInfo.name);
        } else {
          showEditDialog("");
        }
      }
    });
    changeBtn.setOnClickListener(bindOnClickListener);
    // Read before loadInfo so the first render already knows whether to take the no-pairing
    // branch.
    paired = DevicePairManager.getSingleton().isPaired();
    loadInfo();
  }

  /**
   * Chooses the display state in a fixed priority: no network first, then no pairing, then the
   * speaker's reported status. Each state method also sets the change button label that
   * bindOnClickListener later tests.
   */
  private void loadInfo() {
    network = StatusManager.getSingleton().isNetworkAvailable();
    if (!network) {
      setNoConnectNet();

    } else if (!paired) {
      setNoPairedDevice();

    } else {
      // Called for its side effect as well: it fills the name, MAC and serial views before the
      // status branch. It may return null, which setBattery handles by hiding the battery.
      DevicePairManager.DeviceInfo deviceInfo = getDeviceInfo();
      SpeakerStatusEvent statusEvent = EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class);
      // Without a sticky status event, the status views keep what they showed before and only the
      // button label is set, so a tap opens the change-device dialog.
      if (statusEvent != null) {
        // 按音箱状态码更新界面
        if (statusEvent.status == 2) {
          setSpeakerOffline();
        } else if (statusEvent.status == 0) {
          setSpeakerOnline(deviceInfo);
        } else if (statusEvent.status == 1) {
          setSpeakerSleep(deviceInfo);
        } else if (statusEvent.status == 5) {
          setSpeakerBluetooth(deviceInfo);
        } else if (statusEvent.status == 3) {
          setSpeakerMuteAll(deviceInfo);
        } else if (statusEvent.status == 4) {
          SetSpeakerMuteAsr(deviceInfo);
        }
      } else {
        changeBtn.setText(R.string.settings_select_speaker);
      }
      unbindBtn.setVisibility(
          GroupManager.getSingleton().isOwner()
              && DevicePairManager.getSingleton().getCurrentPairDevice() != null ? View.VISIBLE
              : View.GONE);
    }
  }


  /**
   * Shows the battery only when device info exists and its hardwareVersion is non-empty and not
   * exactly "1.2". For example, batteryLevel 80 fills the resource with "80%". Otherwise the view
   * goes INVISIBLE, so it keeps its layout space.
   */
  private void setBattery(DevicePairManager.DeviceInfo deviceInfo) {
    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.hardwareVersion) &&
        !deviceInfo.hardwareVersion.equals("1.2")) {
      int batteryValue = deviceInfo.batteryLevel;
      battery.setText(getString(R.string.speaker_battery, batteryValue + "%"));
      battery.setVisibility(View.VISIBLE);
    } else {
      battery.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 获取配对音箱信息
   */
  private DevicePairManager.DeviceInfo getDeviceInfo() {
    // Besides returning the current paired device, fills and shows the name, MAC, serial and edit
    // button, with an empty name falling back to the default string. When the device is null, the
    // views are left as they were and callers do any hiding.
    DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton()
        .getCurrentPairDevice();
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
      editBtn.setVisibility(View.VISIBLE);
    }
    return deviceInfo;
  }

  /**
   * Because this subscription is sticky, the last posted BaseStatusEvent arrives on registration.
   * A PairEvent supplies paired directly and returns early; any other status event, a network one
   * included, re-reads paired from DevicePairManager before reloading.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(BaseStatusEvent event) {
    if (event instanceof NetworkStatusEvent) {
      network = ((NetworkStatusEvent) event).status == NetworkStatusEvent.Status.CONNECT;

    } else if (event instanceof PairEvent) {
      paired = ((PairEvent) event).paired;
      loadInfo();
      return;
    }
    paired = DevicePairManager.getSingleton().isPaired();
    loadInfo();
    Log.d(TAG, "network: " + network + " paired: " + paired);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSetSpeakerNameEvent(SetSpeakerNameEvent deviceNameChangedEvent) {
    // On errorCode 0 the cached device info, the title text and the report are updated. Any other
    // code shows errorMsg in a single-button dialog that only dismisses itself.
    if (deviceNameChangedEvent.errorCode == 0) {
      DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton()
          .getCurrentPairDevice();
      // Writes the name into the object the manager returned, so a later getDeviceInfo shows it if
      // the manager hands back that same object.
      deviceInfo.name = deviceNameChangedEvent.speakerName;
      deviceName.setText(deviceNameChangedEvent.speakerName);
      reportSpeakerNameChanged(deviceNameChangedEvent.speakerName);
    } else {
      final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
          .content(deviceNameChangedEvent.errorMsg)
          .rightButton(R.string.dialog_confirm).build();
      miaDialog.rightButtonListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          miaDialog.dismiss();
        }
      });
      miaDialog.show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPairStatusChanged(DeviceInfoChangedEvent event) {
    // Any device-info change re-reads pairing and redraws the whole screen through loadInfo.
    paired = DevicePairManager.getSingleton().isPaired();
    loadInfo();
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnbindFailed(UnbindFailedEvent event) {
    // Only shows a toast; the unbind button and the displayed state stay as they were.
    MiaToast.show(mContext, "网络有点问题，一会再试吧", Toast.LENGTH_SHORT);
  }

  private void reportSpeakerNameChanged(String name) {
    ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_speaker_management_rename")
        .add("speaker_name", name));
  }

  private void reportChangeSpeakerConfirm() {
    ReportManager.getInstance().reportEventToBeacon("click_speaker_management_change");
  }

  private void reportUnbindSpeakerConfirm() {
    ReportManager.getInstance().reportEventToBeacon("click_speaker_management_unbind");
  }

  /**
   * Shows the microphone-off line with the online image. Its button label is a literal string, so
   * a tap opens network configuration unless that text equals one of the two resources
   * bindOnClickListener tests.
   */
  private void SetSpeakerMuteAsr(DevicePairManager.DeviceInfo deviceInfo) {
    muteMode.setText("麦克风已关闭");
    changeBtn.setText("更换音箱");
    speakerStatus.setText("静音模式");
    speakerStatus.setVisibility(View.VISIBLE);
    muteMode.setVisibility(View.VISIBLE);
    speakerImg.setImageResource(R.drawable.ic_speaker_online);
    setBattery(deviceInfo);
  }

  /**
   * Same as the microphone-only state, except that the mute line names both microphone and speaker
   * and the offline image is used.
   */
  private void setSpeakerMuteAll(DevicePairManager.DeviceInfo deviceInfo) {
    changeBtn.setText("更换音箱");
    speakerStatus.setText("静音模式");
    muteMode.setText("麦克风和喇叭已关闭");
    speakerStatus.setVisibility(View.VISIBLE);
    muteMode.setVisibility(View.VISIBLE);
    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
    setBattery(deviceInfo);
  }

  /**
   * Takes the mode label from a resource and hides the mute line, so an earlier mute message does
   * not linger.
   */
  private void setSpeakerBluetooth(DevicePairManager.DeviceInfo deviceInfo) {
    changeBtn.setText("更换音箱");
    speakerStatus.setText(R.string.bluetooth_mode);
    speakerStatus.setVisibility(View.VISIBLE);
    muteMode.setVisibility(View.GONE);
    speakerImg.setImageResource(R.drawable.ic_speaker_online);
    setBattery(deviceInfo);
  }

  /**
   * Sets the wake-up label, which bindOnClickListener maps to weakupSpeaker, so in this state a
   * tap wakes the speaker.
   */
  private void setSpeakerSleep(DevicePairManager.DeviceInfo deviceInfo) {
    changeBtn.setText(R.string.settings_wakeup_speaker);
    speakerStatus.setText("休眠中");
    speakerStatus.setVisibility(View.VISIBLE);
    muteMode.setVisibility(View.GONE);
    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
    setBattery(deviceInfo);
  }

  /**
   * Sets the select label, which bindOnClickListener maps to the change-device confirmation
   * dialog.
   */
  private void setSpeakerOnline(DevicePairManager.DeviceInfo deviceInfo) {
    setBattery(deviceInfo);
    changeBtn.setText(R.string.settings_select_speaker);
    speakerStatus.setText("在线");
    speakerStatus.setVisibility(View.VISIBLE);
    muteMode.setVisibility(View.GONE);
    speakerImg.setImageResource(R.drawable.ic_speaker_online);
  }

  /**
   * Hides the battery whatever the device info says. The name, MAC and serial stay as
   * getDeviceInfo filled them.
   */
  private void setSpeakerOffline() {
    changeBtn.setText("重新连接");
    speakerStatus.setText("离线");
    speakerStatus.setVisibility(View.VISIBLE);
    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
    battery.setVisibility(View.INVISIBLE);
    muteMode.setVisibility(View.GONE);
  }

  /**
   * Hides unbind, edit, status and device details, and reuses deviceName to show the not-connected
   * text. The connect label is neither tested resource unless its text matches one, so a tap
   * starts network configuration.
   */
  private void setNoPairedDevice() {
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
  }

  /**
   * Still shows the paired device's details through getDeviceInfo and hides them only when no
   * device exists. The unbind button's visibility is not changed here.
   */
  private void setNoConnectNet() {
    changeBtn.setText("重新连接");
    speakerStatus.setText("未联网");
    speakerStatus.setVisibility(View.VISIBLE);
    speakerImg.setImageResource(R.drawable.ic_speaker_offline);
    battery.setVisibility(View.INVISIBLE);
    DevicePairManager.DeviceInfo deviceInfo = getDeviceInfo();
    if (deviceInfo == null) {
      speakerMac.setVisibility(View.INVISIBLE);
      speakerSn.setVisibility(View.INVISIBLE);
      deviceName.setVisibility(View.INVISIBLE);
      muteMode.setVisibility(View.GONE);
      editBtn.setVisibility(View.GONE);
    }
  }

  /**
   * The new name comes back through onActivityResult under REQ_EDIT.
   */
  private void showEditDialog(String oldName) {
    Intent intent = new Intent(mContext, MiaEditDialogActivity.class);
    intent.putExtra("old_name_key", oldName);
    startActivityForResult(intent, REQ_EDIT);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on RESULT_OK for REQ_EDIT. Names that are blank after trimming are ignored, but
    // the untrimmed name is what gets sent. Nothing is sent without a paired device, and the
    // screen updates only when SetSpeakerNameEvent arrives.
    if (requestCode == REQ_EDIT && resultCode == Activity.RESULT_OK) {
      String newName = IntentUtils.getIntentStringExtra(data, "new_name_key");
      if (newName != null && !TextUtils.isEmpty(newName.trim())) {
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton()
            .getCurrentPairDevice();
        if (deviceInfo != null) {
          DevicePairManager.getSingleton().setSpeakerName(deviceInfo.sid , newName);
        }
      }
    }
  }

  /**
   * Dispatches on the trimmed button text rather than on a stored state. The wake-up label calls
   * weakupSpeaker and the select label asks for confirmation; any other text, such as the
   * reconnect literal, goes straight to goToConnectDevice.
   */
  private View.OnClickListener bindOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (getString(R.string.settings_wakeup_speaker)
          .equals(changeBtn.getText().toString().trim())) {
        StatusManager.getSingleton().weakupSpeaker();
      } else if (getString(R.string.settings_select_speaker)
          .equals(changeBtn.getText().toString().trim())) {
        showChangeDeviceDialog();
      } else {
        goToConnectDevice();
      }
    }
  };

  /**
   * Opens ConfigureNetActivity with extras for the stage, the settings origin and the report
   * source page; no result is expected back.
   */
  private void goToConnectDevice() {
    Intent intent = new Intent(mContext, ConfigureNetActivity.class);
    intent.putExtra("extra_stage", 6);
    intent.putExtra("extra_from_settings", true);
    intent.putExtra("extra_report_source_page", "from_speaker_manager");
    startActivity(intent);
  }

  /**
   * Unbinds only after confirmation, reporting first. A failure comes back as an
   * UnbindFailedEvent, and success is reflected when later events reload the screen.
   */
  private void showUnbindDeviceDialog() {
    final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
        .content(R.string.unbind_device_dialog_content)
        .leftButton(R.string.dialog_cancel)
        .rightButton(R.string.unbind_device_dialog_confirm).build();
    miaDialog.rightButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        miaDialog.dismiss();
        reportUnbindSpeakerConfirm();
        DevicePairManager.getSingleton().unbind();
      }
    });
    miaDialog.show();
  }

  /**
   * Guards the change-speaker flow with a confirmation, then reports and opens the same connect
   * flow used elsewhere.
   */
  private void showChangeDeviceDialog() {
    final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
        .content(R.string.change_device_dialog_content)
        .leftButton(R.string.dialog_cancel)
        .rightButton(R.string.change_device_dialog_confirm).build();
    miaDialog.rightButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        miaDialog.dismiss();
        reportChangeSpeakerConfirm();
        goToConnectDevice();
      }
    });
    miaDialog.show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in onViewCreated, so the event handlers stop running once the views
    // are gone.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }
}
