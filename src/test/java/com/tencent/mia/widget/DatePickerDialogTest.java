/*
 * Checks DatePickerDialog.getTime for 09:30 on 17 March 2015. The full dialog gives the start of
 * that day. With hideDay it gives the start of the first of that month.
 */
package com.tencent.mia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The date dialog's rule the child profile and reminders rest on: the picked date comes back at
 * the start of its day, or of its month when the day wheel is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    /**
     * Builds a local-time instant at minute 30 of the given hour. clear() first zeroes seconds and
     * milliseconds, so two instants built this way compare exactly.
     */
    private static long time(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 30);
        return calendar.getTimeInMillis();
    }

    @Test
    public void givesStartOfPickedDayOrMonth() {
        Application context = RuntimeEnvironment.getApplication();
        DatePickerDialog dialog = new DatePickerDialog(context).setTime(time(2015, Calendar.MARCH, 17, 9));
        // time(2015, MARCH, 17, 0) is 00:30. Subtracting 30 min, which is 1 800 000 ms, gives
        // 00:00 of 17 March.
        assertEquals(time(2015, Calendar.MARCH, 17, 0) - 30 * 60000L, dialog.getTime());

        DatePickerDialog monthOnly = new DatePickerDialog(context).setTime(time(2015, Calendar.MARCH, 17, 9)).hideDay();
        // Same arithmetic: 00:30 on 1 March minus 30 min is the start of the month.
        assertEquals(time(2015, Calendar.MARCH, 1, 0) - 30 * 60000L, monthOnly.getTime());
    }
}
