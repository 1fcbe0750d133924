/*
 * Converts alarm repeat settings between the server form, weekday codes W1 to W7 joined by '|',
 * and Chinese display labels. getRepeat builds a label from codes, getRepeatValue(String) maps a
 * label back to codes, and getRepeatValue(String[]) joins codes that are already split into an
 * array. weekdays and weekdaysIn are parallel arrays, so index i in one matches index i in the
 * other.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import android.text.TextUtils;

import com.tencent.mia.mutils.Log;

public class AlarmRepeateUtil {
    private final static String TAG = AlarmRepeateUtil.class.getSimpleName();

    private static String[] weekdays = {"一", "二", "三", "四", "五", "六", "日"};
    private static String[] weekdaysIn = {"W1", "W2", "W3", "W4", "W5", "W6", "W7"};
    private static final int WEEK_OF_DAYS = 7;

    private static final String EVERYDAY = "每天";
    private static final String ONLY_ONCE = "只响一次";
    private static final String WORKDAYS = "一、二、三、四、五";
    private static final String WORKDAY = "每工作日";
    private static final String WEEKENDDAYS = "六、日";
    private static final String WEEKENDDAY = "每周末";
    /**
     * "W1|W2|W3|W4|W5|W6|W7"
     * 转化成 “每天”
     */
    public static String getRepeat(String strRepeat) {
        Log.d(TAG, "repeat = " + strRepeat);
        // WEEK_OF_DAYS - 5 is 2, so any input shorter than one code such as "W1" is treated as not
        // repeating.
        if (TextUtils.isEmpty(strRepeat) || strRepeat.length() < WEEK_OF_DAYS - 5) {
            return ONLY_ONCE;
        }
        String[] weekArray = strRepeat.split("\\|");
        int nDay = 0;
        StringBuilder builder = new StringBuilder();

        for (String day : weekArray) {
            for (int i = 0; i < weekdaysIn.length; i++) {
                if (day.equals(weekdaysIn[i])) {
                    builder.append(weekdays[i]);
                    builder.append("、");
                    // nDay counts matched tokens, duplicates included, so any seven matched codes
                    // give the every-day label.
                    nDay++;
                }
            }
        }
        // Reached when no token matched a known code, and it returns a different label from
        // ONLY_ONCE.
        if (builder.length() < 1) {
            return "一次";
        }
        builder.deleteCharAt(builder.length() - 1);
        String repeat;
        if (nDay == WEEK_OF_DAYS) {
            repeat = EVERYDAY;
        } else {
            // Labels keep input order: "W6|W7" becomes the weekend label, but "W7|W6" gives "日、六"
            // and falls through to the per-week form, just as "W1|W3" becomes "每周一、三".
            if (builder.toString().equals(WORKDAYS)) {
                repeat = WORKDAY;
            } else if (builder.toString().equals(WEEKENDDAYS)) {
                repeat = WEEKENDDAY;
            } else {
                repeat = "每周" + builder.toString();
            }
        }
        return repeat;
    }

    /**
     * 转化成 "W1|W2|W3|W4|W5|W6|W7"
     */
    public static String getRepeatValue(String repeat) {
        if (TextUtils.isEmpty(repeat) || ONLY_ONCE.equals(repeat)) {
            return "";
        } else if (EVERYDAY.equals(repeat)) {
            return "W1|W2|W3|W4|W5|W6|W7";
        } else if (WEEKENDDAY.equals(repeat)) {
            return "W6|W7";
        } else if (WORKDAY.equals(repeat)) {
            return "W1|W2|W3|W4|W5";
        } else {
            // A single weekday character maps to its code. Any other unrecognised label, including
            // multi-day per-week labels, returns "W1".
            if (repeat.length() == 1) {
                for(int i = 0; i < weekdays.length; i++) {
                    if (repeat.equals(weekdays[i])) {
                        return weekdaysIn[i];
                    }
                }
                return "W1";
            } else {
                return "W1";
            }
        }
    }

    public static String getRepeatValue(String[] weekStr) {
        if (weekStr == null || weekStr.length == 0) {
            return "";
        }
        StringBuffer builder = new StringBuffer();
        for (String str:weekStr) {
            builder.append(str);
            builder.append("|");
        }
        String strValue = builder.toString();
        // Drops the trailing separator, so {"W1","W3"} becomes "W1|W3".
        return strValue.substring(0,strValue.length()-1);
    }
}
