/*
 * Checks three small rules against the real app resources. The first is the day AlarmUtils picks
 * when an alarm is switched back on. The second is the avatar letter and the input-length limit,
 * where Chinese characters count apart. The third is that a countdown notification names a channel
 * that exists. day and time format a Calendar into the yyyyMMdd and HH:mm:00 strings the
 * assertions use, in Locale.US so the digits don't depend on the machine's locale.
 */
package com.tencent.mia.homevoiceassistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.NotificationManager;
import android.text.SpannedString;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.interfaceImpl.InputLengthFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules the alarm, reminder-member and command editors rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCoreRulesTest {

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    private static String time(Calendar c) {
        return new SimpleDateFormat("HH:mm:00", Locale.US).format(c.getTime());
    }

    @Test
    public void reopenedAlarmRingsTodayWhenItsTimeIsAheadElseTomorrow() {
        Calendar ahead = Calendar.getInstance();
        // The expected day is taken from each shifted Calendar itself, so the checks hold across
        // midnight. At 23:30, for example, ahead is 00:30 tomorrow, and 00:30 has already passed
        // today.
        ahead.add(Calendar.HOUR_OF_DAY, 1);
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.HOUR_OF_DAY, -1);
        AlarmVO alarm = new AlarmVO();
        // The alarm's stored time has already passed today.
        alarm.time = time(passed);

        // the list's switch passes "" and the alarm's own time counts
        passed.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day(passed), AlarmUtils.getReopenAlarmDate(alarm, ""));
        // the editor passes the time just picked
        assertEquals(day(ahead), AlarmUtils.getReopenAlarmDate(alarm, time(ahead)));
    }

    @Test
    public void memberAvatarLetterAndAnswerLengthCountChineseApart() {
        // Each surname's first letter selects the avatar drawable for that letter.
        assertEquals(R.drawable.member_letter_z, ResourceUtils.getResouceByLetter(StringUtils.getFirstLetter('张')));
        assertEquals(R.drawable.member_letter_l, ResourceUtils.getResouceByLetter(StringUtils.getFirstLetter('李')));
        assertFalse(StringUtils.isChineseFilter("张a"));
        // A character with no letter drawable gives -1.
        assertEquals(-1, ResourceUtils.getResouceByLetter('1'));

        // a Chinese character counts 2, anything else 1: 2 units left take "a" and cut "中"
        InputLengthFilter filter = new InputLengthFilter(10);
        SpannedString text = new SpannedString("中文abcd");
        // filter follows the InputFilter contract, where null keeps the input and a returned
        // sequence replaces it. "中文abcd" uses 2 + 2 + 4 = 8 of the 10 units, so "c" fits and is
        // kept.
        assertNull(filter.filter("c", 0, 1, text, 6, 6));
        assertEquals("a", filter.filter("a中", 0, 2, text, 6, 6).toString());
        // Five Chinese characters already use all 10 units, so even the one-unit "x" is replaced
        // by an empty string.
        assertEquals("", filter.filter("x", 0, 1, new SpannedString("中文字体五"), 5, 5));
    }

    @Test
    public void countdownEndNotificationNamesAChannelTheSystemKeeps() {
        Application app = RuntimeEnvironment.getApplication();
        LocalNotification.sendNotify(7, "1分钟倒计时已到！！", app, null);
        // The channel id comes from the first active notification, so sendNotify must have posted
        // its notification by the time it returns.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // from Android 8.0 a notification whose channel doesn't exist is dropped
        assertNotNull(nm.getNotificationChannel(nm.getActiveNotifications()[0].getNotification().getChannelId()));
    }
}
