/*
 * Empty implementation of all three page-change callbacks; a subclass can override, say, only
 * onPageSelected and ignore scrolling.
 */
package com.tencent.mia.homevoiceassistant.interfaceImpl;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager.OnPageChangeListener with empty bodies, so callers override only what they need.
 */
public class IOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
