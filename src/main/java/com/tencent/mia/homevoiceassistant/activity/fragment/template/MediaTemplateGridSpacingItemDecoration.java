/*
 * Adds horizontal gaps between grid cells for the two grouped-adapter view types laid out in
 * columns (301 in three columns, 306 in two), dividing a fixed 3 dp so that every cell keeps the
 * same width.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.widget.utils.PixelTool;

public class MediaTemplateGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private GroupedRecyclerViewAdapter mAdapter;

    public MediaTemplateGridSpacingItemDecoration(GroupedRecyclerViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Adapter position 0 is the wrapper's header, and NO_POSITION (-1) also falls below 1, so
        // neither gets an offset.
        if (childAdapterPosition < 1) {
            return;
        }
        // skip the header view
        childAdapterPosition = childAdapterPosition - 1;

        int spaceTotal = PixelTool.dip2px(view.getContext(), 3);
        int cols = 0;
        // Positions are shifted so they index the inner grouped adapter, which does not count the
        // header.
        int viewType = mAdapter.getItemViewType(childAdapterPosition);
        switch (viewType) {
            case 301:
                cols = 3;
                break;
            case 306:
                cols = 2;
                break;
            default:
                break;
        }

        // Other view types span the full row and get no gaps.
        if (cols == 0) {
            return;
        }

        //计算第几组
        int groupPosition = mAdapter.getGroupPositionForPosition(childAdapterPosition);
        //计算组内第几个子布局
        int childPosition = mAdapter.getChildPositionForPosition(groupPosition, childAdapterPosition);
        //第几列
        int col = childPosition % cols;
        // Example with 9 px total and 3 columns: column 0 gets 0 left and 6 right, column 1 gets 3
        // and 3, column 2 gets 6 and 0. Each cell gives up 6 px, and each gap between cells is 9
        // px.
        outRect.left = spaceTotal * col / cols;
        outRect.right = spaceTotal - spaceTotal * (col + 1) / cols;
    }
}
