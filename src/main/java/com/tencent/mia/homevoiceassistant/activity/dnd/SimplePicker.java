/*
 * Horizontal layout that inflates one NumberPicker and exposes two operations on it: filling it
 * with display strings at a starting position, and listening for value changes.
 */
package com.tencent.mia.homevoiceassistant.activity.dnd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.NumberPicker;

public class SimplePicker extends LinearLayout {

    private static final String TAG = SimplePicker.class.getSimpleName();

    private NumberPicker picker;

    public SimplePicker(Context context) {
        this(context, null);
    }

    public SimplePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        // Inflated with attachToRoot true, so the picker layout becomes a child of this view and
        // findViewById can find it on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_picker, this, true);
        picker = (NumberPicker) findViewById(R.id.number_picker);
    }

    public void setData(String[] data, int index) {
        picker.setDisplayedValues(data);
        // A position at or past the array end is skipped and the picker keeps its current value,
        // e.g. position 3 with three entries.
        if (index < data.length) {
            picker.setValue(index);
        }

    }

    public void setOnValueChangeListener(NumberPicker.OnValueChangeListener onValueChangeListener) {
        // Passes the listener straight to the inner picker, so callers get that picker's old and
        // new values.
        picker.setOnValueChangedListener(onValueChangeListener);
    }
}
