/*
 * Bottom action sheet from dialog_selected with up to two option buttons and a cancel button. The
 * constructor makes cancel dismiss the dialog. Builder sets option texts from string resources or
 * hides unused options. The listener methods then attach handlers to the built dialog.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class MiaSelectedDialog extends BottomWideDialog {
    public MiaSelectedDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_selected);
        // This is the default cancel action. cancelListener replaces it, so a replacement listener
        // must call dismiss itself for the dialog to close.
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder {
        Context context;
        private int first;
        private int second;
        private int third;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder firstButton(int first) {
            this.first = first;
            return this;
        }

        public Builder secondButton(int second) {
            this.second = second;
            return this;
        }

        public Builder cancelButton(int third) {
            this.third = third;
            return this;
        }

        public MiaSelectedDialog build() {
            MiaSelectedDialog miaSelectedDialog = new MiaSelectedDialog(context);
            // A missing first or second option also hides the single shared divider, so the
            // divider shows only when both options are set.
            if (first > 0) {
                Button one = (Button) miaSelectedDialog.findViewById(R.id.first_btn);
                one.setText(first);
            } else {
                miaSelectedDialog.findViewById(R.id.first_btn).setVisibility(View.GONE);
                miaSelectedDialog.findViewById(R.id.divider).setVisibility(View.GONE);

            }
            if (second > 0) {
                Button two = (Button) miaSelectedDialog.findViewById(R.id.second_btn);
                two.setText(second);
            } else {
                miaSelectedDialog.findViewById(R.id.second_btn).setVisibility(View.GONE);
                miaSelectedDialog.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            // Without a positive id, the cancel button keeps the text defined in the layout.
            if (third > 0) {
                Button cancel_btn = (Button) miaSelectedDialog.findViewById(R.id.cancel_btn);
                cancel_btn.setText(third);
            }
            return miaSelectedDialog;
        }
    }

    public void firstListener(View.OnClickListener listener) {
        findViewById(R.id.first_btn).setOnClickListener(listener);
    }

    public void secondListener(View.OnClickListener listener) {
        findViewById(R.id.second_btn).setOnClickListener(listener);
    }

    public void cancelListener(View.OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(listener);

    }
}
