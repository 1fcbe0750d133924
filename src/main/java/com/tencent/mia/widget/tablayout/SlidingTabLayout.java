/*
 * Ties the tab row to a ViewPager in both directions. setViewPager registers pageListener and
 * builds the titles from the adapter. Tab taps reach the override of setCurrentTab, which moves
 * the pager, and page changes come back through pageListener. The listener and
 * notifyDataSetChanged call the parent's setCurrentTab directly, so a change that came from the
 * pager never sets the pager again.
 */
package com.tencent.mia.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row that follows a ViewPager: one tab per page titled with the adapter's page title;
 * tapping a tab turns the pager, and turning the pager selects the tab.
 */
public class SlidingTabLayout extends SlidingLayout {
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Calls the parent method rather than the override, which would call setCurrentItem
            // again.
            SlidingTabLayout.super.setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Unhooks the previous pager, so it no longer moves these tabs.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter after its pages changed.
     */
    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                // A page without a title gets an empty tab label.
                titles.add(title == null ? "" : title.toString());
            }
        }
        setTitles(titles);
        if (viewPager != null) {
            // Selects the pager's current page without moving the pager.
            super.setCurrentTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (viewPager != null) {
            // Tab taps end here through onTabClick; the onPageSelected that follows goes to the
            // parent method, so there is no loop.
            viewPager.setCurrentItem(position);
        }
    }
}
