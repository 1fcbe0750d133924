/*
 * Non-cancelable bottom dialog that shows a TimePicker with two buttons whose actions the caller
 * supplies. An hour and minute set before show are applied when show runs, and any field left at
 * -1 falls back to the time captured when the dialog was built. The getters read the picker, so
 * they return what the user chose.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public class TimePickerDialog extends BottomWideDialog {

    private TimePicker timePicker;
    private TextView rightBtn;
    private TextView leftBtn;
    /**
     * Captured once in the constructor, so a dialog built now and shown later defaults to the
     * construction time.
     */
    private  Calendar calendar = Calendar.getInstance();
    private int hourOfDay= -1,minutes = -1;

    public TimePickerDialog(Context context) {
        super(context);
        calendar.setTimeInMillis(System.currentTimeMillis());
        initView(context);
    }
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker_dialog, null);
        setContentView(view);
        // Back presses and outside touches don't close the dialog; only the caller's button
        // listeners can.
        setCancelable(false);
        timePicker = (TimePicker) findViewById(R.id.dialog_content);
        leftBtn = (TextView) findViewById(R.id.dialog_left_button);
        rightBtn = (TextView) findViewById(R.id.dialog_right_button);
        Log.d("devuser","timePicker = "+timePicker+" leftBtn= "+leftBtn+" rightBtn = "+rightBtn);
    }
    public void leftButtonListener(View.OnClickListener listener){
        leftBtn.setOnClickListener(listener);
    }

    public void rightButtonListener(View.OnClickListener listener){
        rightBtn.setOnClickListener(listener);
    }
    /**
     * Only stored here; show applies it to the picker.
     */
    public void setHour(int hour) {
        hourOfDay = hour;
    }

    public void setMinute(int min) {
        minutes = min;
    }

    public int getHour() {
        return timePicker.getHour();
    }

    public int getMinutes() {
        return timePicker.getMinute();
    }

    @Override
    public void show(){
        // The picker values are set after the dialog is shown, so each show call resets them to
        // the stored or fallback time.
        super.show();
        // -1 means unset: fall back to the current time
        if(hourOfDay != -1) {
            timePicker.setHour(hourOfDay);
        }else {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY) );
        }

        if(minutes != -1){
            timePicker.setMinute(minutes);
        }else {
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
    }

}
