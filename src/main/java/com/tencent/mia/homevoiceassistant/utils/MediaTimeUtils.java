/*
 * Formats a millisecond count as clock text. Partial seconds are dropped, then integer division
 * splits the rest into hours, minutes and seconds.
 */
package com.tencent.mia.homevoiceassistant.utils;

import java.util.Locale;

/**
 * Play positions and durations as text.
 */
public class MediaTimeUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. Negative values count as 0.
     */
    public static String convertTime(int millis) {
        // Example: 3,725,999 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "1:02:05". 59,999 ms
        // gives "00:59".
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII. Below one hour the minutes are at most 59, so the
            // short form never overflows two digits.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
