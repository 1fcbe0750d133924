/*
 * Provides a title bar, inflated from detail_action_bar, with a back button and a title text.
 * Pressing back calls onBackPressed on the Activity given through setActivity, or else on the
 * view's context when that context is an Activity.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

public class DetailActionBar extends RelativeLayout {
    private Context mContext;
    private ImageView back;
    private TextView titleTextView;
    private Activity activity;

    public DetailActionBar(Context context) {
        this(context, null);
    }

    public DetailActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this RelativeLayout makes the inflated views its children; back is enabled
        // by default.
        View view = inflater.inflate(R.layout.detail_action_bar, this, true);
        back = (ImageView) view.findViewById(R.id.back);
        titleTextView = (TextView) view.findViewById(R.id.title);
        setBackEnabled(true);
    }

    /**
     * Disabling hides the button with GONE so it takes no space; enabling it again sets a fresh
     * click listener.
     */
    public void setBackEnabled(boolean enabled) {
        back.setVisibility(enabled ? VISIBLE : GONE);
        if (enabled) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performBack();
                }
            });
        }
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * An explicit activity takes precedence over the context; if neither is an Activity, nothing
     * navigates and only a stack trace is printed.
     */
    private void performBack() {
        if (activity != null) {
            activity.onBackPressed();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        } else {
            new Exception("MiaActionBar context is not activity").printStackTrace();
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * This overload keeps styled spans in the CharSequence, which the String overload cannot
     * carry.
     */
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }
}
