/*
 * Lets the user tick any set of days from the every_day_of_week array and sends the ticked codes
 * back to RepeatActivity when Back is pressed. Row n stands for the code "W" followed by n+1. The
 * ticked codes are kept in a TreeSet, so repeated codes collapse into one and the returned array
 * is in string order. The incoming "|"-separated REPEAT_DATA seeds the set. Rows read the set when
 * they are bound, and clicks add to it or remove from it directly.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.AccessibilityUtils;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;

import java.util.TreeSet;

/**
 * 提醒重复
 */
public class WeekRepeatActivity extends BaseActivity {

    public static final String REPORT_PAGE = "report_page";

    private RecyclerView recyclerView;
    /**
     * Ticked day codes. The sorted set removes duplicates from the incoming data and keeps the
     * result in a stable order.
     */
    private TreeSet<String> selectData = new TreeSet<String>();
    private String[] dataArray;
    private MiaActionBar miaActionBar;
    private Context context;
    private String reportPage = null;                //页面上报

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_repeat);
        context = this;
        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        recyclerView = (RecyclerView) findViewById(R.id.content);
        // initData must run before the adapter is attached, because getItemCount and binding read
        // dataArray.
        initData();
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(this));
        recyclerView.setAdapter(new WeekRepeatActivityAdapter());
    }

    @Override
    public String getReportPageName() {
        return reportPage;
    }

    private void initData() {
        reportPage = IntentUtils.getIntentStringExtra(getIntent(), REPORT_PAGE);
        dataArray = getResources().getStringArray(R.array.every_day_of_week);
        String repeatData = IntentUtils.getIntentStringExtra(getIntent(), RepeatActivity.REPEAT_DATA_KEY);
        // With no REPEAT_DATA extra, the screen starts with nothing ticked.
        if (repeatData != null) {
            String[] data = repeatData.split("\\|");
            if (data != null && data.length > 0) {
                for (String select : data) {
                    // Empty pieces are skipped; for example "W1||W3" seeds W1 and W3. The pieces
                    // are not trimmed.
                    if (!TextUtils.isEmpty(select)) {
                        selectData.add(select);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        String[] selectDataArray = selectData.toArray(new String[0]);
        // Sent as a String[], which RepeatActivity.onActivityResult reads back with
        // getStringArrayExtra.
        intent.putExtra(RepeatActivity.REPEAT_DATA_KEY, selectDataArray);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    class WeekRepeatActivityAdapter extends RecyclerView.Adapter<WeekRepeatActivityAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_repeat_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final String title = dataArray[position];
            final String value = getItemValue(position);
            // Puts the row's selected state in step with the set, so the click handler can rely on
            // isSelected to decide whether to tick or untick.
            if (selectData.contains(value)) {
                holder.itemView.setSelected(true);
                holder.mark.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setSelected(false);
                holder.mark.setVisibility(View.GONE);
            }
            holder.title.setText(title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates only this row's view and the set, with no notify call, since no
                    // other row depends on this one.
                    if (holder.itemView.isSelected()){
                        holder.itemView.setSelected(false);
                        holder.mark.setVisibility(View.GONE);
                        selectData.remove(value);
                        // Unticking announces the day title with the suffix, while ticking
                        // announces only the suffix.
                        AccessibilityEvent(holder,title+"         未选中");
                    } else {
                        holder.itemView.setSelected(true);
                        selectData.add(value);
                        holder.mark.setVisibility(View.VISIBLE);
                        AccessibilityEvent(holder,"已选中");
                    }

                }
            });

        }
        /**
         * 设置无障碍的事件
         * @param holder
         */
        private void AccessibilityEvent(ViewHolder holder,String title){
            // Same announcement pattern as RepeatActivityAdapter: it is sent only when
            // AccessibilityUtils reports the accessibility setting as on.
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setPackageName(holder.itemView.getContext().getPackageName());
            event.setClassName(holder.itemView.getClass().getName());
            event.setSource(holder.itemView);
            event.getText().add(title);
            if (AccessibilityUtils.isAccessibilitySettingsOn(context, AccessibilityService.class))
                holder.itemView.getParent().requestSendAccessibilityEvent(holder.itemView, event);
        }
        private String getItemValue(int position) {
            // Position 0 gives "W1" and position 6 gives "W7"; the code depends only on the row's
            // place in the resource array.
            return "W" + (position + 1);
        }

        @Override
        public int getItemCount() {
            // One row per entry in every_day_of_week.
            return dataArray.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;

            ImageView mark;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                mark = (ImageView) itemView.findViewById(R.id.mark);
            }
        }
    }

}
