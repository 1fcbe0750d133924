/*
 * Builds one TextView per title inside a horizontal LinearLayout wrapped by the scroll view.
 * currentTab indexes that row, and updateTabStyles paints the selected tab blue and bold and the
 * rest grey. Taps go through onTabClick, which calls setCurrentTab (a method subclasses override
 * to follow tab changes) and then reports to the listener. No tabs exist until setTitles runs, and
 * each rebuild keeps the selection where the new count allows.
 */
package com.tencent.mia.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of text tabs, one selected. A tap on another tab selects it and
 * reports onTabSelect; a tap on the selected tab reports onTabReselect. The selected index is
 * kept when the titles are replaced (clamped to the new count).
 */
public class SlidingLayout extends HorizontalScrollView {
    /**
     * ARGB colours, fully opaque.
     */
    private static final int COLOR_SELECTED = 0xFF18A0F9;
    private static final int COLOR_UNSELECTED = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final List<String> titles = new ArrayList<>();
    /**
     * setCurrentTab stores any value here; styling and scrolling simply find no tab for an index
     * outside the row.
     */
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the row to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        if (newTitles != null) {
            titles.addAll(newTitles);
        }
        if (currentTab >= titles.size()) {
            // Clamps to the last tab, so tab 5 with 3 titles becomes 2; with no titles it becomes
            // 0.
            currentTab = Math.max(0, titles.size() - 1);
        }
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // 12 dp of side padding per tab, converted to pixels once for all tabs.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local, so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    void onTabClick(int position) {
        // A tap on the current tab changes nothing and only reports a reselect.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // The selection changes before the listener is told, so getCurrentTab inside the callback
        // returns the new index; in SlidingTabLayout this call also turns the pager.
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    protected int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /**
     * Scrolls so the selected tab sits in the middle of the row where possible.
     */
    public void scrollToCurrentTab() {
        // Guards against an empty row or an index set beyond it.
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        // Centres the tab: a tab at left 600, 120 wide, in a 400-wide view gives 600 + 60 - 200 =
        // 460. Before layout all sizes are 0, and the row scrolls to 0.
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, x), 0);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is a TextView made by buildTabs.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
