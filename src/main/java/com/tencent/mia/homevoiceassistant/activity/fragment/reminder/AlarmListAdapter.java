/*
 * Binds the alarm list held by ReminderDataManager's singleton to sliding rows, each showing the
 * time and period, a line built from the date, repeat text and bell title, an on/off switch and a
 * delete button. The adapter keeps no list of its own: getItemCount and onBindViewHolder both read
 * the shared list, so any code that changes that list must notify the adapter. Delete removes the
 * alarm from the shared list at once and then calls delReminder. Flipping the switch recolors the
 * row and passes the new status to the caller's listener, which sends the update. Both actions
 * send beacon reports.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

public class AlarmListAdapter extends BaseSlideAdapter<AlarmListAdapter.ViewHolder> {

    private final static String TAG = AlarmListAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Shared by every bind and set only when a row's status is 0 or 1. For any other status, the
     * switch takes whatever value the last bound row left here.
     */
    private boolean bAlarmStatus = true;
    private AlarmStatusChangeListener mAlarmStatusChangeListener;
    private View.OnClickListener itemClickListener;

    public AlarmListAdapter(Context context, AlarmStatusChangeListener alarmStatusChangeListener, View.OnClickListener itemClickListener) {
        this.context = context;
        this.mAlarmStatusChangeListener = alarmStatusChangeListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a SlidingButtonView, because both this cast and the ViewHolder
        // constructor need one.
        SlidingButtonView slidingButtonView = (SlidingButtonView) LayoutInflater.from(context).inflate(R.layout.alarm_slide_item, parent, false);
        return new ViewHolder(slidingButtonView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position indexes the shared list directly. A null entry leaves the recycled row showing
        // whatever it held before.
        final AlarmVO alarmVO = ReminderDataManager.getSingleton().getAlarmVOArrayList().get(position);
        ((SlidingButtonView) holder.itemView).closeMenuImmediately();

        if (alarmVO != null) {
            // When getPeriodTime returns exactly two parts, the first goes to the period view and
            // the second to the time view. Any other size falls back to the raw period and time
            // fields.
            if (TimeUtils.getPeriodTime(alarmVO.time).size() == 2) {
                holder.alarmPeriod.setText(TimeUtils.getPeriodTime(alarmVO.time).get(0));
                holder.alarmTime.setText(TimeUtils.getPeriodTime(alarmVO.time).get(1));
            } else {
                holder.alarmPeriod.setText(alarmVO.period);
                holder.alarmTime.setText(alarmVO.time);
            }

            StringBuffer repeatStr = new StringBuffer();
            // Only alarms with an empty repeat and a date get the date prefix. The text therefore
            // reads "<date>, <repeat>", plus ", <bell title>" when a bell title exists.
            if (TextUtils.isEmpty(alarmVO.repeat) && !TextUtils.isEmpty(alarmVO.date)) {
                repeatStr.append(TimeUtils.getDate(alarmVO.date));
                repeatStr.append(", ");
            }
            repeatStr.append(AlarmRepeateUtil.getRepeat(alarmVO.repeat));
            if (alarmVO.bell != null && !TextUtils.isEmpty(alarmVO.bell.title)) {
                repeatStr.append(", ");
                repeatStr.append(alarmVO.bell.title);
            }
            holder.alarmRepeat.setText(repeatStr);

            // The listener captures the AlarmVO, not the bind-time position, because earlier
            // deletions can shift rows after binding.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion does nothing while checkOnline reports offline.
                    if (!StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject())) {
                        return;
                    }

                    // Looks up the alarm's current index. If the alarm is no longer in the list,
                    // for example after a second tap, nothing happens.
                    final int position = ReminderDataManager.getSingleton().getAlarmVOArrayList().indexOf(alarmVO);
                    if (position >= 0) {
                        // The list entry is removed and the row animated out before delReminder is
                        // called, so the row disappears whatever the request's outcome. Type 2 is
                        // the same alarm type the fragment loads with getRemindList(2).
                        ReminderDataManager.getSingleton().getAlarmVOArrayList().remove(position);
                        notifyItemRemoved(position);
                        ReminderDataManager.getSingleton().delReminder(2, alarmVO.id);

                        reportDelete();
                    }
                }
            });

            // The tag carries the AlarmVO so the fragment's single shared click listener can
            // recover the alarm from the clicked view.
            holder.alarmItem.setTag(alarmVO);
            holder.alarmItem.setOnClickListener(itemClickListener);

            // Status 2 is normalized: repeating alarms become on (0), others off (1)
            if (alarmVO.status == 2) {
                // Changes the shared AlarmVO in place, so later binds see 0 or 1. A repeat string
                // shorter than two characters counts as non-repeating. For example, repeat ""
                // gives 1 and a two-character repeat gives 0.
                if (alarmVO.repeat.isEmpty() || alarmVO.repeat.length() < 2) {
                    alarmVO.status = 1;
                } else {
                    alarmVO.status = 0;
                }
            }

            // Off rows show both texts in color_c2. On rows show the time in color_c1 and the
            // period in white.
            if (alarmVO.status == 1) {
                bAlarmStatus = false;
                holder.alarmTime.setTextColor(context.getResources().getColor(R.color.color_c2));
                holder.alarmPeriod.setTextColor(context.getResources().getColor(R.color.color_c2));
            } else if (alarmVO.status == 0) {
                bAlarmStatus = true;
                holder.alarmTime.setTextColor(context.getResources().getColor(R.color.color_c1));
                holder.alarmPeriod.setTextColor(context.getResources().getColor(R.color.white));
            }

            // The switch is enabled only while the two-argument online check passes, so offline
            // users cannot toggle alarms.
            if (StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject(), false)) {
                holder.switchButton.setEnabled(true);
            } else {
                holder.switchButton.setEnabled(false);
            }

            // Sets the state without firing onCheckedChanged, so binding a row never sends a
            // status change.
            holder.switchButton.setCheckedImmediatelyNoEvent(bAlarmStatus);
            holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.alarmTime.setTextColor(context.getResources().getColor(R.color.color_c1));
                        holder.alarmPeriod.setTextColor(context.getResources().getColor(R.color.white));
                        // Sends 0 for on and 1 for off, with the bind-time position. The fragment
                        // uses that position to match the modify response to the list entry.
                        mAlarmStatusChangeListener.alarmStatusChange(alarmVO, 0, position);
                    } else {
                        holder.alarmTime.setTextColor(context.getResources().getColor(R.color.color_c2));
                        holder.alarmPeriod.setTextColor(context.getResources().getColor(R.color.color_c2));
                        mAlarmStatusChangeListener.alarmStatusChange(alarmVO, 1, position);
                    }
                    reportToggle(isChecked, alarmVO);
                }
            });
        }
    }

    /**
     * Reports the alarm time, whether repeat is non-empty, and the direction of the switch.
     */
    private void reportToggle(boolean isOn, AlarmVO alarmVO) {
        final ReportParams reportParams = new ReportParams("click_alarm_list_switch_onoff");
        reportParams.add("alarmdetail", alarmVO.time)
                .add("isalarmrepeative", ReportHelper.getRepeatDesc(!TextUtils.isEmpty(alarmVO.repeat)))
                .add("switch_type", ReportHelper.getSwitchType(isOn));
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    private void reportDelete() {
        ReportManager.getInstance().reportEventToBeacon("click_alarm_list_delete");
    }

    @Override
    public int getItemCount() {
        return ReminderDataManager.getSingleton().getAlarmVOArrayList().size();
    }

    /**
     * The constructor registers the adapter as each row's sliding listener and caches the child
     * views that onBindViewHolder fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView alarmTime;
        TextView alarmPeriod;
        TextView alarmRepeat;
        SwitchButton switchButton;
        View deleteButton;
        View alarmItem;

        public ViewHolder(SlidingButtonView itemView) {
            super(itemView);
            itemView.setSlidingButtonListener(AlarmListAdapter.this);
            alarmTime = (TextView) itemView.findViewById(R.id.text_alarm_time);
            alarmPeriod = (TextView) itemView.findViewById(R.id.text_alarm_period);
            alarmRepeat = (TextView) itemView.findViewById(R.id.text_alarm_repeat);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switch_alarm);
            deleteButton = itemView.findViewById(R.id.delete_button);
            alarmItem = itemView.findViewById(R.id.alarm_item);
        }
    }

    /**
     * The status argument is 0 when the switch is turned on and 1 when it is turned off.
     */
    interface AlarmStatusChangeListener {
        void alarmStatusChange(AlarmVO alarmVO, int status, int position);
    }
}
