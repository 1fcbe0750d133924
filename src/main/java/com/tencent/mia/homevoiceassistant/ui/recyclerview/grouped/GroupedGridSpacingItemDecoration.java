/*
 * Maps each list position back through the grouped adapter, from row kind to group to child index,
 * and takes the column from the child index alone, so every group's children restart at column 0.
 * The spacing is then split between neighbouring cells so that each cell gets the same total
 * horizontal offset, up to integer rounding.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps for the children of a grouped list: each group's children form their own grid of
 * spanCount columns, starting again at the first column; group headers and footers get no gap.
 * hasHeaderView says the list shows one extra row in front of the grouped adapter's rows.
 */
public class GroupedGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupedRecyclerViewAdapter adapter;
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeaderView;

    public GroupedGridSpacingItemDecoration(GroupedRecyclerViewAdapter adapter, int spanCount, int spacing,
                                            boolean includeEdge, boolean hasHeaderView) {
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeaderView = hasHeaderView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeaderView) {
            // The extra row is outside the grouped adapter, so positions shift down by one. The
            // extra row itself becomes -1 and gets no offsets.
            position--;
        }
        if (position < 0 || adapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
            return;
        }
        int group = adapter.getGroupPositionForPosition(position);
        int child = adapter.getChildPositionForPosition(group, position);
        int column = child % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30. Every gap between cells and both outer edges are therefore 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only a group's first row gets a top gap, because each row below it already sits
            // under the previous row's bottom gap.
            if (child < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same numbers and no edges: left 0, 10, 20 and right 20, 10, 0. The inner
            // gaps stay 30 while the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The gap goes above every row but a group's first, which keeps the space between rows
            // without adding any above the group.
            if (child >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
