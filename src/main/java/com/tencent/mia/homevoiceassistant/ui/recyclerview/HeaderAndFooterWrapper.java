/*
 * Routes each wrapper position either to a fixed header or footer view or, shifted by the header
 * count, to the inner adapter. Headers and footers are keyed by view types counted up from two
 * bases, which onCreateViewHolder uses to find the view to wrap in a FixedViewHolder; everything
 * else is created, bound and attached by the inner adapter.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts fixed header views before and footer views after the rows of an inner adapter.
 * Wrapper positions: headers 0 .. h-1, inner rows h .. h+n-1, footers after them. The inner
 * adapter is not observed: callers notify the wrapper, in wrapper positions.
 */
@SuppressWarnings("unchecked")
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    /**
     * Keys are the base plus the insertion index, so they rise in insertion order and keyAt(i) is
     * the i-th header or footer added.
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer maps are checked first, so inner view types must not equal any of
        // their keys.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            return new FixedViewHolder(header);
        }
        View footer = mFootViews.get(viewType);
        if (footer != null) {
            return new FixedViewHolder(footer);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Example: 2 headers, 5 inner rows, 1 footer; positions 0 and 1 are headers, 2 to 6
            // are inner rows 0 to 4, and position 7 maps to footer index 7 - 2 - 5 = 0, type
            // 200000.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views are shown as added, so there is nothing to bind.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Headers and footers fill a whole grid row; other rows keep the grid's earlier
                // answer, or 1.
                if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The layout position tells headers and footers apart here, while detaching below tests
        // the holder's class instead.
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            WrapperUtils.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position >= 0 && position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount() && position < getItemCount();
    }

    public void addHeaderView(View view) {
        // Each new header goes after the ones before it; its type is 100000 plus the earlier
        // header count.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
