/*
 * A list footer that shows a progress spinner while more items load, and hides itself or the
 * spinner as the load state changes. initView builds a centered row holding a SimpleViewSwitcher
 * with the inflated progress layout. setState maps the three state codes to visibility.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.AbstractLoadingFooter;
import com.jcodecraeer.xrecyclerview.ui.SimpleViewSwitcher;
import com.tencent.mia.homevoiceassistant.R;

/**
 * 简单的实现loadingmore和footer的切换显示隐藏
 */
public class MiaLoadingMoreFooter extends LinearLayout implements AbstractLoadingFooter{

    private SimpleViewSwitcher progressCon;

    public MiaLoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public MiaLoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from both constructors, so each instance has exactly one spinner switcher.
     */
    public void initView() {
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressCon = new SimpleViewSwitcher(getContext());
        progressCon.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final View progressbar = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar_layout, null);
        progressCon.setView(progressbar);
        addView(progressCon);
    }

    @Override
    public void setState(int state) {
        // State 1 hides only the footer and leaves the spinner's visibility as it was; state 0
        // makes the spinner visible again after state 2. Codes other than 0 to 2 change nothing.
        switch (state) {
            case 0: // 加载中
                progressCon.setVisibility(View.VISIBLE);
                this.setVisibility(View.VISIBLE);
                break;
            case 1: // 加载完成
                this.setVisibility(View.GONE);
                break;
            case 2: // 没有更多
                progressCon.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getState() {
        return 0;
    }
}
