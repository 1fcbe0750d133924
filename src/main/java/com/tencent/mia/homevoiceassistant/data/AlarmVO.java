/*
 * Alarm model that shares the open, close and finish status codes and adds repeat mode, bell
 * resource, volume and re-ring delay. It converts to and from Reminder field by field. parseFrom
 * fills this object, while parseTo builds a new Reminder from the given argument.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.Bell;
import jce.mia.Reminder;

public class AlarmVO implements BaseVO<Reminder> {
    public long id;  //id
    public String event;  //描述
    public String date;  //日期 格式：20160901
    public String time;  //时间 格式：21:01:01
    public String period;  //提前提醒时间，格式:0m, 0d, 0h, 分钟，天，小时
    public String repeat;  //重复模式，具体查询、设置看如下描述
    public int status;  //记录开闭状态,0-开,1-关,2-过期（过期状态下，客户端不需要设定）
    public Bell bell;  //闹铃提醒的资源信息
    public int volume;  //闹铃提醒的声音大小，用百分比表示 0-100
    public int laterRinging;  //延迟响铃时间，闹钟响了之后，超过多长时间再次响铃

    /**
     * 闹钟的开闭状态
     */
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSE = 1;
    public static final int STATUS_FINISH = 2;


    public AlarmVO() {
        id = 0;
        event = "";
        date = "";
        time = "";
        period = "";
        repeat = "";
        status = STATUS_OPEN;
        // The bell starts as null, so a freshly built alarm has no bell until parseFrom or a
        // caller sets one.
        bell = null;
        volume = 0;
        laterRinging = 0;
    }

    @Override
    public AlarmVO parseFrom(Reminder tdo) {
        this.id = tdo.id;
        this.event = tdo.event;
        this.date = tdo.date;
        this.time = tdo.time;
        this.period = tdo.period;
        this.repeat = tdo.repeat;
        this.status = tdo.status;
        // The Bell reference is shared with the source Reminder, not duplicated, so changes made
        // through one are seen through the other.
        this.bell = tdo.bell;
        this.volume = tdo.volume;
        this.laterRinging = tdo.laterRinging;

        return this;
    }

    /**
     * Uses the argument's fields. The read and check fields are not held here and are not set on
     * the result.
     */
    public Reminder parseTo(AlarmVO tdo) {
        Reminder reminder = new Reminder();
        reminder.id = tdo.id;
        reminder.event = tdo.event;
        reminder.status = tdo.status;
        reminder.date = tdo.date;
        reminder.time = tdo.time;
        reminder.period = tdo.period;
        reminder.repeat = tdo.repeat;
        reminder.bell = tdo.bell;
        reminder.volume = tdo.volume;
        reminder.laterRinging = tdo.laterRinging;
        return reminder;
    }
}
