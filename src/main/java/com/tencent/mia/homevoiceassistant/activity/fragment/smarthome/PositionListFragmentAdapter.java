/*
 * Shows a device's selectable positions as a grouped list with a single-choice mark. Group 0 holds
 * one row for each entry of optionalValues. Group 1 holds one no-fill row under a spacer header,
 * and an empty value means that row is the selected one. A tap writes the choice into the
 * DeviceOptionalItem passed in, shows the tapped row's mark and refreshes the previously marked
 * row so its mark is cleared.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.widget.utils.PixelTool;

import jce.mia.DeviceOptionalItem;

public class PositionListFragmentAdapter extends GroupedRecyclerViewAdapter {

    private DeviceOptionalItem deviceOptionalItem;
    private View.OnClickListener itemClickListener;

    public void setDeviceOptionalItem(DeviceOptionalItem deviceOptionalItem) {
        this.deviceOptionalItem = deviceOptionalItem;
    }

    public PositionListFragmentAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getGroupCount() {
        // With no item there is nothing to show; otherwise there are always two groups.
        if (deviceOptionalItem == null) {
            return 0;
        }
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 has one child per optional value, or zero when that list is null. Group 1 always
        // has the single no-fill child.
        int result;

        switch (groupPosition) {
            case 0:
                if (deviceOptionalItem.optionalValues == null) {
                    result = 0;
                } else {
                    result = deviceOptionalItem.optionalValues.size();
                }
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Only group 1 gets a header, an empty view that separates it from the value list.
        return groupPosition == 1;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
        return new HeaderHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.position_list_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.bottomLine.getLayoutParams();
        // The last row of each group draws its bottom line full width. Other rows inset it by 20dp
        // on both sides.
        if (childPosition == getChildrenCount(groupPosition) - 1 ){
            layoutParams.setMargins(0,0,0,0);
        } else {
            layoutParams.setMargins(PixelTool.dip2px(mContext,20),0,PixelTool.dip2px(mContext,20),0);
        }


        final String title;
        if (groupPosition == 0 ) {
            viewHolder.topLine.setVisibility(View.GONE);
            title = deviceOptionalItem.optionalValues.get(childPosition);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            title = mContext.getString(R.string.no_fill_in);
        }
        // 取出标题
        viewHolder.positionInfo.setText(title);

        final String valueTitle = title;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && binds tighter than ||. So this reads: the no-fill row was tapped while a
                // value is set, or a value row was tapped whose title differs from the current
                // value. Tapping the row that is already selected does nothing.
                if (groupPosition == 1 && !TextUtils.isEmpty(deviceOptionalItem.value) || groupPosition == 0  && !valueTitle.equals(deviceOptionalItem.value)) {
                    // 点击的不是当前选中项时，选中该项并刷新之前选中的条目
                    viewHolder.selectMark.setVisibility(View.VISIBLE);

                    // Finds the previously selected row before the value changes. An empty value
                    // points at group 1's only child; otherwise the row is the value's index in
                    // group 0. Example: with values [Bedroom, Kitchen], value Kitchen and a tap on
                    // Bedroom, the index is 1, so getPositionForChild(0, 1) is refreshed after the
                    // value becomes Bedroom.
                    int lastPosition;
                    if (TextUtils.isEmpty(deviceOptionalItem.value)) {
                        lastPosition = getPositionForChild(1, 0);
                    } else {
                        int indexOf = deviceOptionalItem.optionalValues.indexOf(deviceOptionalItem.value);
                        lastPosition = getPositionForChild(0, indexOf);
                    }
                    if (groupPosition == 1) {
                        deviceOptionalItem.value = "";
                    } else {
                        deviceOptionalItem.value = valueTitle;
                    }
                    // Rebinding that row runs the mark check below again, which now hides its
                    // mark. The tapped row's mark was already set directly above.
                    notifyItemChanged(lastPosition);
                }
            }
        });

        // The mark shows on the row whose title equals a non-empty value, or on the no-fill row
        // when the value is empty. Every other row hides it, which matters because holders are
        // reused.
        if (!TextUtils.isEmpty(deviceOptionalItem.value) && title.equals(deviceOptionalItem.value)) {
            // 标题和当前值相等
            viewHolder.selectMark.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(deviceOptionalItem.value) && groupPosition == 1) {
            // 不填值的时候，选中此项
            viewHolder.selectMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectMark.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public View bottomLine;
        public TextView positionInfo;
        public ImageView selectMark;

        public ViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            positionInfo = (TextView) itemView.findViewById(R.id.position_info);
            selectMark = (ImageView) itemView.findViewById(R.id.select_mark);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder{

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
