/*
 * Shows and edits the speaker's do-not-disturb settings: a mode picked in a dialog, a start and
 * end time picked in a time picker, and two notification switches. Every value is read from the
 * DndManager singleton, and each user change is pushed back with updateConfigToServer, using the
 * same keys it reads. Server data arrives over EventBus. onCreate requests the "dnd_config" item,
 * a DndConfigEvent carries JSON that is loaded into DndManager and re-rendered, and a failed
 * update triggers a fresh request. The mode label text decides which rows are visible.
 */
package com.tencent.mia.homevoiceassistant.activity.dnd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.DndConfigEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UpdateDndConfigResultEvent;
import com.tencent.mia.homevoiceassistant.manager.DndManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免打扰主页面
 */
public class DndActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DndActivity.class.getSimpleName();
    private TextView dndModel, startTimeTextView, endTimeTextView;
    /**
     * Row views whose visibility is set by the current mode in showUiByModelIndex.
     */
    private View wxPart1, wxPart2, sysPart1, sysPart2, timeLayout;
    private ModelDialog modelDialog;
    private TimePickerDialog timePickerDialog;

    private SwitchButton switchSys, switchWx;


    /**
     * Shared by both switches: the view id tells which one fired, and any switch other than
     * switchSys is sent as "wx_note". This code only sets the switches through
     * setCheckedImmediatelyNoEvent, so changes it makes are not sent back to the server.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton.getId() == switchSys.getId()) {
                DndManager.getInstance().updateConfigToServer("sys_note", b);
            } else {
                DndManager.getInstance().updateConfigToServer("wx_note", b);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnd);
        dndModel = (TextView) findViewById(R.id.dnd_model);
        startTimeTextView = (TextView) findViewById(R.id.start_time);
        endTimeTextView = (TextView) findViewById(R.id.end_time);
        timeLayout = findViewById(R.id.time_layout);

        sysPart1 = findViewById(R.id.sys_dnd_part_1);
        sysPart2 = findViewById(R.id.sys_dnd_part_2);

        wxPart1 =findViewById(R.id.wx_dnd_part_1);
        wxPart2 = findViewById(R.id.wx_dnd_part_2);
        switchSys = (SwitchButton) findViewById(R.id.switch_sys);
        switchWx = (SwitchButton) findViewById(R.id.switch_wx);

        findViewById(R.id.dnd_model_layout).setOnClickListener(this);
        findViewById(R.id.time_start_layout).setOnClickListener(this);
        findViewById(R.id.time_end_layout).setOnClickListener(this);
        switchSys.setOnCheckedChangeListener(onCheckedChangeListener);
        switchWx.setOnCheckedChangeListener(onCheckedChangeListener);
        // initView must run before showUiByModelIndex, because the latter reads the mode back from
        // the text that initView writes into dndModel.
        initView();
        showUiByModelIndex();
        // Registration comes after the views are filled, so any sticky event already posted is
        // delivered now and overwrites what was just shown.
        EventBus.getDefault().register(this);

        // The screen only refreshes from a DndConfigEvent, so until one arrives it shows whatever
        // DndManager already held.
        SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("dnd_config");
        StatusManager.getSingleton().lowVersionDialogTip(this, "KEY.BOOLEAN.UPDATE_LOW_DND");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("speaker_undisturb_enter");
    }

    @Override
    public String getReportPageName() {
        return "speaker_undisturb";
    }

    /**
     * Sticky, so a result posted before this screen registered is still delivered. A non-zero ret
     * means the update failed: a toast is shown and the config is requested again, so the UI can
     * be reset from server state through onDndConfigEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateDndConfigEvent(UpdateDndConfigResultEvent event) {
        Log.d(TAG, "onUpdateDndConfigEvent -> " + event.ret + ":" + event.errorMsg);
        if (event.ret != 0) {
            MiaToast.show(DndActivity.this, "免打扰设置失败");
            SpeakerConfigManager.getSingleton().getSpeakerConfigItemReq("dnd_config");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDndConfigEvent(final DndConfigEvent event) {
        Log.v(TAG, "onDndConfigEvent -> " + event.config);
        final String c = event.config;
        // A null or empty config string is ignored and the UI is left as it is; invalid JSON is
        // only printed by the catch.
        if (!TextUtils.isEmpty(c)) {
            try {
                JSONObject config = new JSONObject(c);
                // DndManager is updated first because initView and showUiByModelIndex read every
                // value back from it, not from the event.
                DndManager.getInstance().updateConfig(config);
                initView();
                showUiByModelIndex();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        dndModel.setText(DndManager.getInstance().getConfig("model"));
        // Times are kept as "HH:mm" strings, as written by the time picker's confirm handler, and
        // turned into display text by TimeUtils.
        startTimeTextView.setText(getTimeTxt(DndManager.getInstance().getConfig("start_time")));
        endTimeTextView.setText(getTimeTxt(DndManager.getInstance().getConfig("end_time")));
        switchSys.setCheckedImmediatelyNoEvent(DndManager.getInstance().getBooleanConfig("sys_note"));
        switchWx.setCheckedImmediatelyNoEvent(DndManager.getInstance().getBooleanConfig("wx_note"));
    }


    private String getTimeTxt(String time) {
        return TimeUtils.getTimeTxt(time);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.dnd_model_layout:
                showDndModelDialog();
                break;
            case R.id.time_end_layout:
                // Each row passes its own stored time and a flag that tells the picker which field
                // it edits.
                showTimePickerDialog(DndManager.getInstance().getConfig("end_time"), false);
                break;
            case R.id.time_start_layout:
                showTimePickerDialog(DndManager.getInstance().getConfig("start_time"), true);
                break;
        }
    }

    private void showDndModelDialog() {
        modelDialog = new ModelDialog(this);
        // The preselected row comes from the label text now shown, mapped to a position by
        // DndManager.getCurrentIndex, not from a stored index.
        modelDialog.setData(DndManager.data, DndManager.getInstance().getCurrentIndex(dndModel.getText().toString()));
        modelDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(TAG, "sure : " + modelDialog.getIndex());
                // getIndex is the row last scrolled to, or the preselected row if the user
                // confirmed without scrolling.
                String model = DndManager.data[modelDialog.getIndex()];
                // The label must be set before showUiByModelIndex, which reads the mode back from
                // dndModel's text.
                dndModel.setText(model);
                modelDialog.dismiss();
                showUiByModelIndex();
                // Switch states are reset locally from the new mode; only the model itself is sent
                // to the server here.
                updateSwitch(model);
                DndManager.getInstance().updateConfigToServer("model", model);
                // The report uses the row position, not the label text.
                report(modelDialog.getIndex());
            }
        });
        modelDialog.show();

    }

    /**
     * 点击确定时上报所选的模式
     */
    private void report(int model) {
        String modelType = ReportHelper.getDndModelType(model);
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_undisturb_switch_mode").add("mode_type", modelType));
    }

    /**
     * Opens the picker preset to the stored "HH:mm" value. An empty value keeps the dialog's own
     * defaults. A value that cannot be split and parsed falls back to 22:00.
     */
    private void showTimePickerDialog(String time, final boolean start) {
        timePickerDialog = new TimePickerDialog(this);
        try {
            if(!TextUtils.isEmpty(time)){
                // For example "07:30" splits into "07" and "30", giving hour 7 and minute 30; a
                // value with no colon throws on timeArray[1].
                String[] timeArray = time.split(":");
                int hour = Integer.parseInt(timeArray[0]);
                int minute = Integer.parseInt(timeArray[1]);
                timePickerDialog.setHour(hour);
                timePickerDialog.setMinute(minute);
            }
        }catch (Exception e){
            timePickerDialog.setHour(22);
            timePickerDialog.setMinute(0);
        }

        timePickerDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog.dismiss();
            }
        });

        timePickerDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Display text and stored value are built separately: TimeUtils formats for the
                // label, while the server gets zero-padded "HH:mm", e.g. hour 7 and minute 5 give
                // "07:05".
                String tmp = TimeUtils.getTimeTxt(timePickerDialog.getHour(), timePickerDialog.getMinutes());
                String time = String.format("%02d:%02d", timePickerDialog.getHour(), timePickerDialog.getMinutes());
                // The flag captured from the caller picks both the label to update and the key,
                // "start_time" or "end_time".
                if (start) {
                    startTimeTextView.setText(tmp);
                    DndManager.getInstance().updateConfigToServer("start_time", time);
                } else {
                    endTimeTextView.setText(tmp);
                    DndManager.getInstance().updateConfigToServer("end_time", time);
                }
                timePickerDialog.dismiss();
            }
        });

        timePickerDialog.show();
    }

    private void showUiByModelIndex() {
        String modelText = dndModel.getText().toString();
        // Matches the literal labels from DndManager.data; a label matching none of the three
        // cases leaves visibility unchanged.
        switch (modelText){
            case "关闭":
                showModelKeepOff();
                break;
            case "始终开启":
                showModelKeepOn();
                break;
            case "定时开启":
                showModelKeepTime();
                break;
        }
    }


    private void showModelKeepOn() {
        timeLayout.setVisibility(View.GONE);
        setPartVisible(View.GONE);
    }

    private void showModelKeepOff() {
        timeLayout.setVisibility(View.GONE);
        setPartVisible(View.GONE);
    }

    /**
     * Only the mode "定时开启" shows the time rows; in all three modes the four per-channel parts stay
     * hidden.
     */
    private void showModelKeepTime() {
        timeLayout.setVisibility(View.VISIBLE);
        setPartVisible(View.GONE);
    }


    private void setPartVisible(int visible) {
        wxPart1.setVisibility(visible);
        wxPart2.setVisibility(visible);
        sysPart1.setVisibility(visible);
        sysPart2.setVisibility(visible);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 模式改变时改变SwitchButton的flag
     */
    private void updateSwitch(String val) {
        // Choosing "关闭" turns both notification flags off, and any other mode turns both on,
        // overwriting the earlier switch choices held in DndManager.
        DndManager.getInstance().updateConfig("sys_note", !val.equals("关闭"));
        DndManager.getInstance().updateConfig("wx_note", !val.equals("关闭"));
        // Read back from DndManager so the switches show exactly what was stored; NoEvent keeps
        // the listener from sending these values to the server.
        switchSys.setCheckedImmediatelyNoEvent(DndManager.getInstance().getBooleanConfig("sys_note"));
        switchWx.setCheckedImmediatelyNoEvent(DndManager.getInstance().getBooleanConfig("wx_note"));
    }

}
