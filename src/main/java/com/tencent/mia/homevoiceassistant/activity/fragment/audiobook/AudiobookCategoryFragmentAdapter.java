/*
 * Turns a list of Category objects into a grouped list: each category becomes a group with a title
 * header, one tappable text cell per SubCategory, and an empty footer after every group except the
 * last. setDataList swaps in the categories and redraws, and the group callbacks of
 * GroupedRecyclerViewAdapter read them by group and child index. For grid layouts, headers and
 * footers are made to fill a whole row, both through a span-size lookup and by marking their
 * holders full-span once attached. Tapping a cell hands the subcategory's clickUrl to
 * MainActivity.handleScheme.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.audiobook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.WrapperUtils;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.Category;
import jce.mia.SubCategory;

public class AudiobookCategoryFragmentAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference, not copied, and null until setDataList runs; getGroupCount treats null as
     * zero groups.
     */
    private ArrayList<Category> dataList;

    public AudiobookCategoryFragmentAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Replaces all groups at once; the adapter reads the caller's list directly, so later changes
     * to it show only after another refresh.
     */
    public void setDataList(final ArrayList<Category> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each category is expected to carry a non-null subCategoryList, since its size is the
        // child count.
        Category category = dataList.get(groupPosition);

        return category.subCategoryList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Every group but the last gets a footer: with 3 groups, groups 0 and 1 have one and group
        // 2 does not.
        return getGroupCount() - 1 != groupPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_category_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_footer_group_view_item, parent, false);
        return new FooterGroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        Category category = dataList.get(groupPosition);

        // An empty name hides the title with INVISIBLE rather than GONE, so the header keeps its
        // height.
        if (TextUtils.isEmpty(category.name)) {
            groupViewHolder.titleView.setVisibility(View.INVISIBLE);
        } else {
            groupViewHolder.titleView.setVisibility(View.VISIBLE);
            groupViewHolder.titleView.setText(category.name);
        }

    }

    /**
     * The footer carries no data and serves only as spacing between groups.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition,
            final int childPosition) {

        ViewHolder viewHolder = (ViewHolder) holder;

        Category category = dataList.get(groupPosition);

        final SubCategory subCategory = category.subCategoryList.get(childPosition);

        viewHolder.titleView.setText(subCategory.name);

        // The cast holds only while the title's parent in category_text_item is a LinearLayout;
        // the 14dp bottom margin is converted to pixels and reapplied on every bind so recycled
        // cells keep the same spacing.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams();

        params.setMargins(0, 0, 0, PixelTool.dip2px(mContext, 14.0F));

        // A fresh listener on each bind captures this row's subCategory, so a recycled holder
        // never opens the previous item's link.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's context has to be a MainActivity; any other context makes a tap
                // throw ClassCastException.
                MainActivity activity = (MainActivity) mContext;

                activity.handleScheme(subCategory.clickUrl);
            }
        });


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Installs a span lookup for grid layouts so that groups start on a new row.
        WrapperUtils.onAttachedToRecyclerView(null, recyclerView,
                new WrapperUtils.SpanSizeCallback() {

                    @Override
                    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup,
                            int position) {
                        int viewType = getItemViewType(position);
                        // group headers (30000) and footers (40000) take the whole row
                        if (viewType == 30000 ||
                                viewType == 40000) {
                            return layoutManager.getSpanCount();
                        }
                        // All other cells keep the lookup installed before, or take one column
                        // when there was none.
                        return (oldLookup != null) ? oldLookup.getSpanSize(position) : 1;
                    }
                });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Covers staggered-grid layouts, where the span lookup does not apply, by classifying the
        // layout position with judgeType.
        int viewType = judgeType(position);
        if (viewType == 30000 ||
                viewType == 40000) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    class FooterGroupViewHolder extends RecyclerView.ViewHolder {

        public FooterGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Child cells show their text in R.id.content, not R.id.title as headers do.
            titleView = itemView.findViewById(R.id.content);
        }
    }

}
