/*
 * Fades and slides a child of a CoordinatorLayout as the AppBarLayout it depends on scrolls. On
 * each dependency change it first caches three values: the pinned height (toolbar plus tab bar),
 * the app bar's full measured height and a margin dimension. It then maps the app bar's on-screen
 * top to a ratio, which sets both the child's top margin and its alpha.
 */
package com.tencent.mia.homevoiceassistant.appbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.mia.homevoiceassistant.R;

public class SingerPictureBehavior extends CoordinatorLayout.Behavior {

    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on each scroll callback.
     */
    private int[] location = new int[2];
    /**
     * Zero means not yet measured; this field, totalHeight and margin are each filled on the first
     * call that finds them zero.
     */
    private int pinHeight = 0;
    private int totalHeight = 0;
    private int margin = 0;

    public SingerPictureBehavior() {
    }

    public SingerPictureBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (pinHeight == 0) {
            View toolbar = dependency.findViewById(R.id.toolbar);
            View tabbar = dependency.findViewById(R.id.tab_bar);
            pinHeight = toolbar.getMeasuredHeight() + tabbar.getMeasuredHeight();
        }
        if (totalHeight == 0) {
            totalHeight = dependency.getMeasuredHeight();
        }

        if (margin == 0) {
            margin = child.getContext().getResources().getDimensionPixelSize(R.dimen.singer_img_margin);
        }
        dependency.getLocationOnScreen(location);
        // The scroll range is totalHeight minus pinHeight; for example 600 - 200 = 400. A top of 0
        // gives 1.0, -200 gives 0.5 and -400 (fully collapsed) gives 0.0.
        double percentage = (location[1] + (totalHeight - pinHeight)) * 1.0 / (totalHeight - pinHeight);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The margin shrinks with the ratio: a 40px margin at ratio 0.5 becomes 20px.
        layoutParams.topMargin = (int) (margin * percentage);
        child.setLayoutParams(layoutParams);
        child.setAlpha((float) percentage);
        // Returning true tells CoordinatorLayout that the child's position or size changed.
        return true;
    }
}
