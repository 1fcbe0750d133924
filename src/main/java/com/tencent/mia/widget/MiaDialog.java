/*
 * Builds modal two-button dialogs from a default or caller-supplied layout. The constructor
 * inflates the layout and makes the left button dismiss the dialog. Builder records resource ids,
 * and build fills in or hides the title, content and buttons of a new dialog. The listener and
 * span setters look up the same view ids afterwards, so they are called on a constructed dialog,
 * usually the one build returns.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class MiaDialog extends Dialog {

    public MiaDialog(Context context) {
        // -1 is not positive, so initView falls back to the default mia_dialog layout.
        this(context, -1);
    }


    public MiaDialog(Context context, int customLayout) {
        super(context, R.style.MiaDialog);
        initView(context, customLayout);
    }

    /**
     * Each int field holds a resource id, and the default 0 means "not set"; build applies only
     * values above zero.
     */
    public static class Builder {
        Context context;
        int leftButton;
        int rightButton;
        int title;
        int content;
        int leftColorRes;
        int rightColorRes;
        String strContent = null;
        int custom;

        public Builder(Context c) {
            context = c;
        }

        public Builder customLayout(int layout){
            custom = layout;
            return this;
        }

        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            content = contentRes;
            return this;
        }

        public Builder content(String strContentRes) {
            strContent = strContentRes;
            return this;
        }


        public Builder leftButton(int leftButtonRes) {
            leftButton = leftButtonRes;
            return this;
        }


        public Builder leftButtonTextColor(int res){
            leftColorRes = res;
            return this;
        }

        public Builder rightButtonTextColor(int res){
            rightColorRes = res;
            return this;
        }


        public Builder rightButton(int rightButtonRes) {
            rightButton = rightButtonRes;
            return this;
        }


        /**
         * A custom layout must contain dialog_title, dialog_content and both button ids, because
         * each is looked up and used without a null check.
         */
        public MiaDialog build() {
            MiaDialog dialog = null;
            if (custom > 0) {
                dialog = new MiaDialog(context, custom);
            } else {
                dialog = new MiaDialog(context);
            }
            if (title > 0) {
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                titleView.setText(title);
            } else {
                dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            }

            // A content resource id takes precedence over a string. With neither, the content view
            // becomes INVISIBLE and keeps its space, while a missing title is GONE.
            if (content > 0) {
                TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
                contentView.setText(content);
            }else if(strContent != null ){
                TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
                contentView.setText(strContent);
            }else{
                dialog.findViewById(R.id.dialog_content).setVisibility(View.INVISIBLE);
            }

            if (leftButton > 0) {
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_lef_button);
                buttonView.setText(leftButton);
            } else {
                dialog.findViewById(R.id.dialog_lef_button).setVisibility(View.GONE);
            }

            // Colors are loaded as color state lists, so a selector resource can give separate
            // pressed and normal text colors.
            if (rightColorRes > 0) {
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_right_button);
                buttonView.setTextColor(context.getResources().getColorStateList(rightColorRes));
            }
            if (leftColorRes > 0) {
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_lef_button);
                buttonView.setTextColor(context.getResources().getColorStateList(leftColorRes));
            }

            if (rightButton > 0) {
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_right_button);
                buttonView.setText(rightButton);
            } else {
                dialog.findViewById(R.id.dialog_right_button).setVisibility(View.GONE);
            }

            return dialog;
        }
    }


    private void initView(Context context, int custom) {

        int layout = R.layout.mia_dialog;
        if (custom > 0) {
            layout = custom;
        }
        final View v = View.inflate(context, layout, null);
        setContentView(v);
        // Back-key and outside-touch dismissal are disabled, so the buttons are the only way to
        // close the dialog.
        setCancelable(false);
        // This is the default left-button action. leftButtonListener replaces it, and after that
        // the dialog closes only if the new listener calls dismiss.
        findViewById(R.id.dialog_lef_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
 }

    public void leftButtonListener(View.OnClickListener r) {
        findViewById(R.id.dialog_lef_button).setOnClickListener(r);
    }

    /**
     * The right button has no default listener, so tapping it does nothing until this is called.
     */
    public void rightButtonListener(View.OnClickListener r) {
        findViewById(R.id.dialog_right_button).setOnClickListener(r);
    }

    public void setContentSpan(SpannableString span){
        TextView textView = (TextView) findViewById(R.id.dialog_content);
        textView.setText(span);
        // LinkMovementMethod is what makes ClickableSpan regions inside the span respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
