/*
 * A bottom sheet built from a fixed layout. The constructor inflates the layout and wires cancel
 * to dismiss. Builder then sets or hides the texts of the two choice buttons, and callers attach
 * click handlers afterwards through the setter methods. Nothing here closes the sheet when a
 * choice button is clicked; their listeners decide.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Bottom sheet with two choice buttons and a cancel button; cancel closes it.
 */
public class ActionSheetDialog extends BottomWideDialog {

    public ActionSheetDialog(Context context) {
        // The style is passed explicitly and is the same one the parent's one-argument constructor
        // uses.
        super(context, R.style.MiaNoTitleDialog);
        setContentView(View.inflate(context, R.layout.action_sheet_dialog, null));
        // A tap outside the sheet cancels it, just as the cancel button does.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        /**
         * String resource ids; the default 0 means not set.
         */
        private int firstButton;
        private int secondButton;
        private int cancelButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFirstButton(int textRes) {
            firstButton = textRes;
            return this;
        }

        public Builder setSecondButton(int textRes) {
            secondButton = textRes;
            return this;
        }

        public Builder setCancelButton(int textRes) {
            cancelButton = textRes;
            return this;
        }

        /**
         * A button whose text was not set is hidden (cancel keeps the layout's text).
         */
        public ActionSheetDialog build() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            applyText(dialog, R.id.first_button, firstButton, true);
            applyText(dialog, R.id.second_button, secondButton, true);
            applyText(dialog, R.id.cancel_button, cancelButton, false);
            return dialog;
        }

        private static void applyText(ActionSheetDialog dialog, int id, int textRes, boolean hideIfUnset) {
            TextView view = (TextView) dialog.findViewById(id);
            // Resource ids are positive, so 0 counts as unset. Example: build() without
            // setSecondButton hides the second button, while an unset cancel button keeps its
            // layout text.
            if (textRes > 0) {
                view.setText(textRes);
            } else if (hideIfUnset) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setFirstButtonListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the dialog stays open unless the listener dismisses it.
        findViewById(R.id.first_button).setOnClickListener(listener);
    }

    public void setSecondButtonListener(View.OnClickListener listener) {
        findViewById(R.id.second_button).setOnClickListener(listener);
    }
}
