/*
 * Lays out three number wheels side by side (year, month and day), each an equal-weight column,
 * and keeps the day wheel's upper bound equal to the length of the chosen month in the chosen
 * year. A change on the year or month wheel recomputes that bound before the listener given to
 * init hears the new date; a day change skips the recount. The constructor starts the wheels on
 * today's date with no listener, so a caller wanting reports must call init.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Year / month / day wheels. Months are 1 to 12; the day wheel follows the month's length.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int month, int day);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The year wheel is bounded by MIN_YEAR and MAX_YEAR; the day wheel starts at 31 and is
        // then narrowed by updateDayRange.
        yearPicker = addPicker(context, MIN_YEAR, MAX_YEAR);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to fit the wheel's 1 to 12.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks focus on the wheel's inner views, so values are chosen by scrolling rather than
        // typed in.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets the date (month 1 to 12) and the listener told of the user's later changes.
     */
    public void init(int year, int month, int day, OnDateChangedListener onDateChangedListener) {
        setDate(year, month, day);
        listener = onDateChangedListener;
    }

    private void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // Year and month are set before the day range is recomputed, and the day is set last so it
        // is placed against the new month's length rather than the old one.
        updateDayRange();
        dayPicker.setValue(day);
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, so the wheel value is lowered by 1, and clear() above
        // drops the current time so only year, month and day 1 count. For month 2 in a leap year
        // this is set(year, 1, 1), whose actual maximum day is 29; in other years it is 28.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only a year or month change can alter the month's length; a day change leaves the range
        // as it is.
        if (picker != dayPicker) {
            updateDayRange();
        }
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    public void setDayVisibility(int visibility) {
        dayPicker.setVisibility(visibility);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }
}
