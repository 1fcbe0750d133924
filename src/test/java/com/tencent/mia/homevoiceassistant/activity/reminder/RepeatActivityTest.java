/*
 * Opens RepeatActivity with W1 and W3 set, goes into the custom-day picker and ticks the remaining
 * days. It then backs out of both screens and reads the result RepeatActivity hands back. Every
 * tap finds its row by text, so scrollTo brings the row into view first.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * Picking how a reminder repeats: a reminder that repeats on some days gets every day ticked in
 * the day list, and the picker hands back every day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class RepeatActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void customDaysTurnedIntoEveryDayRepeatEveryDay() throws Exception {
        phone.powerOn();
        // The repeat data is pipe-separated W-day codes, and the expected result uses the same
        // form.
        phone.start(new Intent(phone.app, RepeatActivity.class).putExtra(RepeatActivity.REPEAT_DATA_KEY, "W1|W3"));
        RepeatActivity repeat = (RepeatActivity) phone.top();
        // Row 5 is scrolled into view before the user_define row is tapped by its text.
        scrollTo(5);
        phone.tap(phone.app.getString(R.string.user_define));
        phone.waitFor(10000, WeekRepeatActivity.class);
        String[] days = phone.app.getResources().getStringArray(R.array.every_day_of_week);
        for (int day : new int[]{1, 3, 4, 5, 6}) { // W1 and W3 are ticked already
            scrollTo(day);
            phone.tap(days[day]);
        }
        phone.top().onBackPressed();
        phone.waitFor(10000, RepeatActivity.class);
        repeat.onBackPressed();
        // Lets 50 ms pass so that finishing RepeatActivity has set its result before the result
        // Intent is read.
        phone.pass(50);
        assertEquals("W1|W2|W3|W4|W5|W6|W7", shadowOf(repeat).getResultIntent().getStringExtra(RepeatActivity.REPEAT_DATA_KEY));
    }

    /** The user scrolls the list on top to the row at position. */
    private void scrollTo(int position) throws Exception {
        ((RecyclerView) phone.top().findViewById(R.id.content)).scrollToPosition(position);
        // Gives the list 200 ms to lay out the rows around the position before the next tap looks
        // for their text.
        phone.pass(200);
    }
}
