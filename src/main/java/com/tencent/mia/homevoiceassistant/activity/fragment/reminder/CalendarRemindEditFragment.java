/*
 * Builds a screen for creating or editing one calendar reminder: event text, reminded member,
 * start day, time of day, repeat rule and end day. Each field's current value lives in the tag of
 * the view that shows it: a Long in milliseconds for the two days, an "HH:mm:ss" String for the
 * time, the raw repeat String, and a RemindObject on the member name. Pickers and child activities
 * write those tags, and the private getters read them back. Save checks the times, then builds a
 * CalendarVO and passes it to CalendarDataManager to add or modify. The screen then waits for a
 * matching CalendarOperationEvent from EventBus before closing.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.reminder.CalendarRepeatActivity;
import com.tencent.mia.homevoiceassistant.activity.reminder.RemindMemberActivity;
import com.tencent.mia.homevoiceassistant.activity.reminder.RepeatActivity;
import com.tencent.mia.homevoiceassistant.data.CalendarVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarOperationEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CalendarUtils;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.SoftKeyboardUtils;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.KeyBoardUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.DatePickerDialog;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.TimePickerDialog;

import java.util.ArrayList;

import jce.mia.RemindObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑用户自定义日程事件
 */
public class CalendarRemindEditFragment extends BackHandleFragment {

    private static final String TAG = CalendarRemindEditFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CALENDAR_TITLE = "calendar_title";
    private static final String CURRENT_REMIND_OBJECT = "CURRENT_REMIND_OBJECT";

    /**
     * Request codes tell onActivityResult which child activity has returned.
     */
    private static final int REMINDOBJECT_REQUESTCODE = 200;
    private static final int REMIND_REPEAT_REQUESTCODE = 300;
    private static final int REMIND_END_REQUESTCODE = 400;

    private MiaActionBar miaActionBar;
    private String title;

    private ImageView memberPic;
    private TextView memberName;

    private TextView remindTime;
    private EditText remindContent;

    private RemindObject remindObject;
    private View remindMember;

    private View remindDate;
    private TextView remindStartDate;

    private View remindStartTime;

    private View remindEndDate;
    private TextView endDate;

    private View remindRepeat;
    private TextView repeatView;

    /**
     * Null means a new entry is being added; non-null means an existing entry is edited, and
     * combinationAddCalendar overwrites this same object.
     */
    private CalendarVO calendarVO;
    /**
     * Comes only from a positive member id in the arguments and only picks the report page name;
     * add versus edit for saving is decided by isAddRemind instead.
     */
    private boolean isEdit = false;

    /**
     * The entry is held only in this field, not in the arguments bundle.
     */
    public void setCalendarVO(CalendarVO calendarVO) {
        this.calendarVO = calendarVO;
    }

    /**
     * Calendar entry and member id are passed separately: the id is resolved to a RemindObject in
     * onCreate.
     */
    public static CalendarRemindEditFragment newInstance(String title, CalendarVO calendarVO, long remindObjectId) {
        final CalendarRemindEditFragment fragment = new CalendarRemindEditFragment();
        final Bundle args = new Bundle();
        args.putString(CALENDAR_TITLE, title);
        args.putLong(CURRENT_REMIND_OBJECT, remindObjectId);
        fragment.setArguments(args);
        fragment.setCalendarVO(calendarVO);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
        if (getArguments() != null) {
            title = getArguments().getString(CALENDAR_TITLE);
            long remindObjectId = getArguments().getLong(CURRENT_REMIND_OBJECT);
            remindObject = CalendarDataManager.getSingleton().getRemindObjectById(remindObjectId);
            // A missing id reads back as 0 from the bundle, so it counts as not editing.
            isEdit = remindObjectId > 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("agenda_edit_enter");
    }

    @Override
    public String getReportPageName() {
        return isEdit ? "agenda_edit" : "agenda_add";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_remind_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // Registered only after the views exist, because the event handler pops this fragment;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }


    private void initView(View view) {
        memberPic = (ImageView) view.findViewById(R.id.member_pic);
        memberName = (TextView) view.findViewById(R.id.member_name);
        remindTime = (TextView) view.findViewById(R.id.time);
        endDate = (TextView) view.findViewById(R.id.end_time);
        repeatView = (TextView) view.findViewById(R.id.repeat);
        remindStartDate = (TextView) view.findViewById(R.id.date);
        remindContent = (EditText) view.findViewById(R.id.remind_content);
        // Every edit re-checks the save button and applies the length limit; the setText inside
        // setRemindContent fires this again, but the cut text is within the limit, so the second
        // pass changes nothing.
        remindContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSaveBtnEnable();
                setRemindContent();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        remindMember = view.findViewById(R.id.remind_member);
        remindMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRemindMember();
            }
        });

