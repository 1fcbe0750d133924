/*
 * Groups a few AlarmCard rows inside alarm_content, plus a detail button that opens the alarm home
 * page and reports the click. Passing a non-null alarm to setAlarmData appends a single card.
 * Passing null rebuilds the list from ReminderDataManager, keeping only enabled alarms and showing
 * at most three. While the view is attached it listens on EventBus, and an AlarmEditEvent with a
 * matching id replaces the tracked alarm.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.AlarmEditEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmCardList extends LinearLayout {
    private final static String TAG = AlarmCardList.class.getSimpleName();

    private View contentView;

    private TextView detailBtn;

    private AlarmVO alarmVO = null;
    private LinearLayout content;
    /**
     * The detail click casts this to MainActivity, so the view must be created with that activity
     * as its context.
     */
    private Context mContext;
    public AlarmCardList(Context context) {
        this(context, null);
        mContext = context;
    }

    public AlarmCardList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmCardList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent();
        mContext = context;
    }

    private void setupContent() {
        contentView = View.inflate(getContext(), R.layout.stub_alarm_list_card, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        content = (LinearLayout)findViewById(R.id.alarm_content);
        detailBtn = (TextView) findViewById(R.id.detail);

        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mContext).handleScheme("miapage://alarm/home");
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("dialogue_log_click")
                        .add("button_id", "all"));
            }
        });
    }


    /**
     * A non-null alarm is appended without clearing, so each call adds another card. Null triggers
     * a full rebuild.
     */
    public void setAlarmData(AlarmVO alarmvo) {

        if (alarmvo == null) {
            updateData();
        } else {

            alarmVO = alarmvo;
            AlarmCard card = new AlarmCard(getContext());
            card.setAlarmData(alarmVO,1);
            content.addView(card);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void updateData() {
        ArrayList<AlarmVO> dataList;
        // With no tracked alarm, the session list is used; otherwise the full alarm list is used.
        if(alarmVO == null){
            dataList = ReminderDataManager.getSingleton().getAlarmVOSessionList();
        }else{
            dataList = ReminderDataManager.getSingleton().getAlarmVOArrayList();
        }
        dataList = getValidAlarmVOs(dataList);
        // The container is cleared first so that a rebuild does not stack duplicate cards.
        content.removeAllViews();
        int count = 0;
        // The tracked alarm goes first, followed by up to three others with the same id skipped.
        // For example, tracked id 5 with a list of 5, 7, 8, 9, 10 gives cards 5, 7, 8, 9.
        if(alarmVO != null){
            AlarmCard card = new AlarmCard(getContext()) ;
            card . setAlarmData(alarmVO,1);
            content.addView(card);
        }
        for(AlarmVO Data : dataList){
            if(count == 3){//取前三个
                break;
            }
            if(alarmVO != null){
                if(Data.id == alarmVO.id){
                    continue;
                }
            }
            AlarmCard card = new AlarmCard(getContext());

            if(alarmVO == null){
                card.setAlarmData(Data,1);
            }else{
                card.setAlarmData(Data,0);
            }
            content.addView(card);
            count ++ ;
        }

    }

    /**
     * Keeps alarms with status 0, plus status-2 alarms whose repeat has two or more characters,
     * which are rewritten to 0. Status-2 alarms with a shorter repeat are set to 1 and dropped.
     * These changes are made on the input objects themselves.
     */
    private ArrayList<AlarmVO> getValidAlarmVOs(ArrayList<AlarmVO> alarmVOs) {
        ArrayList<AlarmVO> validAlarmVOs = new ArrayList<>();
        for (AlarmVO alarmVO : alarmVOs) {
            if (alarmVO.status == 2) {
                if (!alarmVO.repeat.isEmpty() && alarmVO.repeat.length() >= 2) {
                    alarmVO.status = 0;
                    validAlarmVOs.add(alarmVO);
                } else {
                    alarmVO.status = 1;
                }
            } else if (alarmVO.status == 0) {
                validAlarmVOs.add(alarmVO);
            }
        }
        return validAlarmVOs;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReminderEvent reminderEvent) {
        if (alarmVO != null) {
            int type = reminderEvent.type;
        }
    }

    /**
     * Only the field is swapped; the cards already shown stay as they are until the next rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmEditEvent editEvent) {
        if (alarmVO != null && editEvent.id == alarmVO.id) {
            alarmVO = editEvent.alarmVO;
        }
    }
}
