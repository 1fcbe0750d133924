/*
 * Static helpers for the alarm clock UI: API-level checks, a boot-relative clock, Handler
 * scheduling for midnight and quarter-hour refreshes, spanned time-format skeletons, typeface
 * lookups and a default time for new alarms. The quarter-hour scheduler gets its target from
 * getAlarmOnQuarterHour. Each set…Updater clears earlier posts of the same runnable before posting
 * a new delayed one, and its cancel method removes them. The format methods return pattern
 * skeletons whose letters carry size, colour and typeface spans. The two default-time methods each
 * read the clock and together give a rounded time.
 */
package com.tencent.mia.homevoiceassistant.ui.alarmClock.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.tencent.mia.mutils.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class Utils {
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_LANGUAGE_CODE = "hl";
    private static final String TAG = "MUtils";

    /* Shared fields */
    public static final String RINGING_TIMER_ID = "_ringing_timer_id";
    public static final String TIMER_RINGING_FLAG = "_timer_ringing_flag";
    public static final String CLOCK_TYPE_ANALOG = "analog";
    public static final String CLOCK_TYPE_DIGITAL = "digital";
    /**
     * Projection of the audio row id and title columns for MediaStore audio queries.
     */
    public static final String[] MEDIA_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE};
    private static String sCachedVersionCode = null;

    @Deprecated
    public static final String APP_NORMAL_EXIT_FLAG = "_app_normal_exit_flag";

    public static boolean isKitKatOrLater() {
        // Above JELLY_BEAN_MR2 means API 19 or higher.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isLollipopOrLater() {
        // True for any API level above KITKAT (19), so API 20 also counts.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    // Gets the current time in millis based on the elapsed real-time.
    public static long getTimeNow() {
        // Time since boot, counting deep sleep; wall-clock changes do not affect it, and its
        // values cannot be mixed with System.currentTimeMillis.
        return SystemClock.elapsedRealtime();
    }

    /**
     * @return quarter hour alarm
     */
    public static long getAlarmOnQuarterHour() {
        // quarter hour alarm
        Calendar c = Calendar.getInstance();
        long alarm;

        // Targets one second past the next quarter, e.g. 10:07:42 gives 7 % 15 = 7, add 8, so
        // 10:15:01; at 10:15:xx the remainder is 0, so it moves a full 15 minutes to 10:30:01.
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MILLISECOND, 0);

        int minute = c.get(Calendar.MINUTE);
        int quarterModResult = minute % 15;
        int addedMinutes = 15 - quarterModResult;

        c.add(Calendar.MINUTE, addedMinutes);

        alarm = c.getTimeInMillis();

        // make sure it's not longer than 15 minutes and one second to next quarter hour
        long current = System.currentTimeMillis();
        long diff = alarm - current;
        // 901000 ms is 15 minutes plus 1 second, the largest gap the steps above yield (from
        // 10:15:00.000 to 10:30:01.000); a result in the past or beyond that gap is replaced by
        // exactly that gap from now.
        if (diff <= 0 || diff > 901000L) {
            alarm = current + 901000L;
        }
        return alarm;
    }

    /**
     * Configures and starts the alarm that will update the date when it
     * changes.
     *
     * @param handler    handles the events on the UI thread.
     * @param target     receives the message at the desired time.
     */
    public static void setMidnightUpdater(Handler handler, Runnable target) {

        String timezone = TimeZone.getDefault().getID();
        /*
         * 0 0 * / * / * ?
         */
        if (timezone == null || handler == null || target == null) {
            return;
        }
        // Delay until just after the next midnight.
        long now = System.currentTimeMillis();
        Time time = new Time(timezone);
        time.set(now);
        // Seconds left until midnight plus one, ignoring the current millisecond; e.g. 23:59:30
        // gives 86400 - 82800 - 3540 - 30 + 1 = 31 s, so the runnable runs just after 00:00:00.
        long runInMillis = (24 * 3600L - time.hour * 3600L - time.minute * 60 - time.second + 1) * 1000L;
        // Removing first leaves at most one pending post of this runnable; postDelayed fires once,
        // so each call schedules a single run.
        handler.removeCallbacks(target);
        handler.postDelayed(target, runInMillis);
    }

    public static void cancelMidnightUpdater(Handler handler, Runnable target) {
        if (handler != null && target != null) {
            handler.removeCallbacks(target);
        }
    }

    public static void setQuarterHourUpdater(Handler handler, Runnable target) {

        String timezone = TimeZone.getDefault().getID();
        /*
         * 0 0/15 * * * ?
         */
        if (timezone == null || handler == null || target == null) {
            return;
        }
        // Delay to the next quarter hour plus one second, floored at 1 s so the post is never
        // immediate or negative.
        long runInMillis = getAlarmOnQuarterHour() - System.currentTimeMillis();
        if (runInMillis < 1000L) {
            runInMillis = 1000L;
        }
        handler.removeCallbacks(target);
        handler.postDelayed(target, runInMillis);
    }

    public static void cancelQuarterHourUpdater(Handler handler, Runnable target) {
        if (handler != null && target != null) {
            handler.removeCallbacks(target);
        }
    }


    public static CharSequence get12ModeFormat(int amPmFontSize) {
        int pos = 0;
        String skeleton = "hh:mm a";

        // Remove the am/pm
        if (amPmFontSize <= 0) {
            // With no AM/PM size the 'a' is dropped and the trimmed "hh:mm" is returned as a plain
            // String without spans.
            skeleton = skeleton.replaceAll("a", "").trim();
        }

        pos = skeleton.indexOf('a');
        if (pos == -1) return skeleton;

        Spannable spannable = new SpannableString(skeleton);
        // Spans mark pattern letters of the skeleton, not formatted digits; here the 'a' at index
        // 6 gets the given pixel size and sans-serif.
        spannable.setSpan(new AbsoluteSizeSpan(amPmFontSize), pos, pos + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new TypefaceSpan("sans-serif"), pos, pos + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // set hour and minute span;
        int indexHour = skeleton.indexOf('h');
        int indexMinute = skeleton.indexOf('m');
        // The range 0 to indexMinute + 2 = 5 covers "hh:mm", giving the hour, colon and minute
        // letters the thin face.
        spannable.setSpan(new TypefaceSpan("sans-serif-thin"), indexHour, indexMinute + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static CharSequence get12ModeFormatWithSpecialAmPm(int amPmFontSize) {
        int pos = 0;
        String skeleton = "hh:mm a";

        // Remove the am/pm
        if (amPmFontSize <= 0) {
            skeleton = skeleton.replaceAll("a", "").trim();
        }

        pos = skeleton.indexOf('a');
        if (pos == -1) return skeleton;

        Spannable spannable = new SpannableString(skeleton);
        spannable.setSpan(new AbsoluteSizeSpan(amPmFontSize), pos, pos + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // #99FFFFFF is ARGB white with 0x99 alpha, which dims the marker; unlike get12ModeFormat,
        // the hour and minute letters get no spans.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), pos, pos + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new TypefaceSpan("sans-serif"), pos, pos + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Styles the lone marker pattern over its whole length; fontsize is used as given, with no
     * check for zero or negative values.
     */
    public static CharSequence get12ModeAmpmFormat(int fontsize) {
        String format = "a";
        Spannable spannable = new SpannableString(format);
        spannable.setSpan(new AbsoluteSizeSpan(fontsize)
                , 0, format.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF"))
                , 0, format.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new TypefaceSpan("sans-serif"), 0, format.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static CharSequence get12ModeFormatWithoutAmPm() {
        String skeleton = "hhmm";
        Spannable spannable = new SpannableString(skeleton);

        // set hour style
        int indexHour = skeleton.indexOf('h');
        // Hour letters at indices 0 to 1 become bold sans-serif and minute letters at 2 to 3 thin;
        // "hhmm" has no separator between them.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), indexHour, indexHour + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new TypefaceSpan("sans-serif"), indexHour, indexHour + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // set minute span;
        int indexMinute = skeleton.indexOf('m');
        spannable.setSpan(new TypefaceSpan("sans-serif-thin"), indexMinute, indexMinute + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Same styling as get12ModeFormatWithoutAmPm, applied to the 24-hour "HH" letters.
     */
    public static CharSequence get24ModeFormat2() {
        Spannable spannable = null;
        String skeleton = "HHmm";
        spannable = new SpannableString(skeleton);

        // 24 hourFormat
        int indexHour = skeleton.indexOf('H');
        // set hour span
        spannable.setSpan(new StyleSpan(Typeface.BOLD), indexHour, indexHour + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new TypefaceSpan("sans-serif"), indexHour, indexHour + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // set minute span;
        int indexMinute = skeleton.indexOf('m');
        spannable.setSpan(new TypefaceSpan("sans-serif-thin"), indexMinute, indexMinute + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static Typeface getBoldTypeFace() {
        Typeface typeface = null;
        // If creating the family throws, the message is logged and the default sans-serif face is
        // returned instead; the thin and regular getters follow the same pattern.
        try {
            typeface = Typeface.create("sans-serif", Typeface.BOLD);
        } catch (Exception e) {
            Log.w("Utlis", e.getMessage());
            typeface = Typeface.SANS_SERIF;
        }
        return typeface;
    }

    public static Typeface getThinTypeFace() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        } catch (Exception e) {
            Log.w("Utlis", e.getMessage());
            typeface = Typeface.SANS_SERIF;
        }
        return typeface;
    }

    public static Typeface getRegularTypeFace() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        } catch (Exception e) {
            Log.w("Utlis", e.getMessage());
            typeface = Typeface.SANS_SERIF;
        }
        return typeface;
    }


    /**
     * 获取创建闹钟的默认时间。
     */
    public static int getDefaultHourCreateAlarm() {
        // Between 03:00 and 20:59 this rounds, together with getDefaultMinuteCreateAlarm, to the
        // next half or full hour: 14:10 gives 14:30, 14:45 gives 15:00, 20:50 gives 21:00. Outside
        // that range the hour is 7, which pairs with minute 30 for 7:30.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int defaultHour = 7;
        if (hour <= 20 && hour >= 3) {
            if (minute >= 30) {
                defaultHour = hour + 1;
            } else {
                defaultHour = hour;
            }
        }
        return defaultHour;
    }

    /**
     * 获取创建闹钟的默认分钟。
     * 在晚上9点到早上3点之间，默认时间是7:30
     */
    public static int getDefaultMinuteCreateAlarm() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Between 03:00 and 20:59, minutes 0 to 29 give 30 and minutes 30 to 59 give 0, since the
        // hour helper then adds one; from 21:00 to 02:59 the minute stays 30.
        int defaultMinute = 30;
        if (hour <= 20 && hour >= 3) {
            if ((minute >= 0) && (minute < 30)) {
                defaultMinute = 30;
            } else {
                defaultMinute = 0;
            }
        }
        return defaultMinute;
    }
}
