/*
 * Holds a ViewPager and a row of dots at the bottom, both built in code. setPages copies the data,
 * installs an adapter that asks the holder creator for a new holder per page, and rebuilds the
 * dots; each page selection recolours them. startTurning posts turnTask, which moves to the next
 * page and reposts itself while turning is set, and stopTurning clears the flag and the pending
 * post. Detaching drops the pending post but keeps the flag, so attaching again resumes turning
 * after a full interval.
 */
package com.tencent.mia.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.widget.banner.holder.CBViewHolderCreator;
import com.tencent.mia.widget.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: pages made by a holder creator, a row of indicator dots, and optional turning
 * to the next page (after the last comes the first) at a fixed interval.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * One ImageView per page; empty whenever dots are not shown.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * The banner's own copy of the page data. The adapter and turnTask both read its size, and it
     * changes only through setPages.
     */
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    /**
     * Two drawables: index 0 for unselected dots and index 1 for the selected one.
     */
    private int[] indicatorRes;
    private long turningTime;
    /**
     * Set by startTurning and cleared by stopTurning. turnTask checks it, so a run already in the
     * queue ends the chain.
     */
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 0) {
                // The modulo wraps the last page back to the first; with 3 pages, page 2 goes to
                // 0. The size check above avoids a division by zero when there is no data.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                // Reposting from inside the run times each interval from the previous turn.
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // View.generateViewId gives the pager an id that is unique in the hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // 10 dp converted by screen density and truncated, for example 27 px at density 2.75.
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorContainer, lp);
        // Keeps the dots in step with the page, whether the page was turned by the user or by
        // turnTask.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        // A new adapter makes the pager drop its old pages and read the new count.
        viewPager.setAdapter(new BannerAdapter());
        // Dots are rebuilt after the adapter is set, so their number matches the new data.
        buildIndicators();
        return this;
    }

    /**
     * @param pageIndicatorRes drawables for the unselected and the selected dot
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorRes) {
        indicatorRes = pageIndicatorRes;
        // The dots depend on both the drawables and the data, so either setter rebuilds them.
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        // A subject of 0 drops a rule, so only the chosen horizontal rule stays set;
        // ALIGN_PARENT_BOTTOM is left untouched.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorContainer.setLayoutParams(lp);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms until stopTurning; calling it again restarts
     * the interval.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removes any pending run first, so repeated calls never leave two chains posting turns.
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        // Jumps to the page without the sliding animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is removed; turning stays set so that onAttachedToWindow can
        // restart it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Removing first keeps a single chain even if a post is still queued.
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // Dots need both drawables and at least two pages; with one page or none the row stays
        // empty.
        if (indicatorRes == null || indicatorRes.length < 2 || data.size() < 2) {
            return;
        }
        // 3 dp of padding on each side of every dot.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        // Marks the pager's current page straight away rather than waiting for the next selection.
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int selected) {
        // With no dots the loop does nothing, so indicatorRes is never read while it may still be
        // null.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == selected ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh holder for every page; the cast assumes the creator builds holders for T.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, data.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
