/*
 * Selection marker that shows an empty icon when unselected and a number when selected. A click
 * asks the listener whether to flip; only its approval changes the state, and setSelect changes it
 * directly without asking.
 */
package com.tencent.mia.imagepicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mia.imagepicker.ImagePickerResources;

public class StatusView extends FrameLayout {
    /**
     * Drives which of the two child views is visible; updateView must run after each change.
     */
    private boolean selected = false;

    private ImageView unselectedIcon;
    private TextView selectedText;

    private OnStatusChangeListener listener;

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ImagePickerResources.layout.layout_status, this, true);
        unselectedIcon = (ImageView) view.findViewById(ImagePickerResources.id.iv_unselect);
        selectedText = (TextView) view.findViewById(ImagePickerResources.id.tv_selected);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅当监听器接受新状态时才切换
                if (listener != null) {
                    // The listener gets the proposed new value and can refuse it, for example when
                    // a selection limit is already reached.
                    if (listener.onStatusChange(!selected)) {
                        selected = !selected;
                        updateView();
                    }
                }
            }
        });

        updateView();
    }

    private void updateView() {
        if (selected) {
            unselectedIcon.setVisibility(GONE);
            selectedText.setVisibility(VISIBLE);
        } else {
            unselectedIcon.setVisibility(VISIBLE);
            selectedText.setVisibility(GONE);
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without consulting the listener, so callers can sync it from their own data.
     */
    public void setSelect(boolean selected) {
        this.selected = selected;
        updateView();
    }

    public void setIndex(int index) {
        // The index is zero-based and shown one-based, so 0 displays as "1".
        selectedText.setText(String.valueOf(index + ( 1 )));
    }
}
