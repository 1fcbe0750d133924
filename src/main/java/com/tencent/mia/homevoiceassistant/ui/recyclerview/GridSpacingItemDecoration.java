/*
 * Computes each grid cell's offsets from its column alone, so every column loses the same width to
 * gaps.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns. With includeEdge the outer edges
 * get the same gap as the inner ones; without, the outer edges get none.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets
        // RecyclerView passed in.
        if (position < 0) {
            return;
        }
        setOffsets(outRect, position, spanCount, spacing, includeEdge);
    }

    /**
     * Offsets of the cell at index (counted from the grid's first cell) so that every column is
     * equally wide and neighbouring gaps add up to spacing.
     */
    static void setOffsets(Rect outRect, int index, int spanCount, int spacing, boolean includeEdge) {
        int column = index % spanCount;
        if (includeEdge) {
            // Example with 3 columns and spacing 30: left/right are 30/10, 20/20 and 10/30, so
            // each column gives up 40 and each inner gap is 10 + 20 = 30. Without includeEdge they
            // are 0/20, 10/10 and 20/0.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Top is written only for the first row here and only for later rows below; elsewhere
            // it keeps the value it came in with.
            if (index < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (index >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
