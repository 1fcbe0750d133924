/*
 * Bottom dialog wrapping a NumberPicker over a list of strings. setNumberPickerData supplies the
 * strings and an optional preselected entry. The confirm button passes the string at the picker's
 * current value to the listener and then dismisses, while cancel only dismisses.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class SelectedPickerDialog extends BottomWideDialog {

    private TextView cancelBtn;
    private TextView sureBtn;
    private NumberPicker numberPicker;
    private SelectedItemListener selectedItemListener;

    public SelectedPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_selected_picker);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        // A minimum of 0 lets the picker value double as the index into the displayed values
        // array.
        numberPicker.setMinValue(0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = numberPicker.getValue();
                // Needs setNumberPickerData to have been called first so that displayed values
                // exist for this index.
                String selectedItem = numberPicker.getDisplayedValues()[index];
                if(selectedItemListener != null) {
                    selectedItemListener.onSelectedItem(selectedItem);
                }
                dismiss();
            }
        });

    }

    public void setNumberPickerData(String[] displayValues, String defaultSelect) {
        // Range 0..length-1 matches the array indices, e.g. three items give values 0 to 2.
        numberPicker.setMaxValue(displayValues.length - 1);

        numberPicker.setDisplayedValues(displayValues);
        // The first exact match wins if entries repeat. If nothing matches, the picker value is
        // left unchanged.
        if(!TextUtils.isEmpty(defaultSelect)) {
            for(int i = 0; i < displayValues.length; i++) {
                String content = displayValues[i];
                if(content.equals(defaultSelect)) {
                    numberPicker.setValue(i);
                    break;
                }
            }
        }

    }

    public void setSelectedItemListener(SelectedItemListener selectedItemListener) {
        this.selectedItemListener = selectedItemListener;
    }


    public interface SelectedItemListener {
        void onSelectedItem(String item);
    }
}
