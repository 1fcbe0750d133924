/*
 * Static helpers that turn epoch milliseconds and date or time strings into Chinese display text
 * and back, using the device's default time zone through Calendar and SimpleDateFormat. Relative
 * labels such as 刚刚, N分钟前 or 昨天 are measured against System.currentTimeMillis at call time, so the
 * same input gives different text as the clock moves. String parsers expect fixed patterns
 * (yyyyMMdd, yyyy年MM月dd日, yyyy-MM-dd HH:mm:ss, H:mm). Most of them swallow parse errors and fall
 * back to 0, the input string, null or an empty string. dayBegin and dayEnd supply the inclusive
 * day bounds that isToday, isTheDay, isFirstDayInYear and getNewsDisplayTime compare against.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.text.TextUtils;

import com.tencent.mia.mutils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * There are no fields: each method builds its own Calendar or SimpleDateFormat, so no formatter
 * instance is shared between calls.
 */
public class TimeUtils {

    /**
     * 对话时间显示，按时段加前缀: 凌晨，早上，上午，中午，下午，晚上
     * 今天只显示时段和时间，昨天、明天加上“昨天”、“明天”，其他日期加上 MM月dd日
     *
     * @param pTime long日期
     * @return
     */
    public static String getDialogDateTime(long pTime) {
        // The Date is kept for formatting at the end, because the Calendar below is reused to hold
        // the current time.
        Date date = new Date(pTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pTime);
        //        凌晨 00:00 ~ 06:00
        //        早上 06:00 ~ 10:00
        //        上午 10:00 ~ 12:00
        //        中午 12:00 - 14:00
        //        下午 14:00 - 18:00
        //        晚上 18:00 ~ 次日00:00
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String prefixion = "";
        // The hour buckets are half-open, so 06:00 is already 早上 and 09:59 is still 早上; for
        // example hour 9 gives 早上.
        if (hour < 6) {
            prefixion = "凌晨";
        } else if (hour < 10) {
            prefixion = "早上";
        } else if (hour < 12) {
            prefixion = "上午";
        } else if (hour < 14) {
            prefixion = "中午";
        } else if (hour < 18) {
            prefixion = "下午";
        } else {
            prefixion = "晚上";
        }
        // Day-of-year and year are read out now, because setTimeInMillis on the next line
        // overwrites the calendar with the current instant.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());

        // Both fields must match, so the same day-of-year in another year is not treated as today.
        if (day == calendar.get(Calendar.DAY_OF_YEAR) && year == calendar.get(Calendar.YEAR)) {
            // The Chinese prefix characters are not pattern letters, so SimpleDateFormat copies
            // them literally; for example 09:30 today gives "早上09:30".
            SimpleDateFormat df = new SimpleDateFormat(prefixion + "HH:mm");
            return df.format(date);
        }


        // Calendar.add rolls across year boundaries, so on Jan 1 this becomes Dec 31 of the
        // previous year and the year check still matches; for example yesterday at 20:15 gives "昨天
        // 晚上20:15".
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        if (day == calendar.get(Calendar.DAY_OF_YEAR) && year == calendar.get(Calendar.YEAR)) {
            SimpleDateFormat df = new SimpleDateFormat("昨天" + " " + prefixion + "HH:mm");
            return df.format(date);
        }

        // Adding two days to yesterday lands on tomorrow.
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        if (day == calendar.get(Calendar.DAY_OF_YEAR) && year == calendar.get(Calendar.YEAR)) {
            SimpleDateFormat df = new SimpleDateFormat("明天" + " " + prefixion + "HH:mm");
            return df.format(date);
        }

        // Any other day keeps month and day, for example "05月19日 下午14:00".
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日" + " " + prefixion + "HH:mm");
        return df.format(date);
    }

    /**
     * 不足五分钟时，都显示：“刚刚”，
     * 不足1小时时，都显示：“xx分钟前”,
     * 不足24小时时，都显示：“xx小时前”,
     * 大于1天小于2天时，都显示：“昨天 HH:mm”,
     * 大于2天小于7天时，都显示：“x天前”,
     * 大于7天时，显示：“MM月dd日”
     *
     * @param pTime
     * @return
     */

