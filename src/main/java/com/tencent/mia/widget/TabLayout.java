/*
 * Horizontal tab strip bound to a ViewPager. setViewPager inflates one tab view per adapter page,
 * titles it with the page title and keeps it in tabs, so a tab's list position is its page index.
 * Clicking a tab highlights it and moves the pager, and page changes from swiping arrive through
 * onPageSelected to move the highlight. The container gets one screen width per 2.5 tabs, never
 * less than one full screen width, and the tabs share it by equal weight. setViewPager needs the
 * pager to already have an adapter.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

public class TabLayout extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ArrayList<View> tabs = new ArrayList<>();
    private LinearLayout tabContainer;
    /**
     * Color of the indicator bar and of the selected title, from indicator_color, white by
     * default.
     */
    private final int color_2;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private int minWidth;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tab_layout, this, true);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        // Must run before any computeContainerWidth call, which reads minWidth as its lower bound.
        setContainerMinWidth();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        color_2 = array.getColor(R.styleable.TabLayout_indicator_color, 0xFFFFFFFF);
        array.recycle();
        setBackgroundColor(getContext().getResources().getColor(R.color.color_a1));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        pagerAdapter = viewPager.getAdapter();
        int count = pagerAdapter.getCount();
        // The container is sized before the tabs are added so their weights split the final width.
        computeContainerWidth(count);
        for (int i = 0; i < count; i++) {
            View view = View.inflate(getContext(), R.layout.tab_view, null);
            ((TextView) view.findViewById(R.id.title)).setText(pagerAdapter.getPageTitle(i));
            view.findViewById(R.id.indicator).setBackgroundColor(color_2);
            view.setOnClickListener(this);
            tabs.add(view);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = PixelTool.dip2px(getContext(), 12);
            params.leftMargin = PixelTool.dip2px(getContext(), 12);
            // Weight 1 on each tab, with weightSum set to the count, shares the container's spare
            // width equally among the tabs.
            params.weight = 1;
            tabContainer.addView(view, params);
        }
        // Page 0 is highlighted to start with, whatever item the pager currently shows.
        setSelect(0);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Highlights the tab at index i and greys all the others; an index of -1 leaves every tab
     * greyed.
     */
    private void setSelect(int i) {
        for (View v : tabs) {
            if (tabs.indexOf(v) == i) {
                v.findViewById(R.id.indicator).setVisibility(VISIBLE);
                ((TextView) v.findViewById(R.id.title)).setTextColor(color_2);
            } else {
                v.findViewById(R.id.indicator).setVisibility(INVISIBLE);
                ((TextView) v.findViewById(R.id.title)).setTextColor(getContext().getResources().getColor(R.color.color_c1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        setSelect(tabs.indexOf(v));
        // If the page actually changes, the pager calls onPageSelected, which applies the same
        // highlight again.
        viewPager.setCurrentItem(tabs.indexOf(v));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setContainerMinWidth() {
        minWidth = getDisplayWidth(getContext());
        tabContainer.setMinimumWidth(minWidth);
    }

    // Gives each tab 1/2.5 of the screen width, but never less than the full screen in total
    private void computeContainerWidth(int count) {
        // The cast relies on the container's parent in tab_layout being a FrameLayout, since the
        // parent determines the LayoutParams type.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabContainer.getLayoutParams();
        // e.g. a 1080 px screen with 4 tabs gives 1080*4/2.5 = 1728 px, while 2 tabs give 864,
        // which is raised to 1080.
        int width = (int) (getDisplayWidth(getContext()) * count / 2.5);
        if (width < minWidth) {
            width = minWidth;
        }
        params.width = width;
        tabContainer.setWeightSum(count);
        tabContainer.setLayoutParams(params);
    }

    /**
     * Width in pixels of the default display in its current orientation.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
}
