/*
 * Bottom dialog that lets the user pick one entry from a string list and reports the chosen
 * position. The caller fills it with setData, attaches the confirm action with setSureListener,
 * and reads getIndex inside that action; cancel only dismisses.
 */
package com.tencent.mia.homevoiceassistant.activity.dnd;

import android.content.Context;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.BottomWideDialog;
import com.tencent.mia.widget.NumberPicker;

public class ModelDialog extends BottomWideDialog {
    private static final String TAG = ModelDialog.class.getSimpleName();

    private SimplePicker simplePicker;

    /**
     * Both fields start at -1 until setData runs; after that, index follows the picker through the
     * value-change listener.
     */
    private int initIndex = -1;
    private int index = -1;

    public ModelDialog(Context context) {
        super(context);
        initView();
    }

    public ModelDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        this.setContentView(R.layout.model_dialog);
        simplePicker = (SimplePicker) findViewById(R.id.picker);

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelDialog.this.dismiss();
            }
        });

        simplePicker.setOnValueChangeListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.d(TAG, "onValueChange: oldVal = " + oldVal + "; newVal = " + newVal);
                // newVal is kept as the position that getIndex returns, the same kind of position
                // setData passes to the picker.
                index = newVal;
            }
        });
    }

    /**
     * The position is copied into both fields, so getIndex is right even if the user confirms
     * without scrolling.
     */
    public void setData(String[] data, int index) {
        simplePicker.setData(data, index);
        initIndex = index;
        this.index = index;
    }

    /**
     * Only attaches the listener; dismissing on confirm is up to the listener, as DndActivity's
     * does.
     */
    public void setSureListener(View.OnClickListener sureListener) {
        findViewById(R.id.sure_btn).setOnClickListener(sureListener);
    }

    public int getIndex() {
        return index;
    }
}
