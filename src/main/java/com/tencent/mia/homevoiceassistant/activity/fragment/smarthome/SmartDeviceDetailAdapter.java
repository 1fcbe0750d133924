/*
 * Lays out a smart device's detail page as grouped RecyclerView rows: group 0 is a single
 * device-info card, group 1 (present only when at least one optional item has type 1) lists those
 * items one per row, and each remaining group shows one cloud-instruction entry under a titled
 * header. The group layout is recomputed from the stored SmartDeviceInfoVO on every query, so
 * group index g maps to cloudList index g - 1 - getDeviceOptionalCount(). Counting optional items
 * also strips every item whose type is not 1 from the shared list in place, and the owning
 * fragment sees that change too. Optional rows carry their item as the view tag and forward clicks
 * to a listener set from outside.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceCloudStrVO;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.imagepicker.ui.SquareImageView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.WrapperUtils;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.DeviceOptionalItem;

public class SmartDeviceDetailAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference from the caller, not copied. It must be non-null before the RecyclerView
     * asks for the group count, because countGroupCount reads cloudList without a null check.
     */
    private SmartDeviceInfoVO appSmartDeviceInfo;
    /**
     * Child view type codes. Each distinct value selects a holder and layout in
     * onCreateChildViewHolder and a span width in onAttachedToRecyclerView.
     */
    private static final int DEVICE_CLOUD_INSTR_TYPE = 3000;
    private static final int DEVICE_INFO_TYPE = 1000;
    public static final int DEVICE_CONTROL_TYPE = 2000;
    private static final int DEVICE_SECONDARY_INFO_TYPE = 4000;

    /**
     * Attached to every optional-item row. The clicked view's tag holds its DeviceOptionalItem.
     */
    private View.OnClickListener itemClickListener;


    public SmartDeviceDetailAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * A new device object can change both the number and the kind of groups, so the whole data set
     * is invalidated rather than single items.
     */
    public void setSmartDeviceInfo(SmartDeviceInfoVO smartDeviceInfoVO) {
        this.appSmartDeviceInfo = smartDeviceInfoVO;
        isDataChanged = true;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // The type depends only on the group, and the child position is ignored. With two kept
        // optional items and three cloud entries, groups 0 to 4 give info, secondary, cloud,
        // cloud, cloud.
        if (groupPosition == 0) {
            return DEVICE_INFO_TYPE;
        } else if (groupPosition == 1 && getDeviceOptionalCount() > 0) {
            return DEVICE_SECONDARY_INFO_TYPE;
        }
        return DEVICE_CLOUD_INSTR_TYPE;
    }

    @Override
    public int getGroupCount() {
        return countGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The optional group has one child per kept item. A cloud group has a single child that
        // joins all lines of its entry.
        if (groupPosition == 0) {
            return 1;
        } else if (getChildViewType(groupPosition, 0) == DEVICE_SECONDARY_INFO_TYPE) {
            return deviceOptionalChildCount();
        } else if (getChildViewType(groupPosition, 0) == DEVICE_CLOUD_INSTR_TYPE) {
            return 1;
        }
        return 0;
    }

    //计算分组总数
    private int countGroupCount() {
        // Example: one group for the info card, one for the optional list if it has items, and one
        // per cloud entry. With kept items and three entries this gives 1 + 1 + 3 = 5.
        return 1 + getDeviceOptionalCount() + appSmartDeviceInfo.cloudList.size();
    }

    private int deviceOptionalChildCount() {
        if (appSmartDeviceInfo != null && appSmartDeviceInfo.optionalItems != null && appSmartDeviceInfo.optionalItems.size() > 0) {
            // Items to drop are gathered first and removed after the loop, because removing during
            // the for-each would throw ConcurrentModificationException.
            ArrayList<DeviceOptionalItem> removeItems = new ArrayList<>();
            for (DeviceOptionalItem item : appSmartDeviceInfo.optionalItems) {
                // Only type 1 items are kept. The removal changes appSmartDeviceInfo.optionalItems
                // itself, so later calls find nothing more to drop and return the same size.
                if (item.type != 1) {
                    removeItems.add(item);
                }
            }
            for (DeviceOptionalItem item : removeItems) {
                // List.remove(Object) drops the first element equal to item.
                appSmartDeviceInfo.optionalItems.remove(item);
            }
            return appSmartDeviceInfo.optionalItems.size();
        }
        return 0;
    }

    /**
     * Returns 1 when the optional-items group should exist, 0 otherwise. It checks the list after
     * filtering by type.
     */
    private int getDeviceOptionalCount() {
        if (deviceOptionalChildCount() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Only cloud-instruction groups get a title header. The info group and the optional group
        // have none.
        return getChildViewType(groupPosition, 0) == DEVICE_CLOUD_INSTR_TYPE;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return getChildViewType(groupPosition, 0) == DEVICE_CONTROL_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_device_group, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_device_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        if (childType == DEVICE_INFO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_device_detail_header, parent, false);
            return new DeviceInfoHolder(view);
        } else if (childType == DEVICE_CONTROL_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_device_control_item, parent, false);
            return new ControlHolder(view);
        } else if (childType == DEVICE_CLOUD_INSTR_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_device_cloud_instr_item, parent, false);
            return new CloudInstrHolder(view);
        } else if (childType == DEVICE_SECONDARY_INFO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_home_device_info_item, parent, false);
            return new SecondaryInfoHolder(view);
        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        HeaderViewHolder headHolder = (HeaderViewHolder) holder;
        // Consecutive cloud groups form one visual block. A header whose previous group is also
        // cloud type hides its top gap and divider, so only the first cloud group after the info
        // or optional group shows them.
        if (groupPosition != 0 && getChildViewType(groupPosition, 0) == getChildViewType(groupPosition - 1, 0)) {
            headHolder.topMargin.setVisibility(View.GONE);
            headHolder.divider.setVisibility(View.GONE);
        } else {
            headHolder.topMargin.setVisibility(View.VISIBLE);
            headHolder.divider.setVisibility(View.VISIBLE);
        }

        int headPosition;
        // Maps the header to a cloudList index. With an optional group present, group 2 maps to 2
        // - 1 - 1 = 0; without one, group 1 maps to 0.
        headPosition = groupPosition - 1 - getDeviceOptionalCount();
        String groupTitle = appSmartDeviceInfo.cloudList.get(headPosition).groupTitle;
        headHolder.groupTitle.setText(groupTitle);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // A footer before a group of another type spans the full width, and one followed by the
        // same type is inset 20dp on each side. A groupPosition + 1 past the last group still
        // resolves to the cloud type, since getChildViewType does no bounds check.
        if (getChildViewType(groupPosition, 0) != getChildViewType(groupPosition + 1, 0)) {
            footerViewHolder.itemView.setPadding(0, 0, 0, 0);
        } else {
            footerViewHolder.itemView.setPadding(PixelTool.dip2px(mContext, 20), 0, PixelTool.dip2px(mContext, 20), 0);
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        // Dispatches on the same group-based type that was used to create the holder, so each cast
        // matches the holder class.
        int type = getChildViewType(groupPosition, childPosition);
        if (type == DEVICE_SECONDARY_INFO_TYPE) {
            onBindDeviceSecondaryHolder((SecondaryInfoHolder) holder, groupPosition, childPosition);
        } else if (type == DEVICE_INFO_TYPE) {
            onBindDeviceInfoHolder(((DeviceInfoHolder) holder));
        } else if (type == DEVICE_CONTROL_TYPE) {
            onBindDeviceControlHolder(((ControlHolder) holder));
        } else if (type == DEVICE_CLOUD_INSTR_TYPE) {
            onBindDeviceCloudHolder(((CloudInstrHolder) holder), groupPosition);
        }
    }

    private void onBindDeviceSecondaryHolder(SecondaryInfoHolder holder, int groupPosition, int childPosition) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        // The last row of the optional group draws its bottom line edge to edge, and earlier rows
        // inset it by 20dp on each side. getChildrenCount filters the list again before this
        // comparison.
        if (childPosition + 1 == getChildrenCount(groupPosition)) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(PixelTool.dip2px(mContext, 20), 0, PixelTool.dip2px(mContext, 20), 0);
        }
        // childPosition indexes the filtered list directly, matching the count reported for this
        // group.
        DeviceOptionalItem deviceOptionalItem = appSmartDeviceInfo.optionalItems.get(childPosition);
        holder.infoTitle.setText(deviceOptionalItem.title);
        // An empty or null value shows the no-fill-in hint instead.
        if (!TextUtils.isEmpty(deviceOptionalItem.value)) {
            holder.info.setText(deviceOptionalItem.value);
        } else {
            holder.info.setText(R.string.no_fill_in_tip);
        }
        // The tag lets the shared click listener know which item was tapped.
        holder.itemView.setTag(deviceOptionalItem);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    private void onBindDeviceInfoHolder(DeviceInfoHolder holder) {
        if (appSmartDeviceInfo == null) {
            return;
        }
        // DiskCacheStrategy.SOURCE caches the downloaded source data. The color placeholder shows
        // until the icon loads.
        Glide.with(mContext).load(appSmartDeviceInfo.iconUrl).placeholder(R.color.img_default_bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.deviceIcon);
        holder.deviceName.setText(appSmartDeviceInfo.name);
        holder.controlWay.setText(appSmartDeviceInfo.bossDeviceName);
        // Clearing the text when there is no provider keeps a reused holder from showing the
        // previous device's provider.
        if (!TextUtils.isEmpty(appSmartDeviceInfo.providerName)) {
            holder.serviceProvider.setText(mContext.getString(R.string.smart_device_provider, appSmartDeviceInfo.providerName));
        } else {
            holder.serviceProvider.setText("");
        }
    }

    private void onBindDeviceControlHolder(ControlHolder controlHolder) {
    }

    private void onBindDeviceCloudHolder(CloudInstrHolder cloudInstrHolder, int groupPosition) {
        StringBuilder cloudInstr = new StringBuilder();
        int headPosition;
        // Uses the same group-to-cloudList mapping as the header.
        headPosition = groupPosition - 1 - getDeviceOptionalCount();
        SmartDeviceCloudStrVO smartDeviceCloudStrVO = appSmartDeviceInfo.cloudList.get(headPosition);
        String content;
        // A newline follows each line, and the last newline is then cut off: ["a", "b"] gives
        // "a\nb\n" and then "a\nb". An empty list gives "".
        for (int i = 0; i < smartDeviceCloudStrVO.cloudList.size(); i++) {
            content = smartDeviceCloudStrVO.cloudList.get(i);
            cloudInstr.append(content).append("\n");
        }
        if (cloudInstr.length() > 0) {
            content = cloudInstr.toString().substring(0, cloudInstr.length() - 1);
        } else {
            content = cloudInstr.toString();
        }
        cloudInstrHolder.cloudContent.setText(content);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span widths are decided per adapter position. Types 30000 and 40000 and the info, cloud
        // and optional rows take the whole row. Control items take one cell, so the fragment's
        // 4-span grid fits four per row. Any other type defers to the previous lookup, or to 1 if
        // there is none.
        WrapperUtils.onAttachedToRecyclerView(null, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int type = getItemViewType(position);
                if (type == 30000 || type == 40000 || type == DEVICE_INFO_TYPE || type == DEVICE_CLOUD_INSTR_TYPE || type == DEVICE_SECONDARY_INFO_TYPE) {
                    return layoutManager.getSpanCount();
                } else if (type == DEVICE_CONTROL_TYPE) {
                    return 1;
                } else {
                    if (oldLookup != null) {
                        return oldLookup.getSpanSize(position);
                    }
                    return 1;
                }
            }
        });
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // judgeType comes from the base class. Holders of types 30000 and 40000 are marked
        // full-span through WrapperUtils.
        int position = holder.getLayoutPosition();
        int type = judgeType(position);
        if (type == 30000 || type == 40000) {
            WrapperUtils.setFullSpan(holder);
        }
    }


    class ControlHolder extends RecyclerView.ViewHolder {
        public TextView controlTitle;
        public SquareImageView squareImageView;

        public ControlHolder(View view) {
            super(view);
            controlTitle = view.findViewById(R.id.control_title);
            squareImageView = view.findViewById(R.id.item_control);
        }
    }

    class CloudInstrHolder extends RecyclerView.ViewHolder {
        public TextView cloudContent;

        public CloudInstrHolder(View view) {
            super(view);
            cloudContent = view.findViewById(R.id.cloud_instr);
        }
    }

    class DeviceInfoHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceName;
        public TextView controlWay;
        public TextView serviceProvider;

        public DeviceInfoHolder(View view) {
            super(view);
            deviceIcon = view.findViewById(R.id.device_icon);
            deviceName = view.findViewById(R.id.device_name);
            controlWay = view.findViewById(R.id.control_way);
            serviceProvider = view.findViewById(R.id.service_provider);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public View footerDivider;

        public FooterViewHolder(View view) {
            super(view);
            footerDivider = view.findViewById(R.id.footer_divider);
        }
    }

    /**
     * onBindHeaderViewHolder toggles topMargin and divider, hiding both between consecutive cloud
     * groups.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView groupTitle;
        public View topMargin;
        public View divider;

        public HeaderViewHolder(View view) {
            super(view);
            groupTitle = view.findViewById(R.id.group_title);
            topMargin = view.findViewById(R.id.top_margin);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * bottomLine must sit in a RelativeLayout, because onBindDeviceSecondaryHolder casts its
     * layout params to RelativeLayout.LayoutParams.
     */
    class SecondaryInfoHolder extends RecyclerView.ViewHolder {
        public TextView infoTitle;
        public TextView info;
        public View bottomLine;

        public SecondaryInfoHolder(View view) {
            super(view);
            infoTitle = view.findViewById(R.id.info_title);
            info = view.findViewById(R.id.info);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
