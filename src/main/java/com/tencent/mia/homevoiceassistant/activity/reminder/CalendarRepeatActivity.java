/*
 * Lets the user choose when a repeating reminder stops: never, or on a date picked in a dialog.
 * The choice is a single long endTime, read from and returned under REMIND_END_DATE, where 0 means
 * it never ends. handleNeverEnd and hanleDatePicker only swap which option looks selected. The
 * dialog's confirm button is the only place that sets a nonzero endTime, and back press hands the
 * value to the caller.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.widget.DatePickerDialog;

public class CalendarRepeatActivity extends BaseActivity {

    public static final String REMIND_END_DATE = "REMIND_END_DATE";

    private View neverEndFrame, datePickerFrame;
    private TextView neverEndTitle, datePickerTitle, datePickerDisplay;
    private View neverEndMark, datePickerMark;

    /**
     * 0 stands for "never ends"; any positive value is a chosen end time.
     */
    private long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_repeat);
        initView();
    }

    private void initView() {
        neverEndFrame = findViewById(R.id.never_end_frame);
        neverEndTitle = findViewById(R.id.never_end_title);
        datePickerFrame = findViewById(R.id.date_picker_frame);
        neverEndMark = findViewById(R.id.never_end_mark);
        datePickerTitle = findViewById(R.id.date_picker_title);
        datePickerDisplay = findViewById(R.id.date_picker_display);
        datePickerMark = findViewById(R.id.date_picker_mark);

        neverEndFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNeverEnd();
            }
        });
        datePickerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date row highlights it before the dialog opens. endTime is not
                // changed until the dialog is confirmed, so cancelling while endTime is 0 still
                // returns 0.
                hanleDatePicker();
                showDatePickerDialog();
            }
        });

        endTime = IntentUtils.getIntentLongExtra(getIntent(), REMIND_END_DATE, 0);
        // An incoming 0, or a missing extra, selects the never-end option. Any other value
        // highlights the date row and shows that date.
        if (endTime == 0) {
            handleNeverEnd();
        } else {
            hanleDatePicker();
        }
    }

    private void handleNeverEnd() {
        // Resetting endTime here is what makes "never" the result on back press, even after a date
        // had been chosen.
        endTime = 0;
        neverEndTitle.setTextColor(getResources().getColor(R.color.blue));
        neverEndMark.setVisibility(View.VISIBLE);

        datePickerTitle.setTextColor(getResources().getColor(R.color.color_c1));
        datePickerDisplay.setTextColor(getResources().getColor(R.color.color_c2));
        datePickerDisplay.setText(R.string.pick_date);
        datePickerMark.setVisibility(View.GONE);
    }

    private void hanleDatePicker() {
        neverEndTitle.setTextColor(getResources().getColor(R.color.color_c1));
        neverEndMark.setVisibility(View.GONE);

        datePickerTitle.setTextColor(getResources().getColor(R.color.blue));
        datePickerDisplay.setTextColor(getResources().getColor(R.color.blue));
        // Only a positive time is formatted; otherwise the placeholder text is shown.
        if (endTime > 0) {
            datePickerDisplay.setText(TimeUtils.getCalendarTimeWithWeekDay(endTime));
        } else {
            datePickerDisplay.setText(R.string.pick_date);
        }
        datePickerMark.setVisibility(View.VISIBLE);
    }

    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        // The dialog starts from the current endTime.
        datePickerDialog.setTime(endTime);
        datePickerDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming is the only step that stores the picked date, and it also refreshes
                // the displayed text.
                endTime = datePickerDialog.getTime();
                datePickerDisplay.setText(TimeUtils.getCalendarTimeWithWeekDay(endTime));
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back press returns RESULT_OK with the current endTime, so leaving by back both confirms
        // the choice and returns it.
        Intent intent = new Intent();
        intent.putExtra(REMIND_END_DATE, endTime);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }
}
