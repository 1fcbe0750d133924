/*
 * Static helpers that turn hours and calendars into AM/PM codes and display text, reading the
 * locale and the 24-hour setting through Android's DateFormat.
 */
package com.tencent.mia.homevoiceassistant.ui.alarmClock.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Calendar;

public class AlarmUtils {

    /**
     * Any value outside 0 to 11 maps to PM, including 12 to 23, negatives and numbers above 23.
     */
    public static int getTimeAMPM(int hour) {
        if (hour >= 0 && hour < 12) {
            return AlarmConstant.TIME_FORMAT_12_AM;
        } else {
            return AlarmConstant.TIME_FORMAT_12_PM;
        }
    }

    public static String getAMString() {
        // Epoch 0 can format as AM or PM depending on the time zone, so both markers are checked
        // to detect English output; any other marker text gives Chinese.
        String amText = (String) DateFormat.format("a", 0);
        if (TextUtils.equals("AM", amText) || TextUtils.equals("PM", amText)) {
            return "AM";
        } else {
            return "上午";
        }
    }

    public static String getPMString() {
        String amText = (String) DateFormat.format("a", 0);
        if (TextUtils.equals("AM", amText) || TextUtils.equals("PM", amText)) {
            return "PM";
        } else {
            return "下午";
        }
    }

    /**
     * 获取格式化时间
     */
    public static String getFormattedTime(Context context, Calendar calender) {
        // The pattern follows the system 24-hour setting, e.g. 19:05 gives "19:05" or "07:05PM".
        String skeleton = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mma";
        return (String) DateFormat.format(skeleton, calender);
    }
}
