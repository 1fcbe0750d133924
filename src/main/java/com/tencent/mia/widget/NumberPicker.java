/*
 * Extends the platform wheel in three ways: layout attributes set its range, listeners receive
 * this subclass instead of the platform type, and displayed labels resize the range to fit them.
 * readRange runs only in the constructors that receive attributes, so the one-argument constructor
 * keeps the platform's defaults.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The app's number picker: the platform wheel, with its range settable from layouts
 * (np_min_value, np_max_value) and a change listener that receives this class. Displayed values
 * set the range to exactly those values, starting at the minimum.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRange(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRange(context, attrs);
    }

    private void readRange(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        // Absent attributes fall back to the current bounds, which leaves those bounds unchanged.
        int min = array.getInt(R.styleable.NumberPicker_np_min_value, getMinValue());
        int max = array.getInt(R.styleable.NumberPicker_np_max_value, getMaxValue());
        array.recycle();
        setMinValue(min);
        // A maximum below the minimum is raised to it, so np_min_value 5 with np_max_value 3 gives
        // the range 5 to 5.
        setMaxValue(Math.max(min, max));
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        // The platform listener forwards the same values with this instance as the picker, so
        // callers can compare it with their own fields, as DatePicker does.
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        // Old labels are dropped first, so the range change never runs against an older, shorter
        // array.
        super.setDisplayedValues(null);
        if (displayedValues != null && displayedValues.length > 0) {
            // With minimum 0 and two labels the maximum becomes 1. Null or empty input leaves the
            // range as it is and only clears the labels.
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }
}
