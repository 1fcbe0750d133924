/*
 * Shows one alarm as a card, with its time, period, a summary line and an on/off switch. After
 * construction, setAlarmData hands over an AlarmVO, and init fills the views from it. init first
 * rewrites status 2 to 0 or 1 in place on that shared object. Flipping the switch writes the new
 * status back into the same AlarmVO and sends it to ReminderDataManager. While the card is
 * attached to a window it listens on EventBus, and speaker status events enable or disable the
 * switch.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmCard extends RelativeLayout {
    private final static String TAG = AlarmCard.class.getSimpleName();

    /**
     * setRepeat compares its space-joined day labels against these text constants, so the spacing
     * here must match how that method joins labels.
     */
    private final static String WORKDAYS = "一 二 三 四 五";
    private final static String WEEKENDDAYS = "六 日";
    private final static String WORKDAY = "工作日";
    private final static String WEEKENDDAY = "双休日";
    private final static String EVERYDAY = "每天";
    private final static int WEEK_OF_DAYS = 7;

    private View contentView;

    private TextView alarmTimeText;
    private TextView alarmPeriod;
    private TextView alarmRepeat;
    private SwitchButton alarmSwitch;
    private AlarmVO alarmVO = null;
    /**
     * Mirrors the switch position and defaults to on. If the status is neither 0 nor 1 after
     * normalisation, it keeps its previous value.
     */
    boolean bAlarmStatus = true;

    /**
     * These two arrays are parallel, so token weekdaysIn[n] is shown as weekdays[n]; index 0 is
     * "W1" and index 6 is "W7".
     */
    private String[] weekdaysIn = {"W1", "W2", "W3", "W4", "W5", "W6", "W7"};
    private String[] weekdays = {"一", "二", "三", "四", "五", "六", "日"};

    private int mFrom = 0;

    public AlarmCard(Context context) {
        this(context, null);
    }

    public AlarmCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent(context);
    }

    private void setupContent(final Context context) {
        // The layout is inflated without a parent, so its own root layout params are ignored. It
        // is therefore added with explicit MATCH_PARENT and WRAP_CONTENT, and the findViewById
        // calls below search this card's subtree.
        contentView = View.inflate(getContext(), R.layout.stub_alarm_card_content, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        alarmTimeText = (TextView)findViewById(R.id.text_alarm_time);
        alarmPeriod = (TextView)findViewById(R.id.text_alarm_period);
        alarmRepeat = (TextView)findViewById(R.id.text_alarm_repeat);
        alarmSwitch = (SwitchButton)findViewById(R.id.switch_alarm);

    }

    private void init() {
        if (alarmVO == null) {
            return;
        }
        // Status 2 is resolved here and stored back in the shared object. A repeat string of two
        // or more characters, such as "W1", becomes 0 (on), while an empty or one-character repeat
        // becomes 1 (off).
        if (alarmVO.status == 2) {
            if (!alarmVO.repeat.isEmpty() && alarmVO.repeat.length() >= 2) {
                alarmVO.status = 0;
            } else {
                alarmVO.status = 1;
            }
        }
        if (alarmVO.status == 1) {
            bAlarmStatus = false;
            alarmTimeText.setTextColor(getResources().getColor(R.color.color_c2));
        } else if (alarmVO.status == 0) {
            bAlarmStatus = true;
            alarmTimeText.setTextColor(getResources().getColor(R.color.color_c1));
        }

        // The state is set without firing a change event, and before the listener below is
        // attached. Because of that, binding data never triggers a modifyReminder call.
        alarmSwitch.setCheckedImmediatelyNoEvent(bAlarmStatus);

        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alarmVO.status = 0;
                    alarmTimeText.setTextColor(getResources().getColor(R.color.color_c1));
                } else {
                    alarmVO.status = 1;
                    alarmTimeText.setTextColor(getResources().getColor(R.color.color_c2));
                }
                // The status is flipped in memory first, so the object converted by parseTo and
                // sent on already carries the new 0 or 1 value.
                ReminderDataManager.getSingleton().modifyReminder(2, alarmVO.parseTo(alarmVO), 0);
            }

        });

        // If getPeriodTime splits the time into exactly two parts, the first part is the period
        // and the second is the clock text. Any other size falls back to the stored period and
        // time fields.
        if (TimeUtils.getPeriodTime(alarmVO.time).size() == 2) {
            alarmPeriod.setText(TimeUtils.getPeriodTime(alarmVO.time).get(0)+"，");
            alarmTimeText.setText(TimeUtils.getPeriodTime(alarmVO.time).get(1));
        } else {
            alarmPeriod.setText(alarmVO.period + "，");
            alarmTimeText.setText(alarmVO.time);

        }

        // Builds "date, repeat, bell title", leaving out the date and the bell when they are
        // empty. For example, with no date and no bell the line holds only the repeat text.
        StringBuffer repeatStr = new StringBuffer();
        if(!TextUtils.isEmpty(alarmVO.date)){//年月日
            repeatStr.append(TimeUtils.getDate(alarmVO.date));
            repeatStr.append(", ");
        }
        repeatStr.append(AlarmRepeateUtil.getRepeat(alarmVO.repeat));
        if(alarmVO.bell != null && !TextUtils.isEmpty(alarmVO.bell.title)){
            repeatStr.append(", ");
            repeatStr.append(alarmVO.bell.title);
        }

        alarmRepeat.setText(repeatStr);

        Log.d(TAG, "alarm adjustTime get="+ alarmVO.time + "[" + alarmVO.period + "]");

    }

    private void setAlarmInfo(String time, String period, String repeat){

        alarmTimeText.setText(time);
        alarmRepeat.setText(repeat);
        alarmPeriod.setText(period);

    }

    /**
     * 设置闹铃重复信息
     * <p>
     * 未设置->一次；
     * 工作日->工作日；
     * 休息日->双休日；
     * 每天->每天;
     * 自定义->周x；
     *
     * @param textView
     */

    private void setRepeat(TextView textView, String repeat) {

        if (textView == null) {
            return;
        }
        // The repeat value is "|"-separated tokens. "W1|W2|W3|W4|W5" gives WORKDAY, "W6|W7" gives
        // WEEKENDDAY, seven matches give EVERYDAY, and "W1|W3" gives "周" followed by its labels.
        // Unknown tokens are skipped.
        if (!repeat.trim().isEmpty() && repeat.length() >= 2) {
            String[] days = repeat.split("\\|");
            StringBuilder sb = new StringBuilder();
            int nDay = 0;
            for (String day : days) {
                for (int n = 0; n < weekdaysIn.length; n++) {
                    if (day.equals(weekdaysIn[n])) {
                        sb.append(weekdays[n]);
                        sb.append(" ");
                        nDay++;
                    }
                }
            }
            String strRepeat;
            if(sb.length()<1){
                textView.setText("一次");
                return ;
            }
            // Removes the trailing space so the string equals the space-joined constants exactly.
            sb.deleteCharAt(sb.length() - 1);
            if (nDay == WEEK_OF_DAYS) {//每天
                strRepeat = EVERYDAY;
            } else if (sb.toString().equals(WORKDAYS)) {//工作日
                strRepeat = WORKDAY;
            } else if (sb.toString().equals(WEEKENDDAYS)) {//双休日
                strRepeat = WEEKENDDAY;
            } else {//周
                strRepeat = "周" + sb.toString();
            }
            textView.setText(strRepeat);

        } else {
            textView.setText("一次");
        }

    }

    /**
     * When given null, the method stores null and returns, so the views keep whatever they showed
     * before.
     */
    public void setAlarmData(AlarmVO alarmVO, int from) {

        this.alarmVO = alarmVO;
        mFrom = from;

        if (alarmVO == null) {
            Log.d(TAG, "alarm null");
            return;
        }
        init();
    }

    /**
     * The subscription is sticky, so the last posted status arrives as soon as the card registers.
     * It runs on the main thread because it changes the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeakerStatusChanged(SpeakerStatusEvent event){
        if(StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject(), false)){
            alarmSwitch.setEnabled(true);
        }else{
            alarmSwitch.setEnabled(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach matches the register in onAttachedToWindow, so a detached card
        // no longer receives events.
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }
}
