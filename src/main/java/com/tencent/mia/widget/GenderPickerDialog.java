/*
 * A bottom dialog holding one wheel with two fixed labels: setGender maps a stored number to a
 * wheel index, and getGender returns the label under the wheel. The back key cannot close it, so
 * the button listeners must dismiss it.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Bottom dialog picking a child's gender, "男" or "女", with cancel and confirm buttons.
 */
public class GenderPickerDialog extends BottomWideDialog {
    private static final String[] GENDERS = {"男", "女"};

    private final NumberPicker picker;

    public GenderPickerDialog(Context context) {
        super(context);
        setContentView(View.inflate(context, R.layout.gender_picker_dialog, null));
        setCancelable(false);
        picker = (NumberPicker) findViewById(R.id.dialog_content);
        // The minimum is set before the labels, so the app's NumberPicker fixes the maximum at 0 +
        // 2 - 1 = 1 to match the two labels.
        picker.setMinValue(0);
        picker.setDisplayedValues(GENDERS);
    }

    /**
     * 2 is male and 1 female; anything else keeps the first choice.
     */
    public void setGender(int gender) {
        // Only 1 selects index 1; 2, 0 and every other value select index 0.
        picker.setValue(gender == 1 ? 1 : 0);
    }

    public String getGender() {
        // The wheel value is always 0 or 1 here, so it indexes GENDERS directly.
        return GENDERS[picker.getValue()];
    }

    public void leftButtonListener(View.OnClickListener listener) {
        ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(listener);
    }

    public void rightButtonListener(View.OnClickListener listener) {
        ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(listener);
    }
}
