/*
 * Adds left and right offsets to grid cells in a SmartDeviceDetailAdapter list of mixed item
 * types, assuming 4 columns. Only items of view type 2000 are spaced, and each item's column is
 * counted from its position within its group.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.widget.utils.PixelTool;

public class SmartGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 17dp converted to pixels once, at construction.
     */
    private int spacing;
    private int edgeSpacing;
    /**
     * Fixed at 4, so it must equal the span count of the grid layout manager used with this
     * decoration.
     */
    private int spanCount = 4;
    private boolean includeEdge;//是否包含边沿
    private SmartDeviceDetailAdapter mAdapter;

    public SmartGridSpacingItemDecoration(Context context, SmartDeviceDetailAdapter
            adapter) {
        mAdapter = adapter;

        spacing = PixelTool.dip2px(context, 17);
        edgeSpacing = PixelTool.dip2px(context, 25);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {
        int position = parent.getChildAdapterPosition(view);// item position
        // only grid child items get spacing
        if (mAdapter.getItemViewType(position) != 2000) {
            return;
        }

        // Uses the index within the group rather than the adapter position, so other item types
        // before the group do not shift the column.
        int groupPosition = mAdapter.getGroupPositionForPosition(position);
        int childPos = mAdapter.getChildPositionForPosition(groupPosition, position);

        // The multiplication happens before the division. With spacing 16 px, columns 0 to 3 get
        // left/right offsets of 16/4, 12/8, 8/12 and 4/16. Adjacent cells therefore sum to 16 px
        // between them, and the outer edges get 16 px each.
        outRect.left = spacing - (childPos % spanCount) * spacing / spanCount;
        outRect.right = (childPos % spanCount + 1) * spacing / spanCount;
    }
}
