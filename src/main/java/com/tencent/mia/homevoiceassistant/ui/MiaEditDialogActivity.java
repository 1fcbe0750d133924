/*
 * Dialog-styled activity that edits one text value. The launching intent may supply a hint, a
 * title and a tip under OLD_DATA_KEY, DIALOG_TITLE_KEY and INPUT_TIP_KEY, and the confirm button
 * returns the entered text under DATA_KEY with RESULT_OK. The cancel button finishes with no
 * result set, and the back key is ignored. A keyboard-aware root layout sizes a spacer view to the
 * keyboard height while the soft keyboard is shown, and each call to finish plays the dialog
 * transition.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.mutils.EnCnEdittextFilter;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.KeyboardListenRelativeLayout;
import com.tencent.mia.widget.utils.PixelTool;

public class MiaEditDialogActivity extends BaseActivity {
    private static final String TAG = MiaEditDialogActivity.class.getSimpleName();
    public static final String OLD_DATA_KEY = "old_name_key";
    public static final String DATA_KEY = "new_name_key";
    public static final String DIALOG_TITLE_KEY = "dialog_title_key";
    public static final String INPUT_TIP_KEY = "input_tip_key";

    private EditText inputView;

    private TextView mDialogTitle;
    private TextView mInputTipView;
    private View mBottomView;

    private String title;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dialog_edit_mia);
        initView();
    }

    private void initView() {
        // The old value is only a hint, so the field starts empty, and a confirm without typing
        // returns an empty string.
        String inputHint = IntentUtils.getIntentStringExtra(getIntent(), OLD_DATA_KEY);
        title = IntentUtils.getIntentStringExtra(getIntent(), DIALOG_TITLE_KEY);
        String inputTip = IntentUtils.getIntentStringExtra(getIntent(), INPUT_TIP_KEY);
        mBottomView = findViewById(R.id.bottom_view);
        inputView = (EditText) findViewById(R.id.input);
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mInputTipView = (TextView) findViewById(R.id.input_tip);
        if (!TextUtils.isEmpty(inputHint)) {
            inputView.setHint(inputHint);
        }
        if (!TextUtils.isEmpty(title)) {
            mDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(inputTip)) {
            mInputTipView.setText(inputTip);
        }


        // Input length is capped through EnCnEdittextFilter by the device_name_max_length integer
        // resource.
        inputView.setFilters(new InputFilter[] {new EnCnEdittextFilter(getResources().getInteger(R.integer.device_name_max_length))});
        findViewById(R.id.dialog_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
        findViewById(R.id.dialog_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The typed text goes back under DATA_KEY with no check made here.
                intent.putExtra(DATA_KEY, inputView.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        KeyboardListenRelativeLayout layout = (KeyboardListenRelativeLayout) findViewById(R.id.layout);
        layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                switch (state) {
                    case -3://软键盘显示
                        Log.d("MiaInputDialog", "软键盘显示");
                        // The cast needs mBottomView to sit in a LinearLayout. Its height becomes
                        // the keyboard height less 32 dp; for example, 800 px minus 96 px at
                        // density 3 gives 704 px.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
                        linearParams.height = height - PixelTool.dip2px(getApplicationContext(), 32);
                        mBottomView.setLayoutParams(linearParams);
                        mBottomView.setVisibility(View.VISIBLE);
                        break;
                    case -2://软键盘隐藏
                        Log.d("MiaInputDialog", "软键盘隐藏");
                        mBottomView.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    /**
     * Turns the tip line into an error message by switching its color to fail_color.
     */
    private void setErrorTip(String errorTip) {
        mInputTipView.setTextColor(getResources().getColor(R.color.fail_color));
        mInputTipView.setText(errorTip);
    }

    /**
     * Left empty so that the back key does not close the dialog; the two buttons finish it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }
}
