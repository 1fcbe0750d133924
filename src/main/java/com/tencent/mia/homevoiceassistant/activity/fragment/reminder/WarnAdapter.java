/*
 * Shows calendar reminders as a grouped list and handles deleting them. Each CalendarGroupVO is
 * one day, with a header and its reminders as swipeable child rows. The header shows a date title
 * and a lunar month and day. Each row shows the reminder time split into two strings, its event
 * text and an object picture, all greyed once the day or the reminder instant has passed. Deletes
 * go through CalendarDataManager: a one-off reminder is deleted at once, while a repeating one
 * opens a dialog to end the series before this day or delete it entirely. The adapter is the
 * listener of every row's SlidingButtonView, keeps the last touched row in currentSlidingButton
 * and closes it after a dialog or delete action.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.CalendarGroupVO;
import com.tencent.mia.homevoiceassistant.data.CalendarVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.homevoiceassistant.utils.CalendarUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.LunarUtil;
import com.tencent.mia.widget.MiaSelectedDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jce.mia.RemindObject;

public class WarnAdapter extends GroupedRecyclerViewAdapter implements SlidingButtonView.IonSlidingButtonListener {
    private final static String TAG = WarnAdapter.class.getSimpleName();
    /**
     * The adapter owns this list. setDataList copies the caller's entries into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    private ArrayList<CalendarGroupVO> dataList;
    private View.OnClickListener itemClickListener;
    /**
     * The row most recently touched, set by onDownOrMove. closeItem closes its menu after a delete
     * or a dialog choice.
     */
    protected SlidingButtonView currentSlidingButton;

    public WarnAdapter(Context context) {
        super(context);
        dataList = new ArrayList<>();
    }

    /**
     * The same listener is set on every row's remindItem view. That view carries the row's
     * CalendarVO as its tag, so the listener can read the clicked reminder from the view it
     * receives.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Clears and refills the existing list, then sets isDataChanged. The argument must be
     * non-null, because addAll throws on null.
     */
    public void setDataList(ArrayList<CalendarGroupVO> dataList) {
        isDataChanged = true;
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0:dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CalendarGroupVO group = dataList.get(groupPosition);
        return group.remindList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, so the footer create and bind methods do no work.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_remind_group_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        SlidingButtonView view = (SlidingButtonView) LayoutInflater.from(mContext).inflate(R.layout.warn_slide_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
        CalendarGroupVO group = dataList.get(groupPosition);
        getGroupTitle(groupPosition, headerViewHolder.title);

        // The lunar label is computed from a Calendar set to the group's calendarTime.
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(group.calendarTime);
        headerViewHolder.lunarCalendar.setText(LunarUtil.getLunarMonthDay(temp));
    }

    /**
     * Bounds-checked access: returns null instead of throwing when the list is null or the
     * position is negative or out of range.
     */
    public CalendarGroupVO getGroupItemData(int groupPosition) {
        if (dataList == null || dataList.size() <= groupPosition || groupPosition < 0) return null;
        CalendarGroupVO group = dataList.get(groupPosition);
        return group;
    }
    /**
     * Builds the header title and colours it. Today gets the prefix 今天 plus the month-day form.
     * Any other group shows its year only when that year differs from the previous group's year,
     * or, for the first group, when isFirstDayInYear is true. For example, groups on Dec 30 and
     * then Jan 2 show the second with its year. The weekday is appended in every case.
     */
    private void getGroupTitle(int groupPosition, TextView title) {
        StringBuilder stringBuilder = new StringBuilder();
        CalendarGroupVO group = dataList.get(groupPosition);
        long time = group.calendarTime;
        // -1 means there is no previous group, which sends the first group to the isFirstDayInYear
        // branch.
        long lastTime = -1;
        if (groupPosition > 0) {
            CalendarGroupVO lastGroup = dataList.get(groupPosition - 1);
            lastTime = lastGroup.calendarTime;
        }

        if (TimeUtils.isToday(new Date(time))) {
            stringBuilder.append("今天");
            stringBuilder.append(" ");
            stringBuilder.append(TimeUtils.getFormatMDateTime(time));
        } else if (lastTime != -1) {
            int year = TimeUtils.getYearByTime(time);
            int laseYear = TimeUtils.getYearByTime(lastTime);
            if (year != laseYear) {
                stringBuilder.append(TimeUtils.getFormatYMDateTime(time));
            } else {
                stringBuilder.append(TimeUtils.getFormatMDateTime(time));
            }
        } else {
            if (TimeUtils.isFirstDayInYear(time)) {
                stringBuilder.append(TimeUtils.getFormatYMDateTime(time));
            } else {
                stringBuilder.append(TimeUtils.getFormatMDateTime(time));
            }
        }
        stringBuilder.append(" ");
        stringBuilder.append(TimeUtils.getWeekWithTime(time));

        title.setText(stringBuilder.toString());

        // Colour rule: blue for today, the timeout colour for times before getCurrentDayTime(),
        // and color_c1 for later days.
        if (TimeUtils.isToday(new Date(time))) {
            title.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else if (time < TimeUtils.getCurrentDayTime()) {
            title.setTextColor(mContext.getResources().getColor(R.color.remind_timeout_color));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.color_c1));
        }


    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        // Skips binding when the group position is past the end of the list.
        if (dataList.size() < groupPosition + 1) return;
        ViewHolder viewHolder = (ViewHolder)holder;
        CalendarGroupVO group = dataList.get(groupPosition);
        final CalendarVO calendarVO = group.remindList.get(childPosition);
        // getPeriodTime splits the stored time into strings. The first goes to halfDayTime and the
        // second to remindTime, and both are cleared when fewer than two come back.
        ArrayList<String> time = TimeUtils.getPeriodTime(calendarVO.time);
        if (time != null && time.size() >= 2) {
            viewHolder.halfDayTime.setText(time.get(0));
            viewHolder.remindTime.setText(time.get(1));
        } else {
            viewHolder.halfDayTime.setText("");
            viewHolder.remindTime.setText("");
        }

        // The full reminder instant is built from the group's date plus the reminder's time. A row
        // is greyed (timeout colour on all three texts, picture alpha 0.3) when the group's day is
        // earlier than getCurrentDayTime() or this instant has passed. Otherwise the texts get
        // color_c1 and the picture full alpha, which also resets recycled rows.
        long remindtime = TimeUtils.getTime(TimeUtils.getSimpleFormatDate(group.calendarTime), calendarVO.time);
        if (group.calendarTime < TimeUtils.getCurrentDayTime() || remindtime < System.currentTimeMillis()) {
            viewHolder.remindTime.setTextColor(mContext.getResources().getColor(R.color.remind_timeout_color));
            viewHolder.halfDayTime.setTextColor(mContext.getResources().getColor(R.color.remind_timeout_color));
            viewHolder.remindContent.setTextColor(mContext.getResources().getColor(R.color.remind_timeout_color));
            viewHolder.remindObjectPic.setAlpha(0.3f);
        } else {
            if (remindtime >= System.currentTimeMillis()) {
                viewHolder.remindTime.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                viewHolder.halfDayTime.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                viewHolder.remindContent.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                viewHolder.remindObjectPic.setAlpha(1f);
            }
        }
        RemindObject remindObject = CalendarDataManager.getSingleton().getRemindObjectById(calendarVO.objectId);
        // When no remind object matches the id, or the object has no picUrl, the default icon is
        // loaded through Glide with a circle transform.
        if (remindObject == null || TextUtils.isEmpty(remindObject.picUrl)) {
            Glide.with(mContext)
                    .load(R.drawable.ic_remind_object)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.remindObjectPic);
        }
        viewHolder.remindContent.setText(calendarVO.event);

        // The last row of a group hides the lower half of its timeline line (INVISIBLE, so the
        // space is kept) and removes the bottom divider. Other rows show both, which also restores
        // recycled rows.
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            viewHolder.downHalfLine.setVisibility(View.INVISIBLE);
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.downHalfLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        viewHolder.remindItem.setTag(calendarVO);
        if (itemClickListener != null) {
            viewHolder.remindItem.setOnClickListener(itemClickListener);
        }

        // A reminder with no repeat rule is deleted at once, after the open row is closed, and the
        // delete is reported. A repeating reminder goes to showDeleteDialog, which asks whether to
        // stop it from this day on or delete the whole series.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(calendarVO.repeat)) {
                    closeItem();
                    CalendarDataManager.getSingleton().deleteCalendar(calendarVO);
                    reportDelete();
                } else {
                    showDeleteDialog(group, calendarVO);
                }
            }
        });

    }

    /**
     * Three-button dialog for a repeating reminder. Each button closes the open sliding row and
     * dismisses the dialog.
     */
    private void showDeleteDialog(final CalendarGroupVO group, final CalendarVO calendarVO) {
        final MiaSelectedDialog miaSelectedDialog = new MiaSelectedDialog.Builder(mContext).firstButton(R.string.calendar_del_after).secondButton(R.string.calendar_del_all).cancelButton(R.string.dialog_cancel).build();
        miaSelectedDialog.firstListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this group's day is not after the series start (parseStartDayTime), ending
                // the series before it would leave nothing. The reminder is therefore deleted
                // outright.
                if (group.calendarTime <= calendarVO.parseStartDayTime) {
                    CalendarDataManager.getSingleton().deleteCalendar(calendarVO);
                    reportDelete();
                } else {
                    // Otherwise the series stops on the day before this group: calendarTime minus
                    // 86,400,000 ms, formatted as a date. For example, a group on the 10th gives a
                    // stopDate of the 9th. compute() runs before the next alarm is searched from
                    // the current day.
                    calendarVO.stopDate = TimeUtils.getSimpleFormatDate(group.calendarTime - 24 * 60 * 60 * 1000);
                    calendarVO.compute();
                    long nextAlarmTime = CalendarUtils.getNextAlarmTime(calendarVO, TimeUtils.getCurrentDayTime());
                    // Long.MAX_VALUE means no alarm remains, so date is set to stopDate. Otherwise
                    // date moves to the day of the next alarm, and then the change is saved.
                    if (nextAlarmTime == Long.MAX_VALUE) {
                        calendarVO.date = calendarVO.stopDate;
                    } else {
                        calendarVO.date = TimeUtils.getSimpleFormatDate(nextAlarmTime);
                    }
                    CalendarDataManager.getSingleton().modifyCalendar(calendarVO);
                }
                closeItem();
                miaSelectedDialog.dismiss();
            }
        });
        miaSelectedDialog.secondListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the whole series regardless of which day's group was used.
                CalendarDataManager.getSingleton().deleteCalendar(calendarVO);
                reportDelete();
                closeItem();
                miaSelectedDialog.dismiss();
            }
        });
        miaSelectedDialog.cancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeItem();
                miaSelectedDialog.dismiss();
            }
        });
        miaSelectedDialog.show();
    }

    private void closeItem() {
        if (currentSlidingButton != null) {
            currentSlidingButton.closeMenu();
        }
    }
    /**
     * Sends the click_agenda_delete event. It is called after outright deletes but not after the
     * stop-date change.
     */
    private void reportDelete() {
        ReportManager.getInstance().reportEventToBeacon("click_agenda_delete");
    }


    @Override
    public void onMenuIsOpen(SlidingButtonView view) {

    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Touching a row closes the menu of any other row that was open, so only the last touched
        // row can stay open.
        if (currentSlidingButton != null && currentSlidingButton != slidingButtonView) {
            currentSlidingButton.closeMenu();
        }
        currentSlidingButton = slidingButtonView;
    }

    @Override
    public SlidingButtonView getSlideButtonView() {
        return null;
    }

    /**
     * Views of one reminder row. The constructor registers the adapter as the row's sliding
     * listener, which is how onDownOrMove learns which row was touched.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView remindTime;
        final TextView halfDayTime;
        final TextView remindContent;
        final ImageView mark;
        final View deleteButton;
        final View remindItem;
        final View upperHalfLine;
        final View downHalfLine;
        final View bottomLine;
        final ImageView remindObjectPic;

        public ViewHolder(SlidingButtonView layout) {
            super(layout);
            layout.setSlidingButtonListener(WarnAdapter.this);
            remindTime = (TextView) layout.findViewById(R.id.time);
            halfDayTime = (TextView) layout.findViewById(R.id.half_day_time);
            remindContent = (TextView) layout.findViewById(R.id.remind_content);
            mark = (ImageView) layout.findViewById(R.id.mark);
            deleteButton = layout.findViewById(R.id.delete_button);
            remindItem = layout.findViewById(R.id.remind_item);
            upperHalfLine = layout.findViewById(R.id.upper_half_line);
            downHalfLine = layout.findViewById(R.id.down_half_line);
            bottomLine = layout.findViewById(R.id.bottom_line);
            remindObjectPic = (ImageView)layout.findViewById(R.id.remind_object_pic);
        }
    }

    /**
     * Day header views: the formatted date title and the lunar month and day.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView lunarCalendar;

        public HeaderViewHolder(View view) {
            super(view);
            this.title = (TextView)view.findViewById(R.id.title);
            this.lunarCalendar = (TextView) view.findViewById(R.id.lunar_calendar);
        }
    }
}
