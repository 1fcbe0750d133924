/*
 * Orders AlarmVO entries by ascending time, comparing each time string after
 * TimeUtils.getFormatIntervalTimeToSeconds converts it to seconds; the comparator also implements
 * Serializable.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Alarm闹钟比较器:按时间先后排序
 */
public class AlarmComparator implements Comparator<AlarmVO>,Serializable{
    @Override
    public int compare(AlarmVO lhs, AlarmVO rhs) {
        // The earlier time, in seconds, sorts first. Equal times return 0.
        return Long.compare(TimeUtils.getFormatIntervalTimeToSeconds(lhs.time), TimeUtils.getFormatIntervalTimeToSeconds(rhs.time));
    }
}
