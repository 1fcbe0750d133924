/*
 * The Gregorian instant is copied into an ICU ChineseCalendar, whose month, leap flag and day pick
 * the names; dayName builds the day from a tens prefix and a digit.
 */
package com.tencent.mia.mutils;

import android.os.Build;

import java.util.Calendar;

/**
 * Chinese lunar month and day of a date, e.g. "正月初一", "闰四月十五", "腊月廿九".
 * Uses the platform's Chinese calendar (API 24 and up); older systems get "".
 */
public final class LunarUtil {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarUtil() {
    }

    public static String getLunarMonthDay(Calendar calendar) {
        // android.icu is available from API 24.
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.setTimeInMillis(calendar.getTimeInMillis());
        // MONTH is 0-based, so 0 picks 正 and 11 picks 腊.
        int month = lunar.get(android.icu.util.ChineseCalendar.MONTH);
        boolean leap = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
        int day = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        return (leap ? "闰" : "") + MONTHS[month] + "月" + dayName(day);
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿", "三"};
        // Examples: 1 gives 初一, 15 gives 十五 and 21 gives 廿一. 10, 20 and 30 are handled above
        // because day % 10 - 1 would be -1.
        return tens[day / 10] + DIGITS[day % 10 - 1];
    }
}
