/*
 * 12-hour time picker built from three NumberPickers for AM/PM, hour and minute, converting to and
 * from a 24-hour hour of day. setHour splits an hour into an AM/PM value of 0 or 1 plus an hour
 * from 1 to 12, and getHour reverses this. onValueChange listens to all three pickers and carries
 * minute and hour wrap-around so the combined time moves continuously. It then reports the 24-hour
 * time to the listener.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private OnTimeChangedListener timeChangeListener;
    private NumberPicker amPmNumberPicker;
    private NumberPicker hourNumberPicker;
    private NumberPicker minuteNumberPicker;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this, true);

        amPmNumberPicker = (NumberPicker) findViewById(R.id.ampm);
        hourNumberPicker = (NumberPicker) findViewById(R.id.hours);
        minuteNumberPicker = (NumberPicker) findViewById(R.id.minutes);
        // Value 0 is AM and value 1 is PM, as setHour and getHour assume.
        amPmNumberPicker.setDisplayedValues(new String[]{"上午", "下午"});

        amPmNumberPicker.setOnValueChangedListener(this);
        hourNumberPicker.setOnValueChangedListener(this);
        minuteNumberPicker.setOnValueChangedListener(this);
    }
    private void notifyTimeChanged() {
        if (null != timeChangeListener) {
            int hour = getHour();
            int minute = getMinute();
            timeChangeListener.onTimeChanged(this, hour, minute);
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        timeChangeListener = onTimeChangedListener;
    }

    private void setHourInternal(int hour) {
        hourNumberPicker.setValue(hour);
    }

    /**
     * e.g. 0 becomes AM 12, 9 becomes AM 9, 12 becomes PM 12 and 15 becomes PM 3.
     */
    public void setHour(int hour) {
        int amPm, newHour;
        if (hour < 12) {
            amPm = 0;
            newHour = (hour == 0 ? 12 : hour);
        } else {
            amPm = 1;
            newHour = ((hour - 12) == 0 ? 12 : (hour - 12));
        }
        setAmPmInternal(amPm);
        setHourInternal(newHour);
    }

    public void setMinute(int minute) {
        minuteNumberPicker.setValue(minute);
    }

    private void setAmPmInternal(int am_pm) {
        amPmNumberPicker.setValue(am_pm);
    }

    /**
     * Inverse of setHour: AM 12 gives 0, PM 12 gives 12 and PM 3 gives 15.
     */
    public int getHour() {
        int am_pm = getAmPm();
        int hour = getHourInternal();
        int returnHour = 0;
        if (am_pm == 0) {
            returnHour = hour == 12 ? 0 : hour;
        } else {
            returnHour = (hour == 12 ? 12 : (hour + 12));
        }
        return returnHour;
    }

    public int getMinute() {
        return minuteNumberPicker.getValue();
    }

    private int getHourInternal() {
        return hourNumberPicker.getValue();
    }

    private int getAmPm() {
        return amPmNumberPicker.getValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Carry minute wrap-around into the hour, and hour wrap-around across 11/12 into AM/PM
        if (picker == minuteNumberPicker) {
            // The minute wrapped backward from 0 to 59, so the hour steps back. Hour 1 goes to 12,
            // and 12 going to 11 flips AM/PM, e.g. PM 12:00 becomes AM 11:59.
            if (newVal == 59 && oldVal == 0) {
                int hourValue = getHourInternal();
                if (hourValue == 1) {
                    setHourInternal(hourValue = 12);
                } else {
                    if (hourValue == 12) {
                        int am_pm = getAmPm();
                        setAmPmInternal((am_pm + 1) % 2);
                    }
                    setHourInternal(--hourValue);
                }
            } else if (newVal == 0 && oldVal == 59) {
                int hourValue = getHourInternal();
                if (hourValue == 12) {
                    setHourInternal(hourValue = 1);
                } else {
                    if (hourValue == 11) {
                        int am_pm = getAmPm();
                        setAmPmInternal((am_pm + 1) % 2);
                    }
                    setHourInternal(++hourValue);
                }
            }
        }
        if (picker == hourNumberPicker) {
            // Scrolling the hour across the 11/12 boundary crosses noon or midnight, e.g.
            // scrolling PM 12 down to 11 gives AM 11.
            if ((newVal == 11 && oldVal == 12) || (newVal == 12 && oldVal == 11)) {
                int am_pm = getAmPm();
                setAmPmInternal((am_pm + 1) % 2);
            }
        }
        // The listener is told after every change, including those that carried into the hour or
        // AM/PM.
        notifyTimeChanged();
    }

    public interface OnTimeChangedListener { //时间监听器
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }
}
