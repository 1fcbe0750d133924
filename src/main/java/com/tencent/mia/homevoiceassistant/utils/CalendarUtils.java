/*
 * Computes reminder timestamps for a calendar item whose repeat field lists weekday codes
 * separated by '|', each mapped through weekMap to a Calendar.DAY_OF_WEEK value. getLateRemind
 * looks forward from the current clock, and getNewRemind and getNextAlarmTime look forward from a
 * given time; each returns the earliest occurrence no later than the stop date, or Long.MAX_VALUE.
 * getNewRemind first prefers a one-shot start time that is still ahead. getRecentRemind looks
 * backward for the latest occurrence at or before the given time that is not before the start
 * date. Each call builds its own formatters and calendars, so weekMap is the only state the
 * methods share.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.data.CalendarVO;
import com.tencent.mia.mutils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getSimpleName();

    /**
     * Weekday codes used in the repeat field: W1 is Monday through W6 Saturday, and Sunday is W7.
     */
    private final static String SUNDAY = "W7";
    private final static String MONDAY = "W1";
    private final static String TUESDAY = "W2";
    private final static String WEDNESDAY = "W3";
    private final static String THURSDAY = "W4";
    private final static String FRIDAY = "W5";
    private final static String SATURDAY = "W6";

    /**
     * Earliest upcoming occurrence measured from the current clock, or Long.MAX_VALUE when no code
     * is valid or every occurrence falls after the stop date.
     */
    @SuppressWarnings("WeakerAccess")
    public static long getLateRemind(CalendarVO calendarVO) {
        SimpleDateFormat sdf2Second = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2Day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        int now = 0;

        try{
            now = calendar.get(Calendar.DAY_OF_WEEK);
        }catch (Exception e){
            e.printStackTrace();
        }

        String[] repeatArr = calendarVO.repeat.split("\\|");
        long[] times = new long[repeatArr.length];
        // Slots left unfilled by skipped codes keep Long.MAX_VALUE, so after the ascending sort
        // they never beat a real time.
        Arrays.fill(times, Long.MAX_VALUE);
        int index = 0;

        long operateDate = 0;
        // With SimpleDateFormat's default lenient parsing, '24:00:00' rolls over to the midnight
        // that starts the next day, so occurrences anywhere on the stop date still count.
        if (!TextUtils.isEmpty(calendarVO.stopDate)) {
            try {
                operateDate = sdf2Second
                        .parse(String.format("%s %s", calendarVO.stopDate, "24:00:00")).getTime();
            } catch (ParseException ignore) {
            }
        }

        for (String repeat : repeatArr) {
            Calendar newCalendar = Calendar.getInstance();
            if (!weekMap.containsKey(repeat)) {
                Log.i(TAG, "Setting repeat reminder, invalid repeat value: " + repeat);
                continue;
            }
            // Days forward to the target weekday, always 0..6. Example: today Wednesday (4), code
            // W1 (Monday, 2): (2 + 7 - 4) % 7 = 5 days ahead; the same weekday gives 0, today.
            newCalendar.add(Calendar.DATE, (weekMap.get(repeat) + 7 - now) % 7);
            long timeMills = 0;
            // Joins the target day's yyyyMMdd with the item's time string; a failed parse leaves
            // timeMills at 0.
            try {
                timeMills = sdf2Second
                        .parse(String.format("%s %s", sdf2Day.format(newCalendar.getTime()),
                                calendarVO.time)).getTime();
            } catch (ParseException ignore) {}

            // Only a same-day occurrence (offset 0) can already be past; it moves one week on,
            // 604,800,000 ms, which fits in int arithmetic.
            if (timeMills < System.currentTimeMillis()) {
                timeMills += (7 * 24 * 60 * 60 * 1000);
            }

            // An occurrence after the stop boundary is replaced by Long.MAX_VALUE so it cannot be
            // chosen.
            if (operateDate > 0 && operateDate < timeMills) {
                Log.i(TAG, "addReminder 重复提醒结束日期已到，不再设置重复提醒!");
                times[index++] = Long.MAX_VALUE;
            } else {
                Log.i(TAG, "calc repeat alarm times " + sdf2Second.format(new Date(timeMills)));
                times[index++] = timeMills;
            }
        }

        // Ascending sort puts the earliest occurrence first.
        Arrays.sort(times);
        return times[0];
    }

    /**
     * A one-shot start time still ahead of fromTime wins outright, even over repeats; otherwise
     * the same weekday search as getLateRemind runs, anchored at fromTime instead of the clock.
     */
    @SuppressWarnings("WeakerAccess")
    public static long getNewRemind(CalendarVO calendarVO,long fromTime){
        if (calendarVO.parseStartTime > fromTime) {
            //即将到来的单次闹钟
            return calendarVO.parseStartTime;
        } else {
            // A past start time with no repeat has nothing further to fire, reported as
            // Long.MAX_VALUE.
            if(TextUtils.isEmpty(calendarVO.repeat)){
                return Long.MAX_VALUE;
            }

            SimpleDateFormat sdf2Second = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
            SimpleDateFormat sdf2Day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            // Anchors the weekday at fromTime, so the offsets below are relative to that day, not
            // today.
            calendar.setTimeInMillis(fromTime);

            int now = 0;
            try{
                now = calendar.get(Calendar.DAY_OF_WEEK);
            }catch (Exception e){
                e.printStackTrace();
            }
            String[] repeatArr = calendarVO.repeat.split("\\|");
            long[] times = new long[repeatArr.length];
            Arrays.fill(times, Long.MAX_VALUE);
            int index = 0;

            long operateDate = 0;
            if (!TextUtils.isEmpty(calendarVO.stopDate)) {
                try {
                    operateDate = sdf2Second
                            .parse(String.format("%s %s", calendarVO.stopDate, "24:00:00")).getTime();
                } catch (ParseException ignore) {
                }
            }

            for (String repeat : repeatArr) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTimeInMillis(fromTime);

                if (!weekMap.containsKey(repeat)) {
                    Log.i(TAG, "Setting repeat reminder, invalid repeat value: " + repeat);
                    continue;
                }
                newCalendar.add(Calendar.DATE, (weekMap.get(repeat) + 7 - now) % 7);

                long timeMills = 0;
                try {
                    timeMills = sdf2Second
                            .parse(String.format("%s %s", sdf2Day.format(newCalendar.getTime()),
                                    calendarVO.time)).getTime();
                } catch (ParseException ignore) {}

                // Uses <= so an occurrence exactly at fromTime is not returned again; it moves a
                // week on.
                if (timeMills <= fromTime) {
                    timeMills += (7 * 24 * 60 * 60 * 1000);
                }

                if (operateDate > 0 && operateDate < timeMills) {
                    Log.i(TAG, "addReminder 重复提醒结束日期已到，不再设置重复提醒!");
                    times[index++] = Long.MAX_VALUE;
                } else {
                    Log.i(TAG, "calc repeat alarm times " + sdf2Second.format(new Date(timeMills)));
                    times[index++] = timeMills;
                }
            }

            Arrays.sort(times);
            return times[0];
        }
    }

    /**
     * Most recent occurrence at or before fromTime. For a non-repeating item it returns
     * parseStartTime when that lies before fromTime, else -1.
     */
    public static long getRecentRemind(CalendarVO calendarVO,long fromTime){
        Log.d(TAG, "getRecentRemind = " + TimeUtils.getformatDate(calendarVO.parseStartTime) + " fromTime = " + TimeUtils.getformatDate(fromTime)
                + " calendarVO.repeat = " + calendarVO.repeat);
        if(TextUtils.isEmpty(calendarVO.repeat)){
            if(calendarVO.parseStartTime < fromTime){
                return calendarVO.parseStartTime;
            }else {
                return -1;
            }
        }

        Log.d(TAG,"=111=getLateRemind");
        SimpleDateFormat sdf2Second = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2Day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(fromTime);
        int now = 0;
        try{
            now = calendar.get(Calendar.DAY_OF_WEEK);
        }catch (Exception e){
            e.printStackTrace();
        }

        String[] repeatArr = calendarVO.repeat.split("\\|");
        long[] times = new long[repeatArr.length];
        // Not prefilled: skipped codes leave slots at 0, codes before the start date store -1, and
        // the largest slot is taken at the end.
        int index = 0;

        long startTime = 0;
        // The start boundary is the midnight that opens the start date, so occurrences on that
        // date qualify.
        if (!TextUtils.isEmpty(calendarVO.startDate)) {
            try {
                startTime = sdf2Second
                        .parse(String.format("%s %s", calendarVO.startDate, "00:00:00")).getTime();
            } catch (ParseException ignore) {
            }
        }
        long stopTime = 0;
        if (!TextUtils.isEmpty(calendarVO.stopDate)) {
            try {
                stopTime = sdf2Second
                        .parse(String.format("%s %s", calendarVO.stopDate, "24:00:00")).getTime();
            } catch (ParseException ignore) {
            }
        }

        for (String repeat : repeatArr) {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTimeInMillis(fromTime);

            if (!weekMap.containsKey(repeat)) {
                Log.i(TAG, "Setting repeat reminder, invalid repeat value: " + repeat);
                continue;
            }
            // Offset to the weekday, then stepped back to its previous occurrence. Example:
            // fromTime Wednesday (4), code W1 (2): offset 5, minus 7 gives -2, the Monday two days
            // earlier; offset 0 stays on that day.
            int daysOffset = (weekMap.get(repeat) + 7 - now) % 7;
            if (daysOffset == 0) {
                newCalendar.add(Calendar.DATE, daysOffset);
            } else {
                newCalendar.add(Calendar.DATE,daysOffset - 7);
            }

            long timeMills = 0;
            try {
                timeMills = sdf2Second
                        .parse(String.format("%s %s", sdf2Day.format(newCalendar.getTime()),
                                calendarVO.time)).getTime();
            } catch (ParseException ignore) {}

            // That day's occurrence at or after fromTime has not passed yet, so the one a week
            // earlier is used.
            if (timeMills >= fromTime) {
                timeMills -= (7 * 24 * 60 * 60 * 1000);
            }

            // Steps back whole weeks until the occurrence is no later than the stop boundary.
            while (stopTime > 0 && stopTime < timeMills){
                timeMills -= (7 * 24 * 60 * 60 * 1000);
            }

            // Stepping back may land before the start date; such a code has no occurrence in range
            // and is marked -1.
            if (startTime > 0 && startTime > timeMills) {
                Log.i(TAG, "addReminder 重复提醒结束日期已到，不再设置重复提醒!");
                times[index++] = -1;
            } else {
                Log.i(TAG, "calc repeat alarm times " + sdf2Second.format(new Date(timeMills)));
                times[index++] = timeMills;
            }
        }

        // After the ascending sort, the last slot is the latest past occurrence. A -1 there means
        // every slot was -1, so the item falls back to the same rule used for non-repeating items.
        Arrays.sort(times);
        long repeatLateRemindTime = times[times.length - 1];
        if(repeatLateRemindTime == -1){
            if(calendarVO.parseStartTime < fromTime){
                return calendarVO.parseStartTime;
            }else {
                return -1;
            }
        }else {
            return repeatLateRemindTime;
        }
    }

    /**
     * Same forward search as the repeat branch of getNewRemind, without the one-shot start time
     * check: earliest occurrence strictly after fromTime within the stop date, else
     * Long.MAX_VALUE. An empty repeat splits into one empty code, which is skipped, so it also
     * returns Long.MAX_VALUE.
     */
    @SuppressWarnings("unused")
    public static long getNextAlarmTime(CalendarVO calendarVO, long fromTime){
        SimpleDateFormat sdf2Second = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2Day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(fromTime);
        int now = 0;
        try{
            now = calendar.get(Calendar.DAY_OF_WEEK);
        }catch (Exception e){
            e.printStackTrace();
        }

        String[] repeatArr = calendarVO.repeat.split("\\|");
        long[] times = new long[repeatArr.length];
        Arrays.fill(times, Long.MAX_VALUE);
        int index = 0;

        long operateDate = 0;
        if (!TextUtils.isEmpty(calendarVO.stopDate)) {
            try {
                operateDate = sdf2Second
                        .parse(String.format("%s %s", calendarVO.stopDate, "24:00:00")).getTime();
            } catch (ParseException ignore) {
            }
        }

        for (String repeat : repeatArr) {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTimeInMillis(fromTime);

            if (!weekMap.containsKey(repeat)) {
                Log.i(TAG, "Setting repeat reminder, invalid repeat value: " + repeat);
                continue;
            }
            newCalendar.add(Calendar.DATE, (weekMap.get(repeat) + 7 - now) % 7);

            long timeMills = 0;
            try {
                timeMills = sdf2Second
                        .parse(String.format("%s %s", sdf2Day.format(newCalendar.getTime()),
                                calendarVO.time)).getTime();
            } catch (ParseException ignore) {}

            if (timeMills <= fromTime) {
                timeMills += (7 * 24 * 60 * 60 * 1000);
            }

            if (operateDate > 0 && operateDate < timeMills) {
                Log.i(TAG, "addReminder 重复提醒结束日期已到，不再设置重复提醒!");
                times[index++] = Long.MAX_VALUE;
            } else {
                Log.i(TAG, "calc repeat alarm times " + sdf2Second.format(new Date(timeMills)));
                times[index++] = timeMills;
            }
        }

        Arrays.sort(times);
        return times[0];
    }

    /**
     * Maps weekday codes to Calendar.DAY_OF_WEEK values, where SUNDAY is 1 and SATURDAY 7; any
     * other code is logged and skipped by every method. The puts run in the initializer block of
     * an anonymous HashMap subclass.
     */
    private static HashMap<String, Integer> weekMap = new HashMap<String, Integer>() {{
        put(CalendarUtils.SUNDAY, 1);
        put(CalendarUtils.MONDAY, 2);
        put(CalendarUtils.TUESDAY, 3);
        put(CalendarUtils.WEDNESDAY, 4);
        put(CalendarUtils.THURSDAY, 5);
        put(CalendarUtils.FRIDAY, 6);
        put(CalendarUtils.SATURDAY, 7);
    }};

}
