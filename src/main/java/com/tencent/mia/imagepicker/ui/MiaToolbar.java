/*
 * Title bar that inflates its own layout and keeps a back icon, a title and a right-hand text
 * button, each set through small setters. From KitKat on, it pads its top by the system status bar
 * height and raises its minimum height by the same amount, so the bar content sits below the
 * status bar area.
 */
package com.tencent.mia.imagepicker.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.imagepicker.ImagePickerResources;

/**
 * 标题栏
 */
public class MiaToolbar extends RelativeLayout {
    private ImageView backButton;//返回按钮
    private TextView titleView;
    private TextView rightButton;

    public MiaToolbar(Context context) {
        this(context, null);
    }

    public MiaToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this toolbar, so the lookups search the
        // children just inflated.
        final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ImagePickerResources.layout.mia_toolbar, this, true);
        backButton = (ImageView) view.findViewById(ImagePickerResources.id.back);
        titleView = (TextView) view.findViewById(ImagePickerResources.id.title);
        rightButton = (TextView) view.findViewById(ImagePickerResources.id.right_button);
        // If padding fails, the error is ignored and the toolbar is still built, only without the
        // status bar offset.
        try {
            applyStatusBarPadding();
        } catch (Exception e) {
        }
    }

    public void setEnableRightButton(boolean enable) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        rightButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setBackButton(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRightButton(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            setPadding(0, statusBarHeight, 0, 0);
            // Minimum height is the status bar plus the action bar dimension, for example 63 px +
            // 147 px = 210 px.
            setMinimumHeight(statusBarHeight +
                    getContext().getResources().getDimensionPixelSize(ImagePickerResources.dimen.action_bar_height));
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimen by name; if it is not found, the id is 0 and the height
        // stays 0, giving no top padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

}
