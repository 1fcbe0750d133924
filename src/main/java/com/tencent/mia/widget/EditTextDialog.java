/*
 * Shows an editable text field under a title, with both buttons wired in the constructor to the
 * given listener, which may be null. The cancel button calls onEditAbort and then dismisses. The
 * confirm button only passes the current text to onTextChanged and leaves the dialog open, so the
 * listener must call dismiss once it accepts the text, or show a message through setInputTip.
 * initText and customTitle fill the views.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Dialog with a title, one text field and an inline tip. Confirm hands the text to the listener,
 * which decides whether to dismiss; cancel reports the abort and closes.
 */
public class EditTextDialog extends Dialog {

    public interface EditTextDialogListner {
        void onTextChanged(String text);

        void onEditAbort();
    }

    private final EditText editText;
    private final TextView inputTip;
    private final TextView titleView;

    public EditTextDialog(Context context, final EditTextDialogListner listener) {
        super(context, R.style.MiaDialog);
        setContentView(View.inflate(context, R.layout.edit_text_dialog, null));
        // The back key does not close the dialog, so every exit goes through one of the two
        // buttons.
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.dialog_title);
        editText = (EditText) findViewById(R.id.dialog_edit);
        inputTip = (TextView) findViewById(R.id.input_tip);
        findViewById(R.id.dialog_lef_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditAbort();
                }
                dismiss();
            }
        });
        findViewById(R.id.dialog_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextChanged(editText.getText().toString());
                }
            }
        });
    }

    /**
     * Fills the field, its hint and its length limit, with the cursor at the end.
     */
    public void initText(String text, String hint, int maxLength) {
        // Replaces any filters the field already had with a single length limit. It is set before
        // the text, so text longer than maxLength is cut when setText runs.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setHint(hint);
        editText.setText(text);
        // The cursor goes to the length of the field's own text rather than of the argument, which
        // keeps it in range when the filter has shortened the text.
        editText.setSelection(editText.getText().length());
    }

    public void customTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setInputTip(String tip) {
        inputTip.setText(tip);
        // The tip view is made visible on first use and stays visible; later calls only change its
        // text.
        inputTip.setVisibility(View.VISIBLE);
    }
}
