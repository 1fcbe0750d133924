/*
 * Wraps the inflated more_detail layout in a LinearLayout and exposes only its detail label.
 * Callers set the label text, then either give it a scheme path, which is handed to the hosting
 * MainActivity on click, or give it their own click listener.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

public class MoreDetail extends LinearLayout {

    private static final String TAG = MoreDetail.class.getSimpleName();
    private LinearLayout content;
    private TextView detailBtn;
    private View contentView;
    private Context mContext;

    public MoreDetail(Context context) {
        this(context, null);
        mContext = context;
    }

    public MoreDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent();
        mContext = context;
    }


    private void setupContent() {
        // Inflated with no parent, so the layout's root gets full width and wrapped height when it
        // is added here. The ids below are then found among the new children.
        addView(contentView = inflate(getContext(), R.layout.more_detail, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content = (LinearLayout) findViewById(R.id.alarm_content);
        detailBtn = (TextView) findViewById(R.id.detail);
    }

    public void setText(String text) {
        detailBtn.setText(text);
    }

    public void setOnClickPath(final String path) {

        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mContext).handleScheme(path);
            }
        });
    }

    /**
     * Unlike View's own method, this attaches to the detail label only. A view holds one click
     * listener, so this and setOnClickPath replace each other.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {

        detailBtn.setOnClickListener(onClickListener);
    }
}
