/*
 * Shared span handling for the wrapper adapters: onAttachedToRecyclerView puts a lookup on a
 * GridLayoutManager that asks a callback for every position, and setFullSpan covers
 * StaggeredGridLayoutManager, which has no lookup.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Span helpers for adapters that add whole-row items (headers, footers, load-more rows) to a
 * grid or staggered list.
 */
public class WrapperUtils {

    public interface SpanSizeCallback {
        /**
         * @param oldLookup the lookup the grid had before, so plain rows can keep its answer
         */
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    /**
     * Attaches innerAdapter (when given) first, so a lookup it installs becomes the old lookup
     * handed to the callback; then, on a GridLayoutManager, sends every span size through it.
     */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                                final SpanSizeCallback callback) {
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers get no lookup; linear lists need none, and staggered rows are
        // handled by setFullSpan.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is captured before it is replaced, so each nested wrapper chains
            // onto the lookup installed by the adapter it wraps.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The callback gets positions of the adapter set on the RecyclerView, the
                    // outermost one.
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Makes the holder's row take the full width of a StaggeredGridLayoutManager.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Other params are left untouched; on a GridLayoutManager the width comes from the span
        // lookup instead.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
