/*
 * Full-width tips dialog anchored to the top of the screen, with an icon, a title and a
 * description. initView inflates the layout, configures the window and caches the three views. The
 * chainable setters then fill those cached views, so the layout must provide icon, dialog_title
 * and dialog_content.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class PermissionTipsDialog extends Dialog {

    private ImageView icon;
    private TextView title;
    private TextView desc;

    public PermissionTipsDialog(Context context) {
        this(context, -1);
    }

    public PermissionTipsDialog setIcon(int resource) {
        icon.setImageResource(resource);
        return this;
    }

    public PermissionTipsDialog setPermissionTitle(int resource) {
        title.setText(resource);
        return this;
    }

    public PermissionTipsDialog setDesc(String msg) {
        desc.setText(msg);
        return this;
    }

    public PermissionTipsDialog(Context context, int customLayout) {
        super(context, R.style.MiaDialog);
        initView(context, customLayout);
    }

    private void setWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.TOP);
        int horizontalMargin = 20;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The decor view gets 10 px padding on the left and right and 20 px on the top and bottom.
        getWindow().getDecorView().setPadding(horizontalMargin / 2, horizontalMargin, horizontalMargin / 2, horizontalMargin);
        if (horizontalMargin == 0) attrs.horizontalMargin = 0f;
        mWindow.setAttributes(attrs);
        // The window spans the full width and is as tall as its content.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView(Context context, int custom) {

        int layout = R.layout.mia_permission_tips;
        if (custom > 0) {
            layout = custom;
        }
        final View v = View.inflate(context, layout, null);
        setWindow();
        setContentView(v);
        setWindow();
        setCancelable(false);

        // The views are looked up only after setContentView, since findViewById finds nothing
        // before content is set.
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.dialog_title);
        desc = (TextView) findViewById(R.id.dialog_content);
    }


}
