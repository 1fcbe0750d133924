/*
 * Lists set-top boxes for binding and lets the user toggle at most one of them as selected, with
 * an extra last row for adding a box. setDataList appends to the list and refreshes. getItemCount
 * adds one row for the add entry, and getItemViewType and onBindViewHolder both treat the last
 * position as that entry. Tapping a box row updates currentSelectStb and redraws all rows, and
 * getCurrentSelectStb hands the choice to the caller.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;

import java.util.ArrayList;

import jce.mia.StbInfo;

/**
 * 展示机顶盒列表数据adapter
 */
public class BindTVBoxAdapter extends RecyclerView.Adapter {
    /**
     * View type of the add row; kept well apart from 0, the default type that box rows get.
     */
    private static final int ADD_ITEM_TYPE = 10000;
    private Context mContext;
    private StbInfo currentSelectStb;//当前选中的机顶盒
    private View.OnClickListener addItemClickListener;//添加机顶盒条目的点击监听

    /**
     * Owned by the adapter; setDataList copies the caller's elements in with addAll rather than
     * keeping the caller's list.
     */
    private ArrayList<StbInfo> dataList = new ArrayList<>();

    public BindTVBoxAdapter(Context context) {
        mContext = context;
    }

    public void setAddItemClickListener(View.OnClickListener addItemClickListener) {
        this.addItemClickListener = addItemClickListener;
    }

    /**
     * Does not notify the view; a following setDataList call refreshes the rows.
     */
    public void clearData() {
        this.dataList.clear();
    }

    /**
     * Appends rather than replaces, so without clearData first, a second load lists the boxes
     * twice.
     */
    public void setDataList(ArrayList<StbInfo> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public StbInfo getCurrentSelectStb() {
        return currentSelectStb;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 boxes give 4 rows, and position 3 is the add row.
        if (position == getItemCount() - 1) {
            return ADD_ITEM_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_box_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position != getItemCount() - 1) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final StbInfo stbInfo = dataList.get(position);
            //设置机顶盒名称
            if (!TextUtils.isEmpty(stbInfo.name)) {
                holder.titleView.setText(stbInfo.name);
            } else {
                holder.titleView.setText("");
            }
            //设置选中状态
            if (currentSelectStb != null && stbInfo.stbid.equals(currentSelectStb.stbid)) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                holder.markView.setVisibility(View.GONE);
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            }

            //设置机顶盒mac地址
            if (!TextUtils.isEmpty(stbInfo.mac)) {
                holder.subTitleView.setText(mContext.getString(R.string.mac_address, stbInfo.mac));
            } else {
                holder.subTitleView.setText("");
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an unselected box selects it and drops any previous choice; tapping
                    // the selected box clears the selection.
                    if (currentSelectStb == null || !stbInfo.stbid.equals(currentSelectStb.stbid)) {
                        currentSelectStb = stbInfo;
                        notifyDataSetChanged();
                    } else if (stbInfo.stbid.equals(currentSelectStb.stbid)) {
                        currentSelectStb = null;
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) viewHolder;
            // Uses whatever listener was last set; if none was set, tapping the add row does
            // nothing.
            addViewHolder.itemView.setOnClickListener(addItemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the add row.
        if (dataList.size() == 0) {
            return 0;
        }

        return dataList.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;
        public TextView subTitleView;
        public ImageView markView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title);
            markView = (ImageView) itemView.findViewById(R.id.mark);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        final View itemView;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            TextView addTitle = (TextView) itemView.findViewById(R.id.add_title);
            addTitle.setText(R.string.add_tv_box);
        }
    }
}
