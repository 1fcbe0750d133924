/*
 * Holds an alarm id with its AlarmVO. The zero initializer on id is always overwritten by the only
 * constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.AlarmVO;

public class AlarmEditEvent extends AbstractEvent {

    public long id = 0;
    public AlarmVO alarmVO;

    public AlarmEditEvent(long id, AlarmVO alarmVO) {
        this.id = id;
        this.alarmVO = alarmVO;
    }
}
