/*
 * Lets the user pick how a reminder repeats from six labelled choices, the last of which is a
 * custom day set, and returns the choice to the caller when Back is pressed. The incoming
 * REPEAT_DATA string is split on "|" into day codes, and handleRepeatSelect maps them to one
 * label, based on how many codes there are and whether "W6" and "W7" are among them; anything that
 * matches no preset is kept as a custom value. On Back, initIntentData turns the custom value, or
 * else the selected label, back into a repeat value through AlarmRepeateUtil. The custom row opens
 * WeekRepeatActivity, whose result array goes through the same mapping.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRepeateUtil;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

public class RepeatActivity extends BaseActivity {
    public static final String TAG = RepeatActivity.class.getSimpleName();

    public static final String REPEAT_DATA_KEY = "REPEAT_DATA";
    public static final String START_DATE_TIME = "START_DATE_TIME";
    public static final String REPORT_PAGE = "report_page";

    /**
     * Page name returned by getReportPageName; it comes from the REPORT_PAGE extra.
     */
    private String reportPage;                //页面汇报上报点
    private RecyclerView recyclerView;
    private RepeatActivityAdapter mAdapter;
    /**
     * Holds the six labels shown, in display order.
     */
    private ArrayList<String> dataList = new ArrayList<String>(6);
    /**
     * Label for the "every week" choice, built from the last character of the text TimeUtils gives
     * for the start time; initIntentData reads that character back.
     */
    private String everyWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        Log.d(TAG, "onCreate()");
        initView();
        initData();
    }

    @Override
    public String getReportPageName() {
        return reportPage;
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(this));
        mAdapter = new RepeatActivityAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        reportPage = IntentUtils.getIntentStringExtra(getIntent(), REPORT_PAGE);
        // Falls back to 0 when the caller did not pass a start time.
        long startDateTime = IntentUtils.getIntentLongExtra(getIntent(), START_DATE_TIME, 0);
        String selectData = IntentUtils.getIntentStringExtra(getIntent(), REPEAT_DATA_KEY);
        Log.d(TAG, "repeat = " + selectData);
        // A missing or empty value is treated the same as no repeat days, which selects the
        // only-once label.
        if (TextUtils.isEmpty(selectData)) {
            handleRepeatSelect(null);
        } else {
            // The separator is escaped because split takes a regular expression, in which a bare
            // "|" means alternation.
            String[] data = selectData.trim().split("\\|");
            handleRepeatSelect(data);
        }

        String weekDay = TimeUtils.getWeekWithTime(startDateTime);
        // Only the final character of the weekday text is kept and placed into the every_week
        // label.
        weekDay = weekDay.substring(weekDay.length() - 1);
        everyWeek = getString(R.string.every_week, weekDay);
        // Order matters: the adapter treats the last entry as the custom row, so user_define must
        // stay last.
        dataList.add(getString(R.string.only_once));
        dataList.add(getString(R.string.every_work_day));
        dataList.add(getString(R.string.every_weekday));
        dataList.add(getString(R.string.every_day));
        dataList.add(everyWeek);
        dataList.add(getString(R.string.user_define));
        mAdapter.setDataList(dataList);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        initIntentData(intent);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void initIntentData(Intent intent)  {
        // A custom value takes precedence. The adapter clears it whenever a preset label is
        // tapped, so a non-null value means the custom choice is still the current one.
        if (mAdapter.getSelectDefine() != null) {
            intent.putExtra(REPEAT_DATA_KEY, mAdapter.getSelectDefine());
        } else {
            String currentSelect = mAdapter.getCurrentSelectItem();
            // The every-week label carries its weekday as its last character, so only that
            // character is converted, not the whole label.
            if (everyWeek.equals(currentSelect)) {
                String weekDay = everyWeek.substring(everyWeek.length() - 1);
                intent.putExtra(REPEAT_DATA_KEY, AlarmRepeateUtil.getRepeatValue(weekDay));
            } else {
                intent.putExtra(REPEAT_DATA_KEY, AlarmRepeateUtil.getRepeatValue(currentSelect));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the String[] that WeekRepeatActivity puts under REPEAT_DATA_KEY; the request code
        // is not checked.
        String[] selectData = data.getStringArrayExtra(REPEAT_DATA_KEY);
        Log.d(TAG, "onActivityResult");
        handleRepeatSelect(selectData);
    }

    /**
     * Examples of the mapping: ["W1","W2","W3","W4","W5"] is 5 codes without W6 or W7, so
     * every_work_day; ["W6","W7"] gives every_weekday; any 7 codes give every_day, whatever they
     * are; ["W3","W5"] gives the custom label, with the codes stored as the custom value.
     */
    private void handleRepeatSelect(String[] selectData) {

        //只响一次string
        mAdapter.setSelectDefine(null);
        if (selectData == null || selectData.length < 1) {
            mAdapter.setCurrentSelectItem(getString(R.string.only_once));
        } else if (selectData.length == 7) {
            //每一天的string
            mAdapter.setCurrentSelectItem(getString(R.string.every_day));
        } else if (selectData.length == 2 && isExistDay(selectData, "W6") && isExistDay(selectData, "W7")) {
            mAdapter.setCurrentSelectItem(getString(R.string.every_weekday));
        } else if (selectData.length == 5 && !isExistDay(selectData, "W6") && !isExistDay(selectData, "W7")) {
            mAdapter.setCurrentSelectItem(getString(R.string.every_work_day));
        } else if (selectData.length == 1 && ! TextUtils.isEmpty(everyWeek) && everyWeek.equals(AlarmRepeateUtil.getRepeat(selectData[0]))) {
            // A single code matches the every-week choice only when AlarmRepeateUtil's text for
            // that code equals the everyWeek label exactly.
            mAdapter.setCurrentSelectItem(everyWeek);
        } else {
            // Anything that matches no preset is stored as the custom value, and the custom row
            // becomes the selected one.
            mAdapter.setSelectDefine(AlarmRepeateUtil.getRepeatValue(selectData));
            mAdapter.setCurrentSelectItem(getString(R.string.user_define));
        }
    }

    /**
     * Exact, case-sensitive match against each code; an empty array returns false.
     */
    private boolean isExistDay(String[] selectData, String value) {
        for (String selectday : selectData) {
            if (selectday.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 前往自定义重复活动
     */
    public void gotoUserDefine() {
        // Passes the current choice as REPEAT_DATA so the week screen can pre-tick it. Its result
        // comes back in onActivityResult.
        Intent intent = new Intent(this, WeekRepeatActivity.class);
        initIntentData(intent);
        startActivityForResult(intent, 100);
    }
}
