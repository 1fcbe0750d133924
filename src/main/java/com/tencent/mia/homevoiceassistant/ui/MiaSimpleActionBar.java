/*
 * A title bar view that inflates main_titlebar into itself and offers a left button, a right
 * button, a notification mark and a sliding tab strip through setters. The tab methods pass
 * straight through to the SlidingTabLayout, which setTabViewPager ties to a ViewPager. Like the
 * search bars, it pads its top by the status bar height on API 19 and above.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.tablayout.SlidingTabLayout;

public class MiaSimpleActionBar extends RelativeLayout {
    private ImageView rightImageView;
    private ImageView leftImageView;
    private SlidingTabLayout slidingTabLayout;
    private ImageView notificationMark;

    public MiaSimpleActionBar(Context context) {
        this(context, null);
    }

    public MiaSimpleActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaSimpleActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.main_titlebar, this, true);
        // The right button is the view with id service; setMenuListener and setRightBtnVisibile
        // act on it.
        rightImageView = (ImageView) view.findViewById(R.id.service);
        leftImageView = (ImageView) view.findViewById(R.id.left_btn);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_bar);
        notificationMark = (ImageView) view.findViewById(R.id.notification_mark);
        addStatusBarHeight();
    }

    public void setTabViewPager(ViewPager viewPager) {
        this.slidingTabLayout.setViewPager(viewPager);
    }

    public void setCurrentTab(int index) {
        this.slidingTabLayout.setCurrentTab(index);
    }

    public int getCurrentTab() {
        return this.slidingTabLayout.getCurrentTab();
    }

    public void setMenuListener(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    public void setLeftBtnListener(OnClickListener onClickListener) {
        leftImageView.setOnClickListener(onClickListener);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftBtnVisibile(int visibile) {
        leftImageView.setVisibility(visibile);
    }

    public void setRightBtnVisibile(int visibile) {
        rightImageView.setVisibility(visibile);
    }

    public void setHasNotificationMark(boolean hasNotificationMark) {
        // GONE hides the mark without keeping its space.
        notificationMark.setVisibility(hasNotificationMark? View.VISIBLE: View.GONE);
    }

    private void addStatusBarHeight() {
        final int SDK_INT = Build.VERSION.SDK_INT;
        // On API 19 and above, the status bar height becomes top padding and is added to
        // action_bar_height for the minimum height, so the bar's own row keeps its full height.
        // For example, 24px plus 48px gives a 72px minimum.
        if (SDK_INT >= 19) {
            int statusHeight = getStatusBarHeight();
            setPadding(0, statusHeight, 0, 0);
            int actionBarHeight = getContext().getResources().
                    getDimensionPixelSize(R.dimen.action_bar_height);
            setMinimumHeight(statusHeight + actionBarHeight);
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // A missing framework dimen gives id 0 and a height of 0, so no padding is added and the
        // minimum height is just action_bar_height.
        if (resourceId > 0) {
            statusBarHeight = getContext().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
