/*
 * Adds one computation to the inherited alarm helpers. It builds a calendar for the next ring from
 * the device's current time and an alarm time string, then formats that calendar's date.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.data.AlarmVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The alarm helpers of ui.alarmClock.utils.AlarmUtils plus the date an alarm gets when it is
 * saved or switched back on.
 */
public class AlarmUtils extends com.tencent.mia.homevoiceassistant.ui.alarmClock.utils.AlarmUtils {

    /**
     * The next date ("yyyyMMdd") on which the alarm's time comes: today if that time is still
     * ahead, else tomorrow. time ("HH:mm" or "HH:mm:ss") replaces the alarm's own time when not
     * empty. An unreadable time gives today.
     */
    public static String getReopenAlarmDate(AlarmVO alarmVO, String time) {
        // A non-empty time argument wins over the alarm's own time. With an empty time and a null
        // alarm, the missing value ends in the catch below.
        String alarmTime = TextUtils.isEmpty(time) && alarmVO != null ? alarmVO.time : time;
        Calendar now = Calendar.getInstance();
        Calendar ring = (Calendar) now.clone();
        // A null time gives no parts, so parts[0] throws ArrayIndexOutOfBoundsException, which the
        // same catch takes as the parse errors do.
        String[] parts = alarmTime == null ? new String[0] : alarmTime.split(":");
        try {
            ring.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            ring.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
            ring.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0);
            ring.set(Calendar.MILLISECOND, 0);
            // Example: at 08:30 an alarm "07:00" is set for today and is not after now, so it
            // moves to tomorrow; "09:00" stays today. A ring time equal to now also moves, because
            // after is strict. Calendar is lenient by default, so a field such as minute 75 rolls
            // into the next hour instead of failing.
            if (!ring.after(now)) {
                ring.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (RuntimeException e) {
            ring = now;
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(ring.getTime());
    }
}
