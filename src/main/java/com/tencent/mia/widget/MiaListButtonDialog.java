/*
 * Bottom dialog holding a vertical list of caller-added buttons above one optional bottom button.
 * Builder only sets the bottom button's text or hides it. Rows are added afterwards through
 * addButton or addButtons, each inflated from mia_list_button and appended to the button_list
 * container in call order. Each row gets its click listener when it is added, and the bottom
 * button gets one through bottomButtonListener.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.widget.utils.PixelTool;

import java.util.List;

public class MiaListButtonDialog extends BottomWideDialog {

    public MiaListButtonDialog(Context context) {
        // -1 selects the default mia_list_button_dialog layout in initView.
        this(context, -1);
    }

    public static class Builder {
        Context context;
        String title;
        String button;

        public Builder(Context c) {
            context = c;
        }

        public Builder title(int id) {
            title = context.getResources().getString(id);
            return this;
        }

        public Builder title(String s) {
            title = s;
            return this;
        }

        public Builder button(int id) {
            button = context.getString(id);
            return this;
        }

        public Builder button(String s) {
            button = s;
            return this;
        }

        public MiaListButtonDialog build() {
            MiaListButtonDialog dialog = null;
            dialog = new MiaListButtonDialog(context);
            // TextUtils.isEmpty treats both null and "" as absent, so the bottom button is hidden
            // in either case.
            if (!TextUtils.isEmpty(button)) {
                TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_button);
                dialogButton.setText(button);
            } else {
                dialog.findViewById(R.id.dialog_button).setVisibility(View.GONE);

            }
            return dialog;
        }
    }

    public MiaListButtonDialog(Context context, int customLayout) {
        super(context, R.style.MiaNoTitleDialog);
        initView(context, customLayout);
    }

    private void initView(Context context, int custom) {

        int layout = R.layout.mia_list_button_dialog;
        if (custom > 0) {
            layout = custom;
        }
        final View v = View.inflate(context, layout, null);
        setContentView(v);
        // The dialog cannot be cancelled with the back key or an outside touch.
        setCancelable(false);
    }

    public void addButton(String string, View.OnClickListener listener) {
        View buttonView = View.inflate(getContext(), R.layout.mia_list_button, null);
        TextView textView = (TextView) buttonView.findViewById(R.id.button_title);
        textView.setText(string);
        // Each row fills the container width and is 58 dp high, converted to pixels for the screen
        // density.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 58));
        LinearLayout container = (LinearLayout) findViewById(R.id.button_list);
        container.addView(buttonView, param);
        buttonView.setOnClickListener(listener);
    }

    /**
     * The tag is stored on the row view, so one listener shared by several rows can tell which row
     * was tapped through View.getTag.
     */
    public void addButton(String string, Object tag, View.OnClickListener listener) {
        View buttonView = View.inflate(getContext(), R.layout.mia_list_button, null);
        TextView textView = (TextView) buttonView.findViewById(R.id.button_title);
        textView.setText(string);
        buttonView.setTag(tag);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 58));
        LinearLayout container = (LinearLayout) findViewById(R.id.button_list);
        container.addView(buttonView, param);
        buttonView.setOnClickListener(listener);
    }


    public void addButtons(List<String> strings, List<View.OnClickListener> listeners) {
        // The check runs before any row is added, so invalid input adds nothing. Two empty lists
        // pass and add no rows.
        if (strings == null || listeners == null || strings.size() != listeners.size()) {
            throw new IllegalArgumentException();
        }
        // Strings and listeners are paired by index, so strings.get(i) gets listeners.get(i).
        for (int i = 0; i < strings.size(); i++) {
            String s = strings.get(i);
            View.OnClickListener l = listeners.get(i);
            addButton(s, l);
        }
    }


    public void bottomButtonListener(View.OnClickListener r) {
        findViewById(R.id.dialog_button).setOnClickListener(r);
    }
}
