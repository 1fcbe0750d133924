package com.tencent.mia.homevoiceassistant.domain.reminder;

import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 日程比较器:先按check分开,check相同时按时间先后排序
 */
public class AgendaComparator implements Comparator<AgendaVO>,Serializable{
    @Override
    public int compare(AgendaVO lhs, AgendaVO rhs) {
        // Lower check sorts first. With equal check, the earlier date and time sorts first, and
        // equal times return 0.
        if (lhs.check > rhs.check) {
            return 1;
        } else if(lhs.check == rhs.check){
            return Long.compare(TimeUtils.getTime(lhs.date,lhs.time), TimeUtils.getTime(rhs.date,rhs.time));
        } else {
            return -1;
        }
    }
}
