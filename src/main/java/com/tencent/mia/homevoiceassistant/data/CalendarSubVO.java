/*
 * Pairs a single reminder timestamp with the CalendarVO it belongs to; both are stored as given.
 */
package com.tencent.mia.homevoiceassistant.data;

public class CalendarSubVO {
    public long remindTime;
    public CalendarVO calendarVO;

    public CalendarSubVO(long remindTime, CalendarVO calendarVO) {
        this.remindTime = remindTime;
        this.calendarVO = calendarVO;
    }
}
