/*
 * Shows the labels that RepeatActivity supplies and marks the one equal to currentSelectItem. The
 * last row is the custom entry: it shows the custom value as a subtitle and opens
 * WeekRepeatActivity instead of selecting itself. The selection is matched by label text, not by
 * position, so the labels must differ from one another. Tapping a preset sets it as the selection,
 * clears the custom value, sends an accessibility announcement and redraws every row.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.utils.AccessibilityUtils;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

public class RepeatActivityAdapter extends RecyclerView.Adapter<RepeatActivityAdapter.ViewHolder> {

    private static final String TAG = RepeatActivityAdapter.class.getSimpleName();

    /**
     * The activity's list is stored as given, not copied; it stays null until setDataList is
     * called.
     */
    private ArrayList<String> dataList;

    private String currentSelectItem;

    /**
     * Custom repeat value shown under the last row. It is null whenever a preset is selected,
     * which is what RepeatActivity.initIntentData checks.
     */
    private String selectDefine;

    private Context mContext;

    public RepeatActivityAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(ArrayList<String> data) {
        this.dataList = data;
    }

    public void setSelectDefine(String selectDefine) {
        this.selectDefine = selectDefine;
        Log.d(TAG, "selectDefine = " + selectDefine);
    }

    public String getSelectDefine() {
        return selectDefine;
    }

    public String getCurrentSelectItem() {
        return currentSelectItem;
    }

    public void setCurrentSelectItem(String currentSelectItem) {
        this.currentSelectItem = currentSelectItem;
        // Redraws every row because a change of selection affects both the old row and the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.repeat_activity_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String title = dataList.get(position);
        holder.title.setText(title);
        // The last row always shows its subtitle, but the custom text is filled in only when that
        // row is selected and a custom value exists.
        if (position == getItemCount() - 1) {
            if (title.equals(currentSelectItem)) {
                holder.subTitle.setTextColor(mContext.getResources().getColor(R.color.blue));
                if (!TextUtils.isEmpty(selectDefine)) {
                    holder.subTitle.setText(AlarmRepeateUtil.getRepeat(selectDefine));
                }
            } else {
                holder.subTitle.setTextColor(mContext.getResources().getColor(R.color.color_c2));
                // When the custom row is not selected, its mark shows a next arrow that leads to
                // the week screen, instead of the choose icon.
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setImageResource(R.drawable.next_btn_selector);
            }
            holder.subTitle.setVisibility(View.VISIBLE);

        } else {
            // Preset rows never show a subtitle, and their mark shows only while they are
            // selected.
            holder.subTitle.setVisibility(View.GONE);
            if (!title.equals(currentSelectItem)) {
                holder.mark.setVisibility(View.GONE);
            }
        }
        if (title.equals(currentSelectItem)) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.mark.setVisibility(View.VISIBLE);
            holder.mark.setImageResource(R.drawable.icon_choose);
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.color_c1));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the custom row does not change the selection here; the new days arrive
                // through RepeatActivity.onActivityResult.
                if (position == getItemCount() - 1) {
                    ((RepeatActivity) mContext).gotoUserDefine();
                } else {
                    //设置无障碍的点击事件
                    currentSelectItem = title;
                    // Clearing the custom value makes the tapped label the one returned when Back
                    // is pressed.
                    selectDefine = null;
                    // Announces the tapped label with a fixed suffix appended.
                    AcceibilityEvent(holder,title+"已选中");
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置无障碍的事件
     * @param holder
     */
    private void AcceibilityEvent(ViewHolder holder,String title){
        // Builds a TYPE_ANNOUNCEMENT event with this row as its source. It is sent through the
        // row's parent only when AccessibilityUtils reports the accessibility setting as on.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(holder.itemView.getContext().getPackageName());
        event.setClassName(holder.itemView.getClass().getName());
        event.setSource(holder.itemView);
        event.getText().add(title);
        if (AccessibilityUtils.isAccessibilitySettingsOn(mContext, AccessibilityService.class))
            holder.itemView.getParent().requestSendAccessibilityEvent(holder.itemView, event);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDataList has been called.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView subTitle;

        ImageView mark;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            mark = (ImageView) itemView.findViewById(R.id.mark);
        }
    }
}
