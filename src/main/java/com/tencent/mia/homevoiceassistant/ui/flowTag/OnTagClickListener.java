/*
 * Callback receiving the FlowTagLayout, the clicked view and its position.
 */
package com.tencent.mia.homevoiceassistant.ui.flowTag;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
