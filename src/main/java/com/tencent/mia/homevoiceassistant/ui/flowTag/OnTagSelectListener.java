/*
 * Callback receiving the FlowTagLayout and its list of selected positions.
 */
package com.tencent.mia.homevoiceassistant.ui.flowTag;

import java.util.List;

public interface OnTagSelectListener {
    /**
     * 选择
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
