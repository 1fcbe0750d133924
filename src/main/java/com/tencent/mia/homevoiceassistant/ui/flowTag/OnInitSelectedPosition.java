/*
 * Lets a tag layout ask whether a given position starts selected.
 */
package com.tencent.mia.homevoiceassistant.ui.flowTag;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