    public static String getNewsDataTime(long pTime) {
        String s;
        String pattern;
        SimpleDateFormat df;
        Date date;
        int min;
        int h;
        int d;
        long currentTime = System.currentTimeMillis();
        // The thresholds are 300000 ms = 5 min, 3600000 = 1 h, 86400000 = 24 h, 172800000 = 48 h
        // and 604800000 = 7 days. A future pTime gives a negative difference and also yields 刚刚.
        if (currentTime - pTime < 300000) {
            s = "刚刚";
        } else if (currentTime - pTime < 3600000) {
            // Integer division truncates, so 59 min 59 s gives "59分钟前".
            min = (int) ((currentTime - pTime) / 60000);
            s = min + "分钟前";
        } else if (currentTime - pTime < 86400000) {
            // For example, 90 minutes ago gives "1小时前".
            h = (int) ((currentTime - pTime) / 3600000);
            s = h + "小时前";
        } else if (currentTime - pTime < 172800000) {
            date = new Date(pTime);
            pattern = "昨天 HH:mm";
            df = new SimpleDateFormat(pattern);
            s = df.format(date);
        } else if (currentTime - pTime < 604800000) {
            // For example, 3.5 days ago gives "3天前".
            d = (int) ((currentTime - pTime) / 86400000);
            s = d + "天前";
        } else {
            date = new Date(pTime);
            pattern = "MM月dd日";
            df = new SimpleDateFormat(pattern);
            s = df.format(date);
        }
        return s;
    }

    /**
     * The day of week comes from the yyyyMMdd string overload, so it uses the 星期 form, for example
     * "2014年05月22日(星期四)".
     */
    public static String getCalendarTimeWithWeek(long pTime) {
        //yyyy年MM月dd日
        String endDateStr = getFormatYMDateTime(pTime);
        //获取星期
        String endDateWeek = TimeUtils.getWeekWithTime(TimeUtils.getSimpleFormatDate(pTime));
        //组装日历上的日期
        return endDateStr + "(" + endDateWeek + ")";
    }

    /**
     * The long overload gives the shorter 周 form, for example "2014年05月22日(周四)".
     */
    public static String getCalendarTimeWithWeekDay(long pTime) {
        //yyyy年MM月dd日
        String endDateStr = getFormatYMDateTime(pTime);
        //获取周几
        String endDateWeek = TimeUtils.getWeekWithTime(pTime);
        //组装日历上的日期
        return endDateStr + "(" + endDateWeek + ")";
    }

    public static String getFormatDateTime(long pTime) {
        Date date = new Date(pTime);
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        return df.format(date);
    }

    public static String getFormatMDateTime(long pTime) {
        Date date = new Date(pTime);
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        return df.format(date);
    }

