/*
 * Row of dot images, one per page of a ViewPager, with the current page's dot marked as selected.
 * setViewPager rebuilds the dots from the adapter's count, highlights the current item and
 * registers this view as a page-change listener, so onPageSelected moves the highlight as the user
 * swipes.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

public class TabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{

    private PagerAdapter pagerAdapter;
    private ArrayList<ImageView> tabs = new ArrayList<>();

    public TabIndicator(Context context) {
        this(context,null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
    }

    /**
     * Requires the pager to have an adapter already; the dots reflect the count at this moment and
     * are not rebuilt if the adapter later changes.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        pagerAdapter = viewPager.getAdapter();
        int N = pagerAdapter.getCount();
        int padding = PixelTool.dip2px(getContext(), 5);

        for (int i = 0; i < N; i ++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setImageResource(R.drawable.icon_indicator_unselected);
            pointView.setPadding(padding, 0, padding, 0);
            tabs.add(pointView);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.MATCH_PARENT);
            // Equal weights spread the dots evenly across the indicator's width.
            layoutParams.weight = 1;
            addView(pointView, layoutParams);
        }

        setSelect(viewPager.getCurrentItem());
        // 设置监听页卡切换
        viewPager.addOnPageChangeListener(this);
    }

    private void setSelect(int i)
    {
        for (View v : tabs)
        {
            // Compares each dot's list position with the page index; a position outside the list
            // leaves every dot unselected.
            if (tabs.indexOf(v) == i) {
                ((ImageView) v).setImageResource(R.drawable.icon_indicator_selected);
            } else {
                ((ImageView) v).setImageResource(R.drawable.icon_indicator_unselected);
            }
        }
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
}
