/*
 * Tab callbacks reporting a newly selected or reselected tab position.
 */
package com.tencent.mia.widget.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
