/*
 * Full-screen, single-button notice dialog built on BaseFullscreenDialog. initView inflates
 * mia_tips or a custom layout and sizes the content to the screen width. Builder fills in or hides
 * the title, content and button. setButtonListener attaches the button's only click handler.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class MiaTips extends BaseFullscreenDialog {

    public MiaTips(Context context) {
        // -1 is not positive, so initView uses mia_tips.
        this(context, -1);
    }

    /**
     * Same rules as MiaDialog.Builder without a right button: 0 means unset, and only positive ids
     * are applied.
     */
    public static class Builder {
        Context context;
        int leftButton;
        int title;
        int content;
        String strContent = null;
        int custom;

        public Builder(Context c) {
            context = c;
        }

        public Builder customLayout(int layout) {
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


        public Builder button(int leftButtonRes) {
            leftButton = leftButtonRes;
            return this;
        }

        public MiaTips build() {
            MiaTips  dialog = null;
            if (custom > 0) {
                dialog = new MiaTips (context, custom);
            } else {
                dialog = new MiaTips (context);
            }
            if (title > 0) {
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                titleView.setText(title);
            } else {
                dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            }

            // An integer content id wins over a string. With neither, the view becomes INVISIBLE
            // and keeps its space.
            if (content > 0) {
                TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
                contentView.setText(content);
            } else if (strContent != null) {
                TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
                contentView.setText(strContent);
            } else {
                dialog.findViewById(R.id.dialog_content).setVisibility(View.INVISIBLE);
            }

            if (leftButton > 0) {
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_lef_button);
                buttonView.setText(leftButton);
            } else {
                dialog.findViewById(R.id.dialog_lef_button).setVisibility(View.GONE);
            }

            return dialog;
        }
    }

    public MiaTips(Context context, int customLayout) {
        super(context, R.style.MiaDialog);
        initView(context, customLayout);
    }

    private void initView(Context context, int custom) {

        int layout = R.layout.mia_tips;
        if (custom > 0) {
            layout = custom;
        }
        final View v = View.inflate(context, layout, null);
        // widthPixels is the default display's full width in pixels, for example 1080 on a
        // 1080-pixel-wide screen. It becomes the content width, so the layout spans the display.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(v, param);
        // The dialog cannot be cancelled with the back key or an outside touch.
        setCancelable(false);
    }

    /**
     * initView sets no listener on dialog_lef_button, so until this is called the button does
     * nothing and the dialog stays open.
     */
    public void setButtonListener(View.OnClickListener r) {
        findViewById(R.id.dialog_lef_button).setOnClickListener(r);
    }
}
