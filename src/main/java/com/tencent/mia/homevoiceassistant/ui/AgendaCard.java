/*
 * Shows one agenda reminder as a card. The card inflates a fixed-height content row, fills its
 * time and event text from an AgendaVO, and styles them by the item's status, check and read
 * flags. setAgendaData stores the item and redraws through init. A tap on the checkbox image
 * changes the stored item's flags in place, recolors the views and reports the change to
 * ReminderDataManager with type 4. While the card is attached to a window it listens on the
 * default EventBus, and a type-4 ReminderEvent makes it fetch its item again by id and redraw.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgendaCard extends RelativeLayout implements OnClickListener {

    private static final String TAG = AgendaCard.class.getSimpleName();

    private TextView agendaTimeText = null;
    private TextView agendaEvent = null;
    private ImageView angendaCheckBtn = null;
    private TextView detailBtn = null;
    private View contentView = null;

    private Context context = null;

    private boolean isChecked = false;

    /**
     * Item currently shown; null until setAgendaData runs, and init and onEvent return early while
     * it is null.
     */
    private AgendaVO agendaVO = null;

    public AgendaCard(Context context) {
        this(context, null);
    }

    public AgendaCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the child views always exist before any data is
     * set.
     */
    public AgendaCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setupContent();
    }

    //AgendaCard内容区的初始化
    private void setupContent() {
        contentView = View.inflate(getContext(), R.layout.stub_agenda_card_content, null);
        // The row is inflated without a parent, then added at full width and 66dp, converted to
        // pixels for this device.
        this.addView(contentView, LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 66.0F));
        // findViewById searches this layout's children, so the lookups only work after addView has
        // attached the inflated row.
        agendaTimeText = (TextView) findViewById(R.id.text_agenda_time);
        agendaEvent = (TextView) findViewById(R.id.text_agenda_event);
        angendaCheckBtn = (ImageView) findViewById(R.id.checkbox_agenda);
        angendaCheckBtn.setOnClickListener(this);
    }

    /**
     * 向UI层塞数据
     */
    private void init() {
        if (agendaVO == null) {
            return;
        }

        // Text is filled first; setAgendaStatus then sets visibility and colors over it.
        setAgendaInfo();
        setAgendaStatus();
    }


    /**
     * 设置提醒事项状态
     */
    private void setAgendaStatus() {
        Log.d(TAG, "agenda adjustTime get=" + agendaVO.time + "[" + agendaVO.period + "]");
        // Status 1 hides the time label but keeps its space (INVISIBLE, not GONE). Checked items
        // use color_c2, unchecked ones color_c1.
        if (agendaVO.status == 1) {
            agendaTimeText.setVisibility(View.INVISIBLE);
            if (agendaVO.check == 1) {
                angendaCheckBtn.setImageResource(R.drawable.btn_remind_checked);
                agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
            } else {
                angendaCheckBtn.setImageResource(R.drawable.btn_remind_unchecked);
                agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                // The typeface is set only on the unchecked path, so a checked item keeps whatever
                // typeface an earlier call left on the view.
                if (0 == agendaVO.read) {
                    //未阅读(加粗)
                    agendaEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    //已阅读
                    agendaEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        } else {
            agendaTimeText.setVisibility(View.VISIBLE);
            if (agendaVO.check == 1) {
                angendaCheckBtn.setImageResource(R.drawable.btn_remind_checked);
                agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
                agendaTimeText.setTextColor(context.getResources().getColor(R.color.color_c2));
            } else {
                angendaCheckBtn.setImageResource(R.drawable.btn_remind_unchecked);
                agendaTimeText.setTextColor(context.getResources().getColor(R.color.color_c1));
                agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                if (0 == agendaVO.read) {
                    //未阅读(加粗)
                    agendaEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    //已阅读
                    agendaEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
            // Status 2 runs after the check branch, so its time color color_b2 wins whether the
            // item is checked or not.
            if (agendaVO.status == 2) {
                agendaTimeText.setTextColor(context.getResources().getColor(R.color.color_b2));
            }
        }
    }

    /**
     * 填充提醒事项内容
     */
    private void setAgendaInfo() {
        long curtime = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(curtime);
        int mYear = mCalendar.get(Calendar.YEAR);
        String strTime;
        // date and time are joined with a space and must match yyyyMMdd HH:mm:ss. If parsing
        // fails, d stays null and the time label is cleared.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyyMMdd HH:mm:ss");
        String dateTime = agendaVO.date + " " + agendaVO.time;
        Date d = null;
        try {
            d = df.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d != null) {
            mCalendar.setTime(d);

            // An item in another year shows only year, month and day, with no time of day.
            if (mCalendar.get(Calendar.YEAR) != mYear) {
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                strTime = format2.format(d);
                agendaTimeText.setText(strTime);
            } else if (mCalendar.get(Calendar.YEAR) == mYear) {
                // An item in the current year shows 今天 for today, otherwise month and day, then a
                // half-day word and a 12-hour clock.
                if (TimeUtils.isToday(d)) {
                    strTime = "今天";
                } else {
                    SimpleDateFormat format1 = new SimpleDateFormat(
                            "MM月dd日");

                    strTime = format1.format(d);
                }
                // Calendar.HOUR runs 0–11. A time of 14:05:00 gives HOUR 2 with PM, which shows as
                // 下午 02:05.
                int mHour = mCalendar.get(Calendar.HOUR);
                int mMinuts = mCalendar.get(Calendar.MINUTE);
                if (mCalendar.get(Calendar.AM_PM) == Calendar.AM) {
                    strTime = strTime + " 上午 ";
                } else {
                    strTime = strTime + " 下午 ";
                    // 12:30:00 gives HOUR 0 with PM, which is rewritten to 下午 12:30. An AM hour of
                    // 0 is not rewritten, so 00:30 shows as 上午 00:30.
                    if (mHour == 0) {
                        mHour = 12;
                    }
                }
                strTime = strTime + String.format("%02d", mHour) + ":" + String.format("%02d", mMinuts);
                agendaTimeText.setText(strTime);
            }
        } else {
            // Covers unparseable input; the event text below is still set.
            agendaTimeText.setText("");
        }

        // The event text is set on every path, whether or not the time parsed.
        agendaEvent.setText(agendaVO.event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_agenda:
                // The toggle flips the stored item's check flag and the visuals at once, then
                // tells the manager. It does not wait for the ReminderEvent that may follow.
                if (agendaVO.check == 1) {
                    agendaVO.check = 0;
                    angendaCheckBtn.setImageResource(R.drawable.btn_remind_unchecked);
                    // A status-2 item keeps its color_b2 time color in both toggle directions.
                    if (agendaVO.status == 2) {
                        agendaTimeText.setTextColor(context.getResources()
                                .getColor(R.color.color_b2));
                    } else {
                        agendaTimeText.setTextColor(context.getResources()
                                .getColor(R.color.color_c1));
                    }
                    agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                    // 4 is the same type value that onEvent filters on.
                    ReminderDataManager.getSingleton().unCheckReminder(
                            4, agendaVO.id);
                } else {
                    agendaVO.check = 1;
                    angendaCheckBtn.setImageResource(R.drawable.btn_remind_checked);
                    agendaEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
                    if (agendaVO.status == 2) {
                        agendaTimeText.setTextColor(context.getResources()
                                .getColor(R.color.color_b2));
                    } else {
                        agendaTimeText.setTextColor(context.getResources().getColor(R.color.color_c2));
                    }
                    ReminderDataManager.getSingleton().checkReminder(
                            4, agendaVO.id);

                    // Checking an unread item also marks it read, once. Unchecking never resets
                    // read.
                    if (0 == agendaVO.read) {
                        agendaVO.read = 1;
                        ReminderDataManager.getSingleton().readReminder(
                                4, agendaVO.id);
                    }
                }
                break;

            default:

                break;
        }

    }

    /**
     * 设置提醒事项数据
     *
     * @param agendaVO 提醒事项数据
     */
    public void setAgendaData(AgendaVO agendaVO) {
        // Replaces the shown item and redraws at once; the same object is later changed by
        // onClick.
        this.agendaVO = agendaVO;
        init();
    }

    //注册事件订阅
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so a card that is off screen gets no events
        // and is released by the bus.
        EventBus.getDefault().register(this);
    }

    //取消注册，不再接收事件
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 提醒事项状态变化通知
     *
     * @param event 提醒事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReminderEvent event) {
        // Only type-4 events apply. The item is fetched again by id from the manager, and if no
        // match is found the card keeps its current data.
        if (agendaVO != null && event.type == 4) {
            AgendaVO agenda = ReminderDataManager.getSingleton().findAgendaItemEventById(agendaVO.id);
            if (agenda != null) {
                // Swaps in the freshly fetched object, so later clicks change that object rather
                // than the old one.
                setAgendaData(agenda);
            }
        }
    }

}
