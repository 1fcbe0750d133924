/*
 * Binds a list of smart device records to RecyclerView rows, each showing an icon loaded through
 * Glide, the device name, its controlling device, its position, a sample voice command and its
 * offline state. The list is supplied through setDataList and is read by getItemCount and
 * onBindViewHolder. Every row shares one click listener. Each row's itemView carries its
 * SmartDeviceInfoVO as a tag, so that listener can tell which device was tapped.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceCloudStrVO;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Random;

public class SmartDeviceListAdapter extends RecyclerView.Adapter<SmartDeviceListAdapter
        .ViewHolder> {
    private static final String TAG = SmartDeviceListAdapter.class.getSimpleName();

    /**
     * Used at bind time for Glide requests, string lookups and color lookups.
     */
    private Context mContext;
    /**
     * Stays null until setDataList is first called, and getItemCount reports 0 while it is null.
     * The caller's list is stored by reference, not copied.
     */
    private ArrayList<SmartDeviceInfoVO> dataList;
    /**
     * One listener is installed on every row, so it has to read the clicked view's tag to find the
     * device.
     */
    private View.OnClickListener onDetailClickListener;

    public SmartDeviceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change tracking.
     */
    public void setDataList(ArrayList<SmartDeviceInfoVO> itemDataList) {
        dataList = itemDataList;
        notifyDataSetChanged();
    }

    public void setOnDetailClickListener(View.OnClickListener detailClickListener) {
        onDetailClickListener = detailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .smart_home_list_item, parent,
                false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SmartDeviceInfoVO smartDeviceInfo = dataList.get(position);

        // The placeholder color shows until the image arrives, so a recycled row does not briefly
        // show the previous device's icon.
        Glide.with(mContext).load(smartDeviceInfo.iconUrl).placeholder(R.color.img_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.deviceIcon);

        holder.itemView.setOnClickListener(onDetailClickListener);
        // Rebinding a recycled holder overwrites this tag, so the tag always matches the device
        // currently shown.
        holder.itemView.setTag(smartDeviceInfo);

        holder.deviceName.setText(smartDeviceInfo.name);

        if (!TextUtils.isEmpty(smartDeviceInfo.bossDeviceName)) {
            holder.controlWay.setText(smartDeviceInfo.bossDeviceName);
        } else {
            holder.controlWay.setText("");
        }

        if (!TextUtils.isEmpty(smartDeviceInfo.position)) {
            holder.devicePosition.setText(mContext.getString(R.string.smart_device_position,
                    smartDeviceInfo.position));
        } else {
            // The span uses fixed offsets 5 to 8, so the localized empty-position string must be
            // at least 8 characters long, or setSpan throws IndexOutOfBoundsException.
            SpannableString spanString = new SpannableString(mContext.getString(R.string
                            .smart_device_position_empty));
            spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color
                    .color_c2)), 5, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.devicePosition.setText(spanString);
        }

        holder.cloudInstr.setText(getCloudCmd(smartDeviceInfo));

        Log.d(TAG, "smartDeviceInfo.status = " + smartDeviceInfo.status);

        // Only the value 1 counts as reachable, and any other value shows the offline label at 30%
        // opacity. Alpha is reset to 1.0 in the reachable branch because holders are reused.
        if (smartDeviceInfo.isReachable == 1) {
            holder.deviceStatus.setVisibility(View.GONE);
            holder.itemView.setAlpha(1.0f);
        } else {
            holder.deviceStatus.setVisibility(View.VISIBLE);
            holder.deviceStatus.setText(R.string.off_line);
            holder.itemView.setAlpha(0.3f);
        }
    }

    /**
     * Picks one random phrase from each command group and joins them with newlines. For example,
     * groups [["a","b"],["c"]] give "a\nc" or "b\nc". Every group list must be non-empty, because
     * nextInt(0) throws IllegalArgumentException. Each rebind picks again, so the shown text can
     * change when a row scrolls back into view.
     */
    private String getCloudCmd(SmartDeviceInfoVO smartDeviceInfo) {
        StringBuilder builder = new StringBuilder();

        for (SmartDeviceCloudStrVO cloudStrVO : smartDeviceInfo.cloudList ) {
            String cloudStr = cloudStrVO.cloudList.get(new Random().nextInt(cloudStrVO.cloudList.size()));
            builder.append(cloudStr);
            builder.append("\n");
        }

        String cloudcmd = builder.toString();
        // Drops the trailing newline left by the loop. With no groups the result is the empty
        // string.
        if (cloudcmd.length() > 0) {
            return cloudcmd.substring(0, cloudcmd.length()- 1);
        } else {
            return cloudcmd;
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceName;
        public TextView controlWay;
        public TextView devicePosition;
        public TextView deviceDetail;
        public TextView cloudInstr;
        public TextView deviceStatus;

        public ViewHolder(View v) {
            super(v);
            deviceIcon = (ImageView) v.findViewById(R.id.device_icon);
            deviceName = (TextView) v.findViewById(R.id.device_name);
            controlWay = (TextView) v.findViewById(R.id.control_way);
            devicePosition = (TextView) v.findViewById(R.id.position);
            deviceDetail = (TextView) v.findViewById(R.id.device_detail);
            cloudInstr = (TextView) v.findViewById(R.id.cloud_instr);
            deviceStatus = (TextView) v.findViewById(R.id.device_status);
        }
    }
}
