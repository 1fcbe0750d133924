/*
 * Carries a list of CalendarGroupVO, three flags and a user id. The false initializers on the
 * flags are always overwritten, because the only constructor sets every field.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.CalendarGroupVO;

import java.util.ArrayList;

public class CalendarDataEvent extends AbstractEvent {

    public ArrayList<CalendarGroupVO> resultList;
    public boolean isAfter = false;
    public boolean isNothing = false;
    public boolean isClearData = false;
    public long userId;

    public CalendarDataEvent(ArrayList<CalendarGroupVO> resultList, boolean isAfter, boolean isNothing, boolean isClearData, long userId) {
        this.resultList = resultList;
        this.isAfter = isAfter;
        this.isNothing = isNothing;
        this.isClearData = isClearData;
        this.userId = userId;
    }
}