        remindDate = view.findViewById(R.id.remind_date);
        remindDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(remindStartDate);
            }
        });

        remindStartTime = view.findViewById(R.id.remind_start_time);
        remindStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(remindTime);
            }
        });
        remindRepeat = view.findViewById(R.id.remind_repeat);
        remindRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRemindRepeat();
            }
        });

        remindEndDate = view.findViewById(R.id.remind_end_time);
        remindEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoEndDate();
            }
        });

        initActionBar(view);
    }

    // 按中文字符计2、其他字符计1，返回不超过72的截断位置，未超出时返回0
    private int getMaxLengthContent(String string) {
        int index = 0;
        int maxNum = 0;
        int maxLength = 72;
        String s;
        for (int i = 0; i < string.length(); i++) {
            s = "" + string.charAt(i);
            if (StringUtils.isChineseFilter(s)) {
                maxNum += 2;
            } else {
                maxNum++;
            }
            // Reaching exactly 72 keeps the current character; going over keeps everything before
            // it.
            if (maxNum == maxLength) {
                index = i + 1;
                break;
            } else if (maxNum > maxLength) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Cuts the trimmed text to the weighted limit, so leading and trailing spaces are also dropped
     * whenever a cut happens.
     */
    private void setRemindContent() {
        Editable editable = remindContent.getText();
        String textStr = editable.toString().trim();
        int len = textStr.length();
        int maxLen = getMaxLengthContent(textStr);
        // A result of 0 means the limit was not reached; len > maxLen also skips text that hits
        // exactly 72 on its last character.
        if (maxLen > 0 && len > maxLen) {
            // The cursor is read before setText replaces the content. It is clamped to the new
            // length so setSelection stays in range.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String task_content = textStr.substring(0, maxLen);
            remindContent.setText(task_content);
            editable = remindContent.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    /**
     * 设置结束日期的页面
     */
    private void gotoEndDate() {
        // Sends the current end-day tag, where 0 means never ending, and reads the answer in
        // onActivityResult.
        Intent intent = new Intent(mContext, CalendarRepeatActivity.class);
        Object tag = endDate.getTag();
        long tagTime = 0;
        if (tag instanceof Long) {
            tagTime = (Long) tag;
        }
        intent.putExtra("REMIND_END_DATE", tagTime);
        startActivityForResult(intent, REMIND_END_REQUESTCODE);
    }

    /**
     * 设置重复的页面
     */
    private void gotoRemindRepeat() {
        // An empty repeat tag is still sent; only a non-String tag leaves the extra out.
        String repeat = null;
        Object tag = repeatView.getTag();
        if (tag instanceof String) {
            repeat = (String) tag;
        }
        Intent intent = new Intent(mContext, RepeatActivity.class);
        intent.putExtra("report_page", "alarm_edit_repetition");
        if (repeat != null) {
            intent.putExtra("REPEAT_DATA", repeat);
        }
        // Depends on initStartDate having stored a Long start-day tag; unboxing a null tag would
        // throw.
        intent.putExtra("START_DATE_TIME", (long) remindStartDate.getTag());
        startActivityForResult(intent, REMIND_REPEAT_REQUESTCODE);
    }

    /**
     * 跳转到提醒对象界面
     */
    private void gotoRemindMember() {
        // Preselects the member chosen on this screen first, then the entry's stored objectId if
        // it is non-negative; otherwise no id is sent.
        Intent intent = new Intent(mContext, RemindMemberActivity.class);
        if (remindObject != null) {
            intent.putExtra("MEMBER_OBJECT_ID", remindObject.id);
        } else if (this.calendarVO != null && this.calendarVO.objectId >= 0) {
            intent.putExtra("MEMBER_OBJECT_ID", this.calendarVO.objectId);
        }
        startActivityForResult(intent, REMINDOBJECT_REQUESTCODE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The edit branch copies the entry's fields into the views. The add branch sets defaults:
        // current hour and minute, today, no repeat, never ending.
        if (this.calendarVO != null) {
            // Setting the text fires the TextWatcher, which also sets the save button state for
            // the loaded entry.
            remindContent.setText(calendarVO.event);
            initRemindObject(remindObject);
            setRemindTime(calendarVO.time);
            initStartDate(calendarVO.parseStartDayTime);
            initRepeat(calendarVO.repeat);
            // Without a repeat rule the end day is meaningless, so its row is hidden and its tag
            // reset to 0, which getRemindEndDate reports as "".
            if (TextUtils.isEmpty(calendarVO.repeat)) {
                remindEndDate.setVisibility(View.GONE);
                // 如果取消重复提醒的话，初始化endDate值
                initEndDate(0);
            } else {
                initEndDate(calendarVO.parseStopTime);
            }
        } else {
            // Seconds are always 00; at 9:05 this gives "09:05:00".
            String midTime = String.format("%02d:%02d:00", TimeUtils.getHourOfDay(System.currentTimeMillis()),
                    TimeUtils.getMinute(System.currentTimeMillis()));
            setRemindTime(midTime);
            initRemindObject(remindObject);
            initStartDate(0);
            initRepeat("");
            initEndDate(0);
            remindEndDate.setVisibility(View.GONE);
            // 当页面打开时，需要将键盘置于可见状态
            KeyBoardUtils.showKeyBoard(getActivity(), remindContent);
        }
    }

    private void showTipDialog(int resId) {
        final MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(resId).rightButton(R.string.dialog_i_know).build();
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 初始化界面上显示的结束时间
     */
    private void initEndDate(long date) {
        // The tag is always a Long, 0 included, so getRemindEndDate and gotoEndDate can read it
        // back.
        if (date == 0) {
            endDate.setText(R.string.never_end);
        } else {
            endDate.setText(TimeUtils.getCalendarTimeWithWeekDay(date));
        }
        endDate.setTag(date);
    }

    /**
     * 初始化界面上显示的开始时间
     */
    private void initStartDate(long date) {
        // A positive date shows calendarVO.parseStartDayTime rather than the parameter, so it
        // relies on calendarVO being set; the only positive caller passes that same value.
        if (date > 0) {
            remindStartDate.setText(TimeUtils.getCalendarTimeWithWeekDay(calendarVO.parseStartDayTime));
            remindStartDate.setTag(calendarVO.parseStartDayTime);
        } else {
            long time = System.currentTimeMillis();
            remindStartDate.setText(TimeUtils.getCalendarTimeWithWeekDay(time));
            remindStartDate.setTag(time);
        }
    }

    /**
     * 初始化界面上显示的重复内容
     */
    private void initRepeat(String repeate) {
        // The label comes from AlarmRepeateUtil, while the tag keeps the raw rule, and "" means no
        // repeat.
        repeatView.setText(AlarmRepeateUtil.getRepeat(repeate));
        repeatView.setTag(repeate);
    }

    private void initRemindObject(RemindObject remindObject) {
        if (remindObject != null) {
            TextUtils.isEmpty(remindObject.picUrl);
        }

        // The shown name only changes when a nickname exists; otherwise the earlier label stays.
        if (remindObject != null && !TextUtils.isEmpty(remindObject.nickname)) {
            memberName.setText(remindObject.nickname);
        }
        // The tag is set even to null. combinationAddCalendar then leaves objectId as it was,
        // since it only reads a RemindObject tag.
        memberName.setTag(remindObject);
    }

    private void setRemindTime(String midTime) {
        // The tag is written only when TimeUtils returns at least two parts; otherwise text and
        // tag both stay as they were.
        ArrayList<String> list = TimeUtils.getPeriodTime(midTime);
        if (list != null && list.size() > 1) {
            remindTime.setText(list.get(0) + " " + list.get(1));
            remindTime.setTag(midTime);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when data is present; resultCode is not read.
        if (requestCode == REMINDOBJECT_REQUESTCODE) {
            if (data != null) {
                // -1 means no member id came back: the current member is kept but still
                // re-rendered.
                long objectId = IntentUtils.getIntentLongExtra(data, "MEMBER_OBJECT_ID", -1);
                if (objectId != -1) {
                    remindObject = CalendarDataManager.getSingleton().getRemindObjectById(objectId);
                }
                initRemindObject(remindObject);
                setSaveBtnEnable();
            }
        } else if (requestCode == REMIND_END_REQUESTCODE) {
            if (data != null) {
                // A missing extra gives 0, shown as never ending.
                long endDate = IntentUtils.getIntentLongExtra(data, "REMIND_END_DATE", 0);
                initEndDate(endDate);
                setSaveBtnEnable();
            }
        } else if (requestCode == REMIND_REPEAT_REQUESTCODE) {
            if (data != null) {
                // Clearing the repeat hides the end-day row but keeps its tag. Save validation and
                // combinationAddCalendar read the end day only when a repeat rule is set.
                String repeat = IntentUtils.getIntentStringExtra(data, "REPEAT_DATA");
                initRepeat(repeat);
                if (TextUtils.isEmpty(repeat)) {
                    remindEndDate.setVisibility(View.GONE);
                } else {
                    remindEndDate.setVisibility(View.VISIBLE);
                }
                setSaveBtnEnable();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarOperationEvent(CalendarOperationEvent event) {
        // Non-zero error codes are ignored, so the screen stays open after a failed save.
        if (event.errorCode == 0) {
            // operationType 1 为添加，2 为修改
            boolean needResponse = (isAddRemind() && event.operationType == 1)
                    || (!isAddRemind() && event.operationType == 2);
            if (needResponse) {
                if (isAddRemind()) {
                    reportAdded();
                } else {
                    reportModified();
                }
                fragmentManager.popBackStackImmediate();
            }
        }

    }

    private void reportAdded() {
        ReportManager.getInstance().reportEventToBeacon("click_agenda_add_save_success");
    }

    private void reportModified() {
        ReportManager.getInstance().reportEventToBeacon("click_agenda_edit_save_success");
    }

    private void reportDateChanged() {
        ReportManager.getInstance().reportEventToBeacon("click_agenda_change_date");
    }

    private void reportTimeChanged() {
        ReportManager.getInstance().reportEventToBeacon("click_agenda_change_time");
    }

    /**
     * Adding builds a new CalendarVO; editing changes the passed-in entry in place before sending
     * it.
     */
    private void reqData() {

        if (isAddRemind()) {
            CalendarDataManager.getSingleton().addCalendar(combinationAddCalendar(null));
        } else {
            CalendarDataManager.getSingleton().modifyCalendar(combinationAddCalendar(calendarVO));
        }
    }

    /**
     * A new entry gets the current time in milliseconds as its id. For an existing entry, fields
     * not written here keep their old values.
     */
    private CalendarVO combinationAddCalendar(CalendarVO addCalendarVO) {
        if (addCalendarVO == null) {
            addCalendarVO = new CalendarVO();
            addCalendarVO.id = System.currentTimeMillis();
        }

        addCalendarVO.event = getRemindContent();

        addCalendarVO.repeat = getRepeat();

        // Status is reset to 0 on every save, including edits.
        addCalendarVO.status = 0;

        // stopDate is written only for repeating entries, so clearing the repeat during an edit
        // leaves the old stopDate on the object.
        if (!TextUtils.isEmpty(addCalendarVO.repeat)) {
            addCalendarVO.stopDate = getRemindEndDate();
        }

        // These change checks run only when editing and must come before startDate and time are
        // overwritten below, because they compare against the old values.
        if (!isAddRemind()
                && !TextUtils.equals(TimeUtils.getSimpleFormatDate(getRemindStartDate()), addCalendarVO.startDate)) {
            reportDateChanged();
        }
        if (!isAddRemind() && !TextUtils.equals(addCalendarVO.time, getRemindTime())) {
            reportTimeChanged();
        }

        addCalendarVO.startDate = TimeUtils.getSimpleFormatDate(getRemindStartDate());
        addCalendarVO.time = getRemindTime();

        Object object = memberName.getTag();
        if (object instanceof RemindObject) {
            addCalendarVO.objectId = ((RemindObject) object).id;
        }

        // compute() runs after every raw field is set and before parseStartDayTime is read below.
        addCalendarVO.compute();

        String finalDate;
        // A one-off entry's date is its start day; a repeating entry's date comes from
        // CalendarUtils.getLateRemind.
        if (TextUtils.isEmpty(addCalendarVO.repeat)) {
            finalDate = TimeUtils.getSimpleFormatDate(addCalendarVO.parseStartDayTime);
        } else {
            finalDate = TimeUtils.getSimpleFormatDate(CalendarUtils.getLateRemind(addCalendarVO));
        }
        Log.d(TAG, "date = " + finalDate);
        addCalendarVO.date = finalDate;

        return addCalendarVO;
    }


    /**
     * Add versus edit is decided only by whether an entry was handed in through newInstance.
     */
    private boolean isAddRemind() {
        return this.calendarVO == null;
    }

    /**
     * 展现日期的修改对话框
     */
    private void showDatePickerDialog(final TextView showView) {
        // The tag is cast to long, so it must hold a Long, which initStartDate guarantees for the
        // start-day view.
        Object object = showView.getTag();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext);
        if (object != null) {
            datePickerDialog.setTime((long) object);
        }
        datePickerDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming updates text and tag together; cancelling leaves both alone.
                showView.setText(TimeUtils.getCalendarTimeWithWeekDay(datePickerDialog.getTime()));
                showView.setTag(datePickerDialog.getTime());
                setSaveBtnEnable();
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    /**
     * 展现时间的修改对话框
     */
    private void showTimePickerDialog(final TextView showView) {
        // Parses the "HH:mm:ss" tag: "09:05:00" gives hour 9 and minute 5; seconds are ignored.
        Object object = showView.getTag();
        final TimePickerDialog timePickerDialog = new TimePickerDialog(mContext);
        if (object != null) {
            String totalTime = (String) object;
            String[] strings = totalTime.split(":");
            int hour = Integer.parseInt(strings[0]);
            int minute = Integer.parseInt(strings[1]);
            timePickerDialog.setHour(hour);
            timePickerDialog.setMinute(minute);
        }
        timePickerDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog.dismiss();
            }
        });

        timePickerDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats back with seconds fixed at 00, the same shape initData uses.
                String midTime = String.format("%02d:%02d:00", timePickerDialog.getHour(),
                        timePickerDialog.getMinutes());
                setRemindTime(midTime);
                setSaveBtnEnable();
                timePickerDialog.dismiss();
            }
        });
        timePickerDialog.show();
    }

    private void initActionBar(View view) {
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(title);
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        // Cancel hides the keyboard and leaves without saving anything.
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.hideSoftKeyboard(mContext, remindContent);
                fragmentManager.popBackStack();
            }
        });
        miaActionBar.setRightButtonText(getString(R.string.save));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the formatted start day and the time tag into one moment in milliseconds.
                long remindTime = TimeUtils.getTime(TimeUtils.getSimpleFormatDate(getRemindStartDate()),
                        getRemindTime());

                // A one-off reminder must lie in the future. A repeating reminder that never ends
                // skips all checks, even with a past start.
                if (TextUtils.isEmpty(getRepeat()) && remindTime <= System.currentTimeMillis()) {
                    showTipDialog(R.string.expire_remind);
                    return;
                } else if (!TextUtils.isEmpty(getRepeat()) && !TextUtils.isEmpty(getRemindEndDate())) {
                    // The end moment is the end day at the reminder's time of day. Example: a
                    // start on the 10th at 09:00 with an end on the 9th gives endTime <
                    // remindTime, so invalid_remind is shown.
                    long endTime = TimeUtils.getTime(getRemindEndDate(), getRemindTime());
                    if (endTime <= System.currentTimeMillis()) {
                        showTipDialog(R.string.expire_remind);
                        return;
                    }
                    if (endTime < remindTime) {
                        showTipDialog(R.string.invalid_remind);
                        return;
                    }
                }

                // The screen stays open after sending; onCalendarOperationEvent closes it on
                // success.
                SoftKeyboardUtils.hideSoftKeyboard(mContext, remindContent);
                reqData();
            }
        });
    }

    /**
     * Saving needs non-blank trimmed content and a time tag.
     */
    private void setSaveBtnEnable() {
        if (TextUtils.isEmpty(getRemindContent())
                || TextUtils.isEmpty(getRemindTime())) {
            miaActionBar.setRightButtonClickable(false);
        } else {
            miaActionBar.setRightButtonClickable(true);
        }
    }

    /**
     * "" means no time tag was ever set, which keeps the save button disabled.
     */
    private String getRemindTime() {
        Object object = remindTime.getTag();
        if (object instanceof String) {
            return (String) object;
        }
        return "";
    }

    private long getRemindStartDate() {
        Object object = remindStartDate.getTag();
        if (object instanceof Long) {
            return (Long) object;
        }

        // Without a start-day tag, the current moment is used.
        return System.currentTimeMillis();
    }

    /**
     * An end-day tag of 0 means never ending and gives "", which both save validation and
     * combinationAddCalendar treat as no end day.
     */
    private String getRemindEndDate() {
        Object object = endDate.getTag();
        if (object instanceof Long) {
            long endDate = (Long) object;
            if (endDate != 0) {
                return TimeUtils.getSimpleFormatDate((Long) object);
            }
        }
        return "";
    }

    private String getRepeat() {
        Object object = repeatView.getTag();
        if (object instanceof String) {
            return (String) object;
        }
        return "";
    }

    /**
     * Trimmed, so text made only of spaces counts as empty.
     */
    private String getRemindContent() {
        return remindContent.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
