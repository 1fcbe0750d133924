/*
 * Shows a given layout resource as a bottom dialog that is dismissed by a tap outside it or by the
 * layout's optional dialog_button. Builder only stores the context and a layout id, and passes
 * them to the constructor when build is called.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.View;

/**
 * Bottom dialog showing one layout, such as a help card. Taps outside it close it, and so does
 * the layout's dialog_button when it has one.
 */
public class MiaBottomDialog extends BottomWideDialog {

    public MiaBottomDialog(Context context, int layout) {
        super(context, R.style.MiaNoTitleDialog);
        setContentView(View.inflate(context, layout, null));
        setCanceledOnTouchOutside(true);
        View button = findViewById(R.id.dialog_button);
        // findViewById returns null when the layout has no such view; in that case no click
        // handler is set and only outside taps close the dialog.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Layout id set by customLayout and handed to the constructor by build.
         */
        private int custom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customLayout(int layout) {
            custom = layout;
            return this;
        }

        public MiaBottomDialog build() {
            return new MiaBottomDialog(context, custom);
        }
    }
}
