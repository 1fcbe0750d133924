/*
 * Pairs a calendar timestamp with the reminders grouped under it. The constructor stores the given
 * list reference as is.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

public class CalendarGroupVO {
    public long calendarTime;
    public ArrayList<CalendarVO> remindList;

    public CalendarGroupVO(long calendarTime, ArrayList<CalendarVO>
            remindList) {
        this.calendarTime = calendarTime;
        this.remindList = remindList;
    }
}
