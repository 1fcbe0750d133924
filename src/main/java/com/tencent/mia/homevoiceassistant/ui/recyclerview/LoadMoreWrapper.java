/*
 * Shifts inner positions by one when the top row is set and appends the bottom row after the last
 * inner row. The two extra rows get their own view types, which onCreateViewHolder turns into a
 * FrameLayout holding the caller's view, and binding either row calls its listener instead of the
 * inner adapter. Grid span lookups and staggered full spans make both rows as wide as the list.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds load-more rows around an inner adapter: an optional top row (the "down" load more, for
 * older items pulled in above, e.g. earlier messages or songs) and an optional bottom row (the
 * "up" load more, for the next page). When a load-more row is bound, that is, scrolled into
 * view, its listener is asked for more. Setting or clearing a row does not notify: callers
 * notify the wrapper afterwards, in wrapper positions.
 */
@SuppressWarnings("unchecked")
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both types are checked before the inner adapter's, so the inner adapter must not use either
     * value.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    public static final int ITEM_TYPE_DOWN_LOAD_MORE = Integer.MAX_VALUE - 3;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private View mDownLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnDownLoadMoreListener mOnDownLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * True while a bottom load-more row is set.
     */
    public boolean hasUpLoadMore() {
        return mLoadMoreView != null;
    }

    /**
     * True while a top load-more row is set; inner position p is then wrapper position p + 1.
     */
    public boolean hasDownLoadMore() {
        return mDownLoadMoreView != null;
    }

    private int topCount() {
        return hasDownLoadMore() ? 1 : 0;
    }

    private boolean isShowLoadMore(int position) {
        // The bottom row sits right after the last inner row. Example: top row set, 10 inner rows
        // and bottom row set gives 12 positions: 0 is the top row, 1 to 10 are inner rows 0 to 9,
        // 11 is the bottom row. With no inner rows the two rows are positions 0 and 1.
        return hasUpLoadMore() && position == topCount() + mInnerAdapter.getItemCount();
    }

    private boolean isShowDownLoadMore(int position) {
        return hasDownLoadMore() && position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowDownLoadMore(position)) {
            return ITEM_TYPE_DOWN_LOAD_MORE;
        }
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position - topCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A load-more type whose view has since been cleared falls through to the inner adapter.
        if (viewType == ITEM_TYPE_LOAD_MORE && mLoadMoreView != null) {
            return new LoadMoreHolder(row(parent, mLoadMoreView));
        }
        if (viewType == ITEM_TYPE_DOWN_LOAD_MORE && mDownLoadMoreView != null) {
            return new LoadMoreHolder(row(parent, mDownLoadMoreView));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A new row holding the one load-more view. RecyclerView makes a new holder for a row while an
     * older one may still be attached (a changed list lays the new rows out before the old ones
     * go), so the view moves out of the older row instead of being attached twice.
     */
    private static View row(ViewGroup parent, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout row = new FrameLayout(parent.getContext());
        // Full-width RecyclerView params, so the row spans the list in a linear layout.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(view);
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The request fires on every bind of the row, not once: rebinding after a notify or
        // scrolling the row back into view asks again, so a listener that must not start two loads
        // has to track one in progress itself.
        if (isShowDownLoadMore(position)) {
            if (mOnDownLoadMoreListener != null) {
                mOnDownLoadMoreListener.onDownLoadMoreRequested();
            }
            return;
        }
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        // Inner rows are bound with their inner position.
        mInnerAdapter.onBindViewHolder(holder, position - topCount());
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + topCount() + (hasUpLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The load-more rows take a whole grid row; inner rows keep the grid's earlier
                // answer, or 1.
                if (isShowLoadMore(position) || isShowDownLoadMore(position)) {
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
        // Load-more holders are only made full span; the inner adapter never sees their attach or
        // detach.
        if (holder instanceof LoadMoreHolder) {
            WrapperUtils.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof LoadMoreHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        // Passing null removes the bottom row from getItemCount and getItemViewType at once,
        // without any notify.
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setDownLoadMoreView(View downLoadMoreView) {
        mDownLoadMoreView = downLoadMoreView;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    public LoadMoreWrapper setOnDownLoadMoreListener(OnDownLoadMoreListener listener) {
        mOnDownLoadMoreListener = listener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnDownLoadMoreListener {
        void onDownLoadMoreRequested();
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
