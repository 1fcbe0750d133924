/*
 * Screen for creating a new alarm or editing an existing one: it loads an alarm record, lets the
 * user change time, repeat days, bell, snooze interval and volume, and sends the result to the
 * reminder service. onViewCreated builds the views, then initData fills the working fields (mTime,
 * mRepeat, mBell, mRinglaterMode and the volume label) from either a default record or the stored
 * one. Five 0/1 change flags decide whether Save is clickable. Saving builds a fresh AlarmVO and
 * calls addReminder or modifyReminder; completion arrives through EventBus events and a
 * ReminderDataManager listener, and a new-alarm save also races a 5-second timeout.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.AddReminderEvent;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.reminder.WeekRepeatActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.AlarmEditEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyReminderEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.LastBellEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.AlarmUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.SelectedPickerDialog;
import com.tencent.mia.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import jce.mia.Bell;
import jce.mia.Reminder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmEditFragment extends BackHandleFragment implements View.OnClickListener, TimePicker.OnTimeChangedListener {

    private static String TAG = AlarmEditFragment.class.getSimpleName();
    /**
     * The record being edited, either built by initDefault or looked up by id; it is the baseline
     * every change flag compares against, and it stays null until initData runs.
     */
    private AlarmVO alarmVO = null;
    private RelativeLayout settingLayoutRepeat;
    private RelativeLayout settingLayoutRing;
    private RelativeLayout settingLayoutRinglater;
    private TextView mRepeatName;
    private TextView mRingName;
    private TextView mRingLater;
    private TimePicker alarmTimePicker;//时间选择容器
    private int mHour = 0;
    private String mRepeat = "";//重复周期
    /**
     * Bell chosen for this alarm; the Save handler refuses to save with a toast while it is null.
     */
    private Bell mBell = null;
    /**
     * Snooze interval in minutes: 5, 10, or 0 for off, matching the labels mapped in
     * showSelectedDialog and initRingLater.
     */
    private int mRinglaterMode = 0;
    private static final String ALARM_ID_KEY = "ALARM_ID";
    /**
     * A negative id means a new alarm; initData derives isNewAdd from it.
     */
    private long alarmId;
    /**
     * Created when the fragment is constructed and used only to schedule and cancel the 5-second
     * add timeout.
     */
    private Handler handler = new Handler();
    private boolean isNewAdd = false;

    private MiaActionBar miaActionBar;

    private TextView mVolumeText;
    private SeekBar seekBar;
    /**
     * Each change flag is 0 or 1; notifySaveButtonState sums them, so in edit mode Save is enabled
     * only when at least one flag is 1.
     */
    private int mIsChangedVolume = 0;
    private int mIsChangedRingName = 0;
    private int mIsChangedRingLater = 0;
    private int mIsChangedRepeateMode = 0;
    private int mIsChangedTime = 0;
    /**
     * Morning/afternoon label, set from the hour in onTimeChanged.
     */
    private String mPeriod;
    /**
     * Picked time as "HH:mm:00", the value sent on save.
     */
    private String mTime;

    /**
     * The id goes into the arguments bundle, so onCreate reads it back even when the system
     * recreates the fragment; pass a negative id to open in add mode.
     */
    public static AlarmEditFragment newInstance(long alarmId) {

        Bundle bundle = new Bundle();
        bundle.putLong(ALARM_ID_KEY, alarmId);

        AlarmEditFragment fragment = new AlarmEditFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments alarmId stays 0, so the screen opens in edit mode and looks up id 0.
        if (getArguments() != null) {
            alarmId = getArguments().getLong(ALARM_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowSmartBar = false;
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView(view);
        initData();
        miaActionBar.setTitle(isNewAdd ? R.string.add_alarm : R.string.modifyalarm);
        // Registration comes before requestLastBell below, so the LastBellEvent it triggers
        // arrives while this fragment is subscribed.
        EventBus.getDefault().register(this);

        // A new alarm with no current ring asks for the last used bell; onLastBellEvent fills
        // mBell when the reply arrives.
        if (isNewAdd && mBell == null) {
            AlarmRingManager.getSingleton().requestLastBell();
        }
    }

    @Override
    public String getReportPageName() {
        return "alarm_edit";
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("alarm_edit_enter");
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        alarmTimePicker = view.findViewById(R.id.alarm_time_picker);
        settingLayoutRepeat = view.findViewById(R.id.setting_layout_repeat);
        settingLayoutRepeat.setOnClickListener(this);
        settingLayoutRing = view.findViewById(R.id.setting_layout_ring);
        settingLayoutRing.setOnClickListener(this);
        settingLayoutRinglater = view.findViewById(R.id.setting_layout_ringlater);
        settingLayoutRinglater.setOnClickListener(this);

        mRingName = view.findViewById(R.id.setting_text_ring_mode);
        mRepeatName = view.findViewById(R.id.setting_text_repeat_mode);
        mRingLater = view.findViewById(R.id.setting_text_ringlater_mode);

        miaActionBar = view.findViewById(R.id.mia_action_bar);
        initVolum(view);

        initActionBar();
    }

    private void initActionBar() {
        miaActionBar.setLeftButtonEnabled(true);
        miaActionBar.setLeftButtonText("取消");
        miaActionBar.setRightButtonText("保存");
        // Save starts disabled; notifySaveButtonState later enables it at once for new alarms and,
        // when editing, once any value differs.
        miaActionBar.setRightButtonClickable(false);
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the online check fails the click does nothing here.
                if (!StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject())) {
                    return;
                }
                // The save proceeds only when the host context is MainActivity.
                if (mContext instanceof MainActivity) {
                    if (!TextUtils.equals(alarmVO.time, mTime)) {
                        reportChangeTime();
                    }

                    if (mBell == null) {
                        MiaToast.show(mContext.getApplicationContext(), R.string.alarm_ring_null_tip);
                        return;
                    }
                    // From here alarmVO is this local built copy, which shadows the field;
                    // getSaveAlarmVO also stamps the id and date onto the field for new alarms.
                    AlarmVO alarmVO = getSaveAlarmVO();
                    if (isNewAdd) {
                        // Save stays hidden with a progress indicator until onReminderAdd closes
                        // the screen, or until onError restores the button after a failed reply or
                        // the timeout.
                        miaActionBar.setProgressVisible(true);
                        miaActionBar.setRightButtonVisibility(false);
                        ReminderDataManager.getSingleton().addReminder(2, alarmVO.parseTo(alarmVO));
                        // If no final answer arrives within 5 seconds, countdownRunnable reports a
                        // network error.
                        handler.postDelayed(countdownRunnable, 5000);
                        reportSave("click_alarm_add_done", alarmVO);
                    } else {
                        // The button stays disabled until onModifyReminderEvent re-enables it, so
                        // repeated taps do not send the same modification again.
                        miaActionBar.setRightButtonClickable(false);
                        ReminderDataManager.getSingleton().modifyReminder(2, alarmVO.parseTo(alarmVO), 0);
                        reportSave("click_alarm_list_edit_save_success", alarmVO);
                    }
                }
            }
        });
    }

    /**
     * For a new alarm this first gives the field alarmVO an id from the current milliseconds,
     * today's date as yyyyMMdd and the picked time, so later add replies can be matched by that
     * id. It then copies the working values into a fresh AlarmVO; for example, a picked 07:05 is
     * sent as time "07:05:00".
     */
    private AlarmVO getSaveAlarmVO() {
        AlarmVO vo = new AlarmVO();
        if (isNewAdd) {
            alarmVO.id = System.currentTimeMillis();
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            alarmVO.date = formatter.format(date);
            alarmVO.time = mTime;
        }

        vo.id = alarmVO.id;
        vo.time = this.mTime;
        vo.period = this.mPeriod;
        // The date comes from AlarmUtils, computed from the baseline record and the picked time.
        vo.date = AlarmUtils.getReopenAlarmDate(this.alarmVO, this.mTime);
        vo.status = 0;
        vo.laterRinging = mRinglaterMode;
        // Volume is read back from the label, which onProgressChanged and initData keep as a whole
        // number from 1 to 10.
        vo.volume = Integer.parseInt(mVolumeText.getText().toString());
        vo.repeat = mRepeat;
        vo.bell = this.mBell;
        vo.event = alarmVO.event;
        Log.v(TAG, "date = " + alarmVO.date);

        return vo;
    }

    /**
     * First step of add confirmation: only events for the id stamped in getSaveAlarmVO count. ret
     * 0 is not the final result; it installs the listener that waits for onReminderAdd. Failures
     * show the server message, or a default network text, and restore Save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReminderEvent(AddReminderEvent event) {
        if (event.id != alarmVO.id) {
            return;
        }
        if (event.ret == 0) {
            ReminderDataManager.getSingleton().setOnReminderAddListener(onReminderAddListener);
        } else if (!TextUtils.isEmpty(event.errorMsg)) {
            onError(event.errorMsg);
        } else {
            onError("网络有点问题，稍后试试吧");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyReminderEvent(ModifyReminderEvent event) {
        // Save is re-enabled on both outcomes. On success the returned reminder replaces the
        // stored item, AlarmEditEvent notifies subscribers, and the screen closes.
        miaActionBar.setRightButtonClickable(true);
        if (event.errorCode == 0) {
            AlarmVO alarmVO = new AlarmVO().parseFrom(event.reminder);
            ReminderDataManager.getSingleton().saveAlarmItemEvent(alarmVO);
            EventBus.getDefault().post(new AlarmEditEvent(alarmVO.id, alarmVO));
            fragmentManager.popBackStackImmediate();
        } else {
            MiaToast.show(mContext, "修改闹钟失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastBellEvent(LastBellEvent event) {
        // A null bell in the reply leaves any already chosen mBell unchanged.
        if (event.bell != null) {
            mBell = event.bell;
            mRingName.setText(mBell.title);
        }
    }

    /**
     * Add timeout: shows a network error, restores Save and removes the add listener, so a late
     * reply no longer closes the screen.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v(TAG, "timeout : 5s");
            onError("网络有点问题，稍后试试吧");
            ReminderDataManager.getSingleton().setOnReminderAddListener(null);
        }
    };


    /**
     * Final add result; it acts only on the reminder whose id matches the stamped alarm id. The
     * work is posted through mVolumeText to the view's thread, cancels the timeout first, and then
     * maps ret 0 to success and close, 2 to "already exists", and any other code to a network
     * error.
     */
    private ReminderDataManager.OnReminderAddListener onReminderAddListener = new ReminderDataManager.OnReminderAddListener() {
        @Override
        public void onReminderAdd(Reminder reminder, final int ret) {
            Log.v(TAG, "ret:" + ret);
            if (reminder.id == alarmVO.id) {
                mVolumeText.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(countdownRunnable);
                        if (ret == 0) {
                            MiaToast.show(mContext.getApplicationContext(), "添加成功");

                            fragmentManager.popBackStackImmediate();
                            Log.v(TAG, "add success");
                        } else if (ret == 2) {
                            onError("闹钟已存在");
                        } else {
                            onError("网络有点问题，稍后试试吧");
                        }
                    }
                });
            } else {
                Log.v(TAG, "is not current reminder id = " + alarmVO.id + "/" + reminder.id);
            }
        }
    };

    /**
     * Shared failure path: it shows the toast, hides the progress, shows Save again and cancels
     * the timeout so that a second error toast cannot fire.
     */
    private void onError(String note) {
        MiaToast.show(mContext.getApplicationContext(), note);
        miaActionBar.setProgressVisible(false);
        miaActionBar.setRightButtonVisibility(true);
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * alarmVO.bell is non-null here, because the Save handler returns earlier when mBell is null.
     */
    private void reportSave(String name, AlarmVO alarmVO) {
        ReportParams reportParams = new ReportParams(name);
        reportParams
                .add("alarmdetail", alarmVO.time)
                .add("isalarmrepeative", ReportHelper.getRepeatDesc(!TextUtils.isEmpty(alarmVO.repeat)))
                .add("bell_type", ReportHelper.getBellType(alarmVO.bell.type))
                .add("bell_id", alarmVO.bell.id)
                .add("volume", alarmVO.volume);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    private void reportChangeTime() {
        ReportManager.getInstance().reportEventToBeacon("click_alarm_change_time");
    }

    /**
     * Clamps the volume to 1–10, then scales it to the 0–100 bar: 5 becomes 50, and 0 is clamped
     * to 1 and becomes 10.
     */
    private int volumeToProgress(int volume) {
        if (volume < 1) {
            volume = 1;
        }
        if (volume > 10) {
            volume = 10;
        }
        return volume * 10;
    }

    /**
     * Maps 0–100 onto 1–10 with truncation: 0 gives 1, 50 gives 4.5 truncated to 4 plus 1, which
     * is 5, and 100 gives 10. It inverts volumeToProgress for whole volumes: 7 gives 70, then 6.3
     * truncated to 6, then 7.
     */
    private int progressToVolume(int progress) {
        return (int) (progress / 100.0 * 9) + 1;
    }

    private void initVolum(View view) {
        mVolumeText = view.findViewById(R.id.text_volume);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_alarm_volume);
        seekBar.setMax(100);
        // This initial 50 is overwritten in initData; the change listener ignores it because
        // alarmVO is still null at this point.
        seekBar.setProgress(50);

        ImageView btnMute = (ImageView) view.findViewById(R.id.icon_voice);
        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mute moves the bar to 0, which maps to volume 1, the lowest value the alarm can
                // hold.
                seekBar.setProgress(0);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //当拖动条的滑块位置发生改变时触发该方法,拖动中
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Ignores progress changes made before initData has loaded the baseline record.
                if (alarmVO == null) {
                    return;
                }

                int volume = progressToVolume(i);
                mVolumeText.setText(String.valueOf(volume));
                // The flag compares against the saved volume, so dragging back to the original
                // value clears it again.
                if (alarmVO.volume == volume) {
                    mIsChangedVolume = 0;
                } else {
                    mIsChangedVolume = 1;
                }

                notifySaveButtonState();
            }

            //表示进度条刚开始拖动，开始拖动时候触发的事件
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //表示进度条停止拖动时候触发的事件
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A preview plays only when the control check passes and a bell is chosen, at the
                // volume where the thumb was released; onStop stops it.
                if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
                    return;
                }
                if (mBell == null) {
                    return;
                }
                int volume = progressToVolume(seekBar.getProgress());
                AlarmRingManager.getSingleton().auditionBell(mBell, volume);
                Log.d(TAG, "onStopTrackingTouch volume=" + volume);
            }
        });
    }

    /**
     * Default new alarm: the current hour and minute with zero seconds, no repeat, volume 5, a
     * 10-minute snooze and the event text "闹钟".
     */
    private void initDefault() {
        alarmVO = new AlarmVO();
        Date date = new Date();
        alarmVO.repeat = "";
        alarmVO.time = String.format("%02d:%02d:00", date.getHours(), date.getMinutes());
        alarmVO.volume = 5;
        alarmVO.laterRinging = 10;
        alarmVO.event = "闹钟";
        Log.v(TAG, "time = " + alarmVO.time);
    }

    /**
     * Each working value is copied only while its change flag is 0, so if the view is rebuilt on
     * this same instance the user's edits survive. If the id lookup fails the method returns
     * early, leaving the views unfilled and Save disabled.
     */
    private void initData() {
        isNewAdd = alarmId < 0;
        Log.d("test", "id=" + alarmId);
        if (isNewAdd) {
            initDefault();
        } else {
            alarmVO = ReminderDataManager.getSingleton().findAlarmItemEventById(alarmId);
        }

        if (alarmVO == null) {
            Log.d("test", "id find null" + alarmId);
            return;
        }
        if (mIsChangedRingLater == 0) {
            mRinglaterMode = alarmVO.laterRinging;
        }
        mPeriod = this.alarmVO.period;

        if (mIsChangedTime == 0) {
            mTime = this.alarmVO.time;
        }

        if (mIsChangedRepeateMode == 0) {
            mRepeat = this.alarmVO.repeat;
        }

        // The current ring is set by gotoAlarmRingMode before the ring picker opens. A new alarm
        // simply takes it when present. When editing, a ring whose id differs from the saved bell
        // counts as a change; otherwise the saved bell is kept.
        Bell curRing = AlarmRingManager.getSingleton().getCurrentAlarmRing();
        if (isNewAdd) {
            if (curRing != null) {
                mBell = curRing;
            }
            mIsChangedRingName = 0;
        } else {
            if (curRing != null && !curRing.id.equals(alarmVO.bell.id)) {
                mBell = curRing;
                mIsChangedRingName = 1;
            } else {
                mBell = alarmVO.bell;
                mIsChangedRingName = 0;
            }
        }

        // For a new alarm this enables Save immediately, with no edits needed.
        notifySaveButtonState();

        initRingLater();
        initTimePicker();
        mRepeatName.setText(AlarmRepeateUtil.getRepeat(mRepeat));
        if (mBell != null) {
            mRingName.setText(mBell.title);
        }
        mVolumeText.setText(String.valueOf(alarmVO.volume));
        // The bar is set after the label; the listener then recomputes the same label for any
        // whole volume from 1 to 10.
        seekBar.setProgress(volumeToProgress(alarmVO.volume));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so no events reach this fragment after its
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Stops any preview started from the volume slider.
        AlarmRingManager.getSingleton().stopAuditionBell();
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_layout_repeat:
                if (v.getId() == R.id.setting_layout_repeat) {
                    Log.d(TAG, "mRepeat = " + mRepeat);
                    Intent repeatIntent = new Intent(mContext, WeekRepeatActivity.class);
                    repeatIntent.putExtra("REPEAT_DATA", mRepeat);
                    // Uses request code 100, which onActivityResult does not check.
                    startActivityForResult(repeatIntent, 100);
                }
                break;
            case R.id.setting_layout_ring:
                gotoAlarmRingMode(mBell);
                break;
            case R.id.setting_layout_ringlater:
                // The dialog preselects the label currently shown, then reports the open.
                showSelectedDialog(
                        mContext.getResources().getStringArray(R.array.ring_later),
                        mRingLater.getText().toString());
                report();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with data is read as a repeat selection, whatever the request or
        // result code; a null intent leaves the repeat unchanged.
        if (data != null) {
            String[] selectArray = data.getStringArrayExtra("REPEAT_DATA");
            mRepeat = AlarmRepeateUtil.getRepeatValue(selectArray);
            mRepeatName.setText(AlarmRepeateUtil.getRepeat(mRepeat));
            notifyRepeatMode();
        }

    }

    /**
     * Maps the chosen label back to minutes: five_min gives 5, ten_min gives 10, and any other
     * label gives 0 (off). The change flag is then set against the saved value.
     */
    private void showSelectedDialog(String[] numbers, String currentStr) {
        SelectedPickerDialog selectDialog = new SelectedPickerDialog(mContext);
        selectDialog.setSelectedItemListener(new SelectedPickerDialog.SelectedItemListener() {
            @Override
            public void onSelectedItem(String str) {
                Log.d(TAG, "value = " + str);
                mRingLater.setText(str);
                if (str.equals(getString(R.string.five_min))) {
                    mRinglaterMode = 5;
                } else if (str.equals(getString(R.string.ten_min))) {
                    mRinglaterMode = 10;
                } else {
                    mRinglaterMode = 0;
                }

                if (alarmVO.laterRinging == mRinglaterMode) {
                    mIsChangedRingLater = 0;
                } else {
                    mIsChangedRingLater = 1;
                }

                notifySaveButtonState();
            }
        });
        selectDialog.setNumberPickerData(numbers, currentStr);
        selectDialog.show();
    }

    /**
     * Publishes the bell as the shared current ring before opening AlarmRingFragment in the same
     * container; initData reads that ring back through getCurrentAlarmRing.
     */
    public void gotoAlarmRingMode(Bell bell) {
        AlarmRingManager.getSingleton().setCurrentAlarmRing(bell);
        AlarmRingFragment ringFragment = new AlarmRingFragment();
        ringFragment.attach(fragmentManager, container);
    }

    private void notifySaveButtonState() {
        // Returns early when called before initView has found the action bar.
        if (miaActionBar == null) {
            return;
        }

        // For example, when editing with only the volume changed the sum is 1, so Save becomes
        // clickable; for a new alarm Save is clickable whatever the sum.
        int result = mIsChangedVolume + mIsChangedRingName + mIsChangedRingLater + mIsChangedRepeateMode + mIsChangedTime;
        if (!isNewAdd && result <= 0) {
            miaActionBar.setRightButtonClickable(false);

        } else {
            miaActionBar.setRightButtonClickable(true);
        }
    }

    /**
     * Inverse of the dialog mapping: any mode other than 5 or 10 shows the off label.
     */
    private void initRingLater() {
        if (mRingLater == null || alarmVO == null) {
            return;
        }

        if (mRinglaterMode == 5) {
            mRingLater.setText(R.string.five_min);
        } else if (mRinglaterMode == 10) {
            mRingLater.setText(R.string.ten_min);
        } else {
            mRingLater.setText(R.string.enable_ring_later);
        }
    }


    private void notifyRepeatMode() {
        if (mRepeatName == null) return;
        // Compares the new repeat string against the saved one, so choosing the original days
        // again clears the flag.
        if (!alarmVO.repeat.equals(mRepeat)) {
            mIsChangedRepeateMode = 1;
        } else {
            mIsChangedRepeateMode = 0;
        }

        notifySaveButtonState();
    }

    /**
     * Parses the first two colon-separated parts as hour and minute; fewer than two parts or
     * non-numeric text leaves 0:00. The listener is attached only after the initial values are
     * set, so those set calls do not reach onTimeChanged.
     */
    private void initTimePicker() {
        if (TextUtils.isEmpty(mTime)) {
            return;
        }
        String timeArray[] = mTime.split(":");
        int hour = 0, minute = 0;
        if (timeArray.length > 1) {
            try {
                hour = Integer.parseInt(timeArray[0]);
                minute = Integer.parseInt(timeArray[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        alarmTimePicker.setHour(hour);
        alarmTimePicker.setMinute(minute);
        Log.d("TAG1", "p=" + mPeriod + "H=" + mHour + "m=" + minute);
        alarmTimePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Hours 0–11 give 上午 and hours 12–23 give 下午.
        if (hourOfDay == 0) {
            mPeriod = "上午";
        } else if (hourOfDay < 12) {
            mPeriod = "上午";
        } else if (hourOfDay == 12) {
            mPeriod = "下午";
        } else {
            mPeriod = "下午";
        }

        mHour = hourOfDay;
        // For example, 19:05 becomes "19:05:00", and "19:05" is compared with
        // TimeUtils.deleteSeconds of the saved time to set the time flag.
        mTime = String.format("%02d:%02d:00", hourOfDay, minute);
        if (alarmVO != null) {
            String curRemiderTime = String.format("%02d:%02d", hourOfDay, minute);

            if (curRemiderTime.equals(TimeUtils.deleteSeconds(this.alarmVO.time))) {
                mIsChangedTime = 0;
            } else {
                mIsChangedTime = 1;
            }

            notifySaveButtonState();

        }
        Log.d("TAG", "p=" + mPeriod + "H=" + mHour + "m=" + minute);
    }


    @Override
    public void onDestroy() {
        // Clears the shared current ring so that the next editor does not inherit it, and detaches
        // the add listener and timeout so that no callback runs after destruction.
        AlarmRingManager.getSingleton().setCurrentAlarmRing(null);
        ReminderDataManager.getSingleton().setOnReminderAddListener(null);
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    private void report() {
        ReportManager.getInstance().reportEventToBeacon("alarm_edit_later_ring");
    }
}