    public static String getFormatYMDateTime(long pTime) {
        Date date = new Date(pTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        return df.format(date);
    }

    public static int getYearByTime(long pTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pTime);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 参数pDate 20140209   pTime 18:31:02 两个参数拼在一起才是正确的日期格式
     * 将日程的日期和时间转换成systemtime 时间格式
     */
    public static long getTime(String pDate, String pTime) {
        // The pattern expects pDate like 20140209 and pTime like 18:31:02, joined by one space.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String time = pDate + " " + pTime;
        if (TextUtils.isEmpty(pDate)) {
            return 0;
        }
        // A blank pTime returns 0. A null pTime passes this check, builds "yyyyMMdd null", fails
        // to parse and also ends at 0.
        if (pTime != null && pTime.trim().isEmpty()) {
            return 0;
        }
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and date stays null, so the method
            // returns 0 below.
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return 0;

    }

    /**
     * 获取当前时间的毫秒数，精确到天(去除小时、分钟、秒的时间)
     *
     * @return
     */
    public static long getCurrentDayTime() {
        // Formatting now as a date-only string and parsing it back drops hours, minutes and
        // seconds, giving local midnight of today in milliseconds; a parse failure gives 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        String currentDay = getFormatYMDateTime(System.currentTimeMillis());
        Date date = null;
        try {
            date = df.parse(currentDay);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 20140522 的格式转换成中文格式
     *
     * @return
     */
    final public static String getFormatDate(String pDateString) {
        // For example, "20140522" becomes "2014年05月22日"; input that does not parse is returned
        // unchanged.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = df.parse(pDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            df = new SimpleDateFormat("yyyy年MM月dd日");
            return df.format(date);
        }
        return pDateString;
    }

    final public static String getSimpleFormatDate(long pDate) {
        //转换成 20140522 的格式
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(pDate);
        String time = df.format(date);
        return time;
    }


    /**
     * 把中文的格式转换20140522 的格式
     *
     * @return
     */
    final public static String getFormat2Date(String date) {
        //yyyy年MM月dd日 转换成 20140522格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        // This is the inverse of getFormatDate: "2014年05月22日" becomes "20140522", and unparseable
        // input comes back as is.
        Date myDate = null;
        try {
            myDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (myDate != null) {
            df = new SimpleDateFormat("yyyyMMdd");
            return df.format(myDate);
        }
        return date;

    }

    /**
     * 将秒数换算成时间字符串，不足1小时，格式->分:秒 ，满1小时，格式->小时:分:秒
     *
     * @param pSecond
     * @return
     */
    public static String getFormatHourString(int pSecond) {
        //分钟
        int min = (pSecond % (60 * 60));
        //小时
        int h = 0;
        int d = 0;
        int s = 0;
        // The variable min above holds the seconds past the whole hours, not minutes. For example,
        // 3725 gives h 1 and min 125, then d 2 and s 5, producing "01:02:05".
        if (pSecond >= 60 * 60) {
            //超过了1个小时。
            h = (pSecond / (60 * 60));
            if (min != 0) {
                //分钟
                if (min >= 60) {
                    d = (min / (60));
                    if (min % 60 != 0) {
                        //秒
                        s = (min % (60));
                    }
                } else {
                    //秒
                    s = min;
                }
            }
        } else {
            //计算不够1个小时的情况 例如 16分钟
            d = (pSecond / (60));
            // Under an hour, d is minutes and s is the leftover seconds; for example, 125 gives
            // "02:05".
            if (pSecond % (60) != 0) {
                //秒
                s = (pSecond % (60));
            }
        }

        // The hour field appears only when h > 0, so 3600 gives "01:00:00" while 59 gives "00:59".
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, d, s);
        } else {
            return String.format("%02d:%02d", d, s);
        }

    }

    /**
     * This uses the same split as getFormatHourString but always prints three fields, so 125 gives
     * "00:02:05".
     */
    public static String changeSecond2Time(int pSecond) {
        //分钟
        int min = (pSecond % (60 * 60));
        //小时
        int h = 0;
        int d = 0;
        int s = 0;
        if (pSecond >= 60 * 60) {
            //超过了1个小时。
            h = (pSecond / (60 * 60));
            if (min != 0) {
                //分钟
                if (min >= 60) {
                    d = (min / (60));
                    if (min % 60 != 0) {
                        //秒
                        s = (min % (60));
                    }
                } else {
                    //秒
                    s = min;
                }
            }
        } else {
            //计算不够1个小时的情况 例如 16分钟
            d = (pSecond / (60));
            if (pSecond % (60) != 0) {
                //秒
                s = (pSecond % (60));
            }
        }

        return String.format("%02d:%02d:%02d", h, d, s);
    }


    /**
     * 将格式化间隔时间的字符串转化成整型秒，从而比较大小
     *
     * @param pIntervalTime :格式化时间间隔字符串，例如：00:50:50 等，表示间隔的时间
     * @return long；
     */
    public static long getFormatIntervalTimeToSeconds(String pIntervalTime) {
        // The sum is in seconds: each field is weighted by 60 to the power of the number of fields
        // after it. For example, "00:50:50" gives 0*3600 + 50*60 + 50 = 3050, and "5:30" gives
        // 330.
        long miliseconds = 0;
        String[] ret = pIntervalTime.split(":");
        if ((ret != null) && (ret.length > 0)) {
            for (int i = 0; i < ret.length; i++) {
                try {
                    // Math.pow returns a double, so each step is computed in double and narrowed
                    // back into the long by +=. A non-numeric field is logged and contributes 0.
                    miliseconds += Integer.parseInt(ret[i]) * Math.pow(60, ret.length - i - 1);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return miliseconds;
    }

    /**
     * 格式化时间间隔并加上单位
     *
     * @param pIntervalTime :格式化时间间隔字符串，例如：00:50:50 等，表示间隔的时间
     * @return 返回String类型: "15分钟","xx小时xx分钟xx秒钟","";
     * 不是 123:59:50 格式的话返回 null
     */
    public static String getFormatIntervalTime(String pIntervalTime) {
        // The result stays null for a field count other than three or for any non-numeric field.
        // Zero fields are left out, so "01:05:00" gives "1小时5分钟" and "00:00:00" gives "".
        String intervalString = null;
        String[] ret = pIntervalTime.split(":");
        if ((ret == null) || (ret.length <= 0)) {
            //参数不合法，不进行拼接
            return intervalString;
        }
        if (ret.length != 3) {
            //不是 123:59:50 这种形式，不进行拼接
            return intervalString;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // If a later field fails to parse, intervalString is never assigned, so the method
            // returns null even though sb already holds earlier parts.
            int h = Integer.parseInt(ret[0]);
            if (h > 0) {
                sb.append(h);
                sb.append("小时");
            }
            int m = Integer.parseInt(ret[1]);
            if (m > 0) {
                sb.append(m);
                sb.append("分钟");
            }
            int s = Integer.parseInt(ret[2]);
            if (s > 0) {
                sb.append(s);
                sb.append("秒钟");
            }
            intervalString = sb.toString();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return intervalString;
    }

    /**
     * 截取时间，返回的String列表
     * timeTemp.add("上午");
     * timeTemp.add("09:00");
     */
    public static ArrayList<String> getPeriodTime(String pTime) {
        ArrayList<String> ret = new ArrayList<String>();
        ArrayList<String> timeTemp = ret;
        timeTemp.clear();
        String time = pTime;
        //默认时 分
        int hourOfDay = 0;
        String strMinute = "00";
        String[] timeArray = time.split(":");
        // Without a colon the defaults give ["上午", "00:00"]. A non-numeric hour is logged and left
        // at 0, while timeArray[1] is still used as the minutes.
        if ((timeArray != null) && (timeArray.length > 1)) {//此项样式:17:30
            try {
                hourOfDay = Integer.parseInt(timeArray[0]);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            strMinute = timeArray[1];
        }

        int hourNew = hourOfDay;//当前的hour的值
        String strPeriod = "";//时间的上午、下午
        // This converts to 12-hour form: "17:30" gives ["下午", "05:30"], "12:05" gives ["下午",
        // "12:05"], and "00:15" gives ["上午", "00:15"].
        if (hourNew < 12) { //小于12点为上午
            strPeriod = "上午";
        } else { //12点以后
            strPeriod = "下午";
            hourNew = hourOfDay - 12;
            if (hourNew == 0) {
                hourNew = 12;
            }
        }
        timeTemp.add(strPeriod);
        // The hour is zero-padded but the minute text is copied as given, so "9:5" gives "09:5".
        timeTemp.add(String.format("%02d:%s", hourNew, strMinute));
        return timeTemp;
    }

    /**
     * 根据时间，返回当前具体的周 周日 周一等
     *
     * @param pTime
     * @return
     */
    public static String getWeekWithTime(long pTime) {
        String Week = "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(pTime);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); all seven values are covered, so Week
        // is filled for any valid Calendar.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                Week = "周日";
                break;
            case Calendar.MONDAY:
                Week = "周一";
                break;
            case Calendar.TUESDAY:
                Week = "周二";
                break;
            case Calendar.WEDNESDAY:
                Week = "周三";
                break;
            case Calendar.THURSDAY:
                Week = "周四";
                break;
            case Calendar.FRIDAY:
                Week = "周五";
                break;
            case Calendar.SATURDAY:
                Week = "周六";
                break;
        }
        return Week;
    }

    /**
     * 根据 yyyyMMdd 格式的日期，返回具体的星期 星期日 星期一等
     *
     * @param pTime
     * @return
     */
    public static String getWeekWithTime(String pTime) {
        String Week = "";
        String time = pTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time from getInstance, so the result is
            // today's weekday rather than an empty string.
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The literals 1 to 7 are Calendar.SUNDAY through Calendar.SATURDAY.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "星期六";
        }
        return Week;
    }

    /**
     * 时间格式化为可视的显示格式，今天显示“今天”，今年的以*月*日显示，否则以*年*月*日显示，后面加上AM/PM格式的时间
     *
     * @param pMillis
     * @return
     */
    public static String getDisplayTime(long pMillis) {
        String strTime = "";
        Calendar mCalendar = Calendar.getInstance();
        // The current year is read first, because the same Calendar is then reset to pMillis.
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        int mYear = mCalendar.get(Calendar.YEAR);

        mCalendar.setTimeInMillis(pMillis);
        Date date = new Date(pMillis);
        if (mCalendar.get(Calendar.YEAR) == mYear) {
            // isToday is only consulted within the current year; other days this year get MM月dd日
            // and other years get yyyy年MM月dd日.
            if (isToday(date)) {
                strTime += "今天";
            } else {
                strTime += TimeUtils.getFormatMDateTime(pMillis);
            }
        } else {
            strTime += TimeUtils.getFormatYMDateTime(pMillis);
        }
        // Calendar.HOUR runs from 0 to 11, and 0 is shown as 12. For example, 00:30 today gives
        // "今天 上午 12:30" and 15:05 gives "今天 下午 03:05".
        int mHour = mCalendar.get(Calendar.HOUR);
        mHour = (mHour == 0 ? 12 : mHour);
        int mMinutes = mCalendar.get(Calendar.MINUTE);
        // AM_PM value 0 is Calendar.AM.
        if (mCalendar.get(Calendar.AM_PM) == 0) {
            strTime += " 上午 ";
        } else {
            strTime += " 下午 ";
        }
        strTime += String.format("%02d:%02d", mHour, mMinutes);
        return strTime;
    }

    /**
     * 返回日期的AM/PM格式
     *
     * @param pMillis
     * @return
     */
    public static String getAMPM(long pMillis) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(pMillis);
        int am_pm = mCalendar.get(Calendar.AM_PM);
        if (am_pm == 0) {
            return "上午";
        }
        return "下午";
    }


    /**
     * 返回日期格式，今年的日期以*月*日的格式显示，否则以*年*月*日的格式显示
     *
     * @param pMillis
     * @return
     */
    public static String getDisplayDateTime(long pMillis) {
        // A value of 0 is treated as no date and yields an empty string.
        if (pMillis == 0) {
            return "";
        }
        String strTime = "";
        int mYear;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        mYear = mCalendar.get(Calendar.YEAR);

        mCalendar.setTimeInMillis(pMillis);
        // For example, a date in the current year gives "05月22日", and one in another year gives
        // "2014年05月22日".
        if (mCalendar.get(Calendar.YEAR) == mYear) {
            strTime = TimeUtils.getFormatMDateTime(pMillis);
        } else {
            strTime = TimeUtils.getFormatYMDateTime(pMillis);
        }

        return strTime;
    }


    private static Date now() {
        return new Date();
    }

    /**
     * 是否为当天日期
     *
     * @param date
     * @return
     */
    public static boolean isToday(final Date date) {
        return isTheDay(date, now());
    }

    /**
     * 判断date是否在day这一天内
     *
     * @param date
     * @param day
     * @return
     */
    public static boolean isTheDay(final Date date, final Date day) {
        // Both bounds are inclusive and dayEnd is 23:59:59.999, so every millisecond of the local
        // day counts.
        return date.getTime() >= dayBegin(day).getTime() &&
            date.getTime() <= dayEnd(day).getTime();
    }

    /**
     * 检查指定的时间戳是否在一年的第一天
     */
    public static boolean isFirstDayInYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The calendar is rewound to Jan 1 00:00:00.000 of time's own year, so the check passes
        // only if time falls inside that first day.
        calendar.set( Calendar.MONTH, Calendar.JANUARY );
        calendar.set( Calendar.DAY_OF_MONTH, 1 );
        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.MINUTE, 0 );
        calendar.set( Calendar.SECOND, 0 );
        calendar.set( Calendar.MILLISECOND, 0 );

        return (time >= calendar.getTimeInMillis() &&
            time <= dayEnd(calendar.getTime()).getTime());
    }

    /**
     * 返回某天日期的开始时间
     *
     * @param date
     * @return
     */
    public static Date dayBegin(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Only the time-of-day fields are cleared, so the date is kept in the default time zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();

    }


    /**
     * 返回某天日期的结束时间
     *
     * @param date
     * @return
     */
    public static Date dayEnd(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * 去掉时间的秒
     * 15:54:16 这样的格式，需要显示15:54
     *
     * @param pTime
     * @return
     */
    public static String deleteSeconds(String pTime) {
        // The last three characters are dropped whatever they are, so "15:54:16" gives "15:54" but
        // "15:54" gives "15".
        if (pTime != null && pTime.length() >= 3) {
            return pTime.substring(0, pTime.length() - 3);
        }
        return pTime;
    }

    /**
     * 如果指定串包含日期部分，则转换成 HH:mm 格式
     */
    public static String getFormatDateTime(String pTime){
        String ret = pTime;
        //首先查看是否存在日期部分，如果存在，则只取时分
        String regex = "(\\d{4}-\\d{2}-\\d{2}\\s)";

        // The regex looks for yyyy-MM-dd followed by whitespace anywhere in the string. The whole
        // string must then parse as yyyy-MM-dd HH:mm:ss, so "2015-03-31 19:19:11" gives "19:19",
        // while input without a date, or that fails to parse, is returned unchanged.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pTime);
        if (matcher.find()) {
            try {
                ret = getformat(pTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * This throws ParseException to its caller, which logs the error and keeps the original
     * string.
     */
    private static String getformat(String pTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date myDate =sdf.parse(pTime);
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(myDate);
    }

    /**
     * 获取12小时制的 hh:mm 格式
     *
     * @param pTime
     * @return
     * @throws ParseException
     */
    public static String getformat12Hour(String pTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date myDate =sdf.parse(pTime);
        // The hh pattern uses hours 1 to 12 with no period marker, so 19:19 gives "07:19" and
        // 00:05 gives "12:05".
        sdf = new SimpleDateFormat("hh:mm");
        return sdf.format(myDate);
    }

    /**
     *  将时间转换成 yyyy-MM-dd HH:mm:ss 格式
     *
     */
    public static String getformatDate(long pmills){
        Date myDate =new Date(pmills);
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(myDate);
    }


    /**
     *  将时间转换成 yyyyMMdd HH:mm:ss 格式，跟服务器交互时的时间格式
     *
     */
    public static String getServerformatDate(long pmills){
        Date myDate =new Date(pmills);
        // For example, "20150331 19:19:11", the same layout that getTime parses back from separate
        // date and time parts.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        return sdf.format(myDate);
    }

    /**
     * 获取几点，是24小时的
     * @param pTime
     * @return
     */
    public static int getHourOfDay(long pTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取分钟
     * @param pTime
     * @return
     */
    public static int getMinute(long pTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pTime);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 新闻时间显示
     * 转换规则：
     * 五分钟内 刚刚
     * 一小时内 XX分钟前
     * 一天内 XX小时前
     * 昨天 “昨天 hh:mm”，前面加上凌晨，早上，上午，中午，下午，晚上
     * 一周内 XX天前
     * 大于一周 yyyy年MM月dd日
     *
     * @param pTime 格式2015-03-31 19:19:11
     * @return
     */
    public static String getNewsDisplayTime(String pTime) {
        // Any exception, including a parse failure or a null pTime, lands in the empty catch, and
        // the raw input is returned at the end.
        try {
            Log.d("getNewsDisplayTime", "yymmdd = " + pTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date myDate = sdf.parse(pTime);
            long myTime = myDate.getTime();

            long pastTime = System.currentTimeMillis();
            long oneHour = 60 * 60 * 1000L;
            long oneDay = 24 * oneHour;

            //今天0点到现在的时长
            long nowPast = pastTime - dayBegin(now()).getTime();

            //发布时间与现在的差值
            long interval = pastTime - myTime;

            // A future publish time gives a negative interval and also returns 刚刚.
            if (interval < (5 * 60 * 1000L)) {
                //刚刚
                return "刚刚";
            }
            if (interval < oneHour) {
                //xx 分钟前
                int min = (int) (interval / (60 * 1000L));
                return min + "分钟前";
            }
            if (interval < oneDay) {
                //xx 小时前
                int interHour = (int) (interval / oneHour);
                return interHour + "小时前";
            }
            // interval is the time since publication, and nowPast + oneDay is the time since
            // yesterday 00:00, so this branch is taken exactly when the item was published before
            // yesterday began. For example, at 09:00 the threshold is 33 h: 3 days ago gives
            // "3天前", and 7 or more days ago gives the full date.
            if (interval >= nowPast + oneDay) {
                //早于昨天
                if (interval < 7 * oneDay) {
                    //xx 天前
                    int interDay = (int) (interval / oneDay);
                    return interDay + "天前";
                }
                //直接显示日期
                SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy年MM月dd日");
                return dateSdf.format(myDate);
            }

            //昨天
            //        凌晨 00:00 ~ 06:00
            //        早上 06:00 ~ 10:00
            //        上午 10:00 ~ 12:00
            //        中午 12:00 - 13:00
            //        下午 13:00 - 18:00
            //        晚上 18:00 ~ 次日00:00
            long lastDayBegin = dayBegin(now()).getTime() - oneDay;
            //发布时间与昨天0点的差值
            long dayTime = myTime - lastDayBegin;
            // dayTime is the publish time's offset from yesterday's midnight. For example, at
            // 09:00, a publish time of yesterday 08:00 has an interval of 25 h, which passes the
            // 24 h check and stays under 33 h; its dayTime of 8 h gives "昨天 早上08:00". Here 13:00
            // already falls into 下午.
            if (dayTime < (6 * oneHour)) {
                return "昨天 凌晨" + getformat12Hour(pTime);
            }
            if (dayTime < (10 * oneHour)) {
                return "昨天 早上" + getformat12Hour(pTime);
            }
            if (dayTime < (12 * oneHour)) {
                return "昨天 上午" + getformat12Hour(pTime);
            }
            if (dayTime < (13 * oneHour)) {
                return "昨天 中午" + getformat12Hour(pTime);
            }
            if (dayTime < (18 * oneHour)) {
                return "昨天 下午" + getformat12Hour(pTime);
            }
            // For example, yesterday at 19:19 gives "昨天 晚上07:19", because getformat12Hour uses hh.
            // If interval is 2 days or more, control falls through and the raw string is returned.
            if (interval < 2 * oneDay) {
                return "昨天 晚上" + getformat12Hour(pTime);
            }
        } catch (Exception ex) {

        }
        return pTime;
    }

    public static long getLongformat(String yymmdd) {
        // The string is parsed as local time; failure or null input gives 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date myDate = sdf.parse(yymmdd);
            return myDate.getTime();
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * 获取long的年
     * @param yy
     * @return
     */
    public static long getLongformatY(String yy) {
        try {
            // For example, "2015" gives the milliseconds of Jan 1 2015 00:00 local time; failure
            // gives 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            Date myDate = sdf.parse(yy);
            return myDate.getTime();
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * 时间转短时间文字
     * @param timeStr
     * @return
     */
    public static String getTimeTxt(String timeStr){
        try{
            // The string needs at least two colon-separated numeric parts; for example, "17:30"
            // gives "下午 05:30". Fewer parts or non-numbers are logged and return "".
            String[] arr = timeStr.split(":");
            return getTimeTxt(Integer.parseInt(arr[0]),Integer.parseInt(arr[1]));
        }catch (Exception ex){
            Log.e("TimeUtils",ex.getMessage());
        }
        return "";
    }

    public static String getTimeTxt(int hour,int minutes){
        try{
            String txt1;
            // 12 keeps its value under 下午, 13 to 23 are reduced by 12, and 0 stays "上午 00:mm".
            if(hour < 12){
                txt1 = "上午 ";
            }else if(hour < 13){
                txt1 = "下午 ";
            }else{
                txt1 = "下午 ";
                hour = hour - 12;
            }
            String txt2 = String.format("%02d:%02d", hour, minutes);
            return txt1+txt2;
        }catch (Exception ex){
            Log.e("TimeUtils",ex.getMessage());
        }
        return "";
    }

    /**
     * 获取日期显示
     * @return
     */
    public static String getDate(String dateStr){
        if(TextUtils.isEmpty(dateStr)) return "";

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Today is compared as a yyyyMMdd string in local time.
        if(dateStr.equals(df.format(new Date()))){
            return "今天";
        }else{
            // The input must have at least eight characters. Leading zeros are dropped, so
            // "20140522" gives "5月22日" and "20141105" gives "11月5日".
            String month = dateStr.substring(4,6);
            String day = dateStr.substring(6,8);

            if(month.startsWith("0")){
                month = dateStr.substring(5,6);
            }
            if(day.startsWith("0")){
                day = dateStr.substring(7,8);
            }
            return month+"月"+day+"日";
        }
    }
}
