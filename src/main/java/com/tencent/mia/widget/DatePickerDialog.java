/*
 * Wraps a DatePicker inflated from the dialog layout, loads it from an epoch time and turns the
 * picked year, month and day back into milliseconds at local midnight. Setters return the dialog
 * so calls chain, for example setTime then hideDay. Because the dialog cannot be cancelled, the
 * two button listeners are the only way out, and they must dismiss it themselves.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Bottom dialog around a DatePicker with a left (cancel) and right (confirm) button. The time is
 * epoch milliseconds; the picked date is returned at the start of that day.
 */
public class DatePickerDialog extends BottomWideDialog {

    private DatePicker datePicker;
    private TextView leftBtn;
    private TextView rightBtn;
    /**
     * When false, getTime ignores the day wheel and uses day 1.
     */
    private boolean dayShown = true;

    public DatePickerDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        setContentView(view);
        setCancelable(false);
        datePicker = (DatePicker) findViewById(R.id.dialog_content);
        leftBtn = (TextView) findViewById(R.id.dialog_left_button);
        rightBtn = (TextView) findViewById(R.id.dialog_right_button);
    }

    /**
     * A time of 0 or below keeps today's date.
     */
    public DatePickerDialog setTime(long time) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        // A null listener means the picker reports nothing back; the picked date is read later
        // through getTime.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), null);
        return this;
    }

    /**
     * Only year and month are picked; getTime() then gives the first day of the month.
     */
    public DatePickerDialog hideDay() {
        datePicker.setDayVisibility(View.GONE);
        dayShown = false;
        return this;
    }

    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes hours, minutes, seconds and milliseconds, so the result is the start of
        // the day in the default time zone rather than carrying the current time along.
        calendar.clear();
        // The wheel month is lowered by 1 for Calendar. For example, month 3 with the day hidden
        // becomes set(year, 2, 1), the first day of the third month at 00:00.
        calendar.set(datePicker.getYear(), datePicker.getMonth() - 1, dayShown ? datePicker.getDayOfMonth() : 1);
        return calendar.getTimeInMillis();
    }

    public void leftButtonListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void rightButtonListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }
}
