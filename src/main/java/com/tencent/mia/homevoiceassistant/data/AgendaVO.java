/*
 * Holds one agenda reminder as plain public fields and converts it to and from the jce Reminder
 * type field by field. The status, read and check fields use the int codes declared below. The
 * constructor starts a new entry open, unread and unchecked, with empty strings rather than nulls.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.Reminder;

public class AgendaVO implements BaseVO<Reminder> {
    public long id;  //id
    public String event;  //描述
    public String date;  //日期 格式：20160901
    public String time;  //时间 格式：21:01:01 开始提醒的时间，如果为空，则为全天日程。
    public String period;  //提前提醒时间，格式:0m, 0d, 0h, 分钟，天，小时
    public int status;  //记录开闭状态,0-开,1-关,2-过期（过期状态下，客户端不需要设定）
    public int read;  //是否已读，0-未读，1-已读，读取后要及时更新该状态
    public int check;  //已读后是否确认 0- 未确认，1-已确认

    /**
     * 日程的开闭状态
     */
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSE = 1;
    public static final int STATUS_FINISH = 2;

    /**
     * Codes for the read field.
     */
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    /**
     * Codes for the check field.
     */
    public static final int STATUS_UNCHECK = 0;
    public static final int STATUS_CHECK = 1;

    public AgendaVO() {
        id = 0;
        event = "";
        date = "";
        time = "";
        period = "";
        status = STATUS_OPEN;
        read = STATUS_UNREAD;
        check = STATUS_UNCHECK;
    }

    @Override
    public AgendaVO parseFrom(Reminder tdo) {
        this.id = tdo.id;
        this.event = tdo.event;
        this.date = tdo.date;
        this.time = tdo.time;
        this.period = tdo.period;
        this.status = tdo.status;
        this.read = tdo.read;
        this.check = tdo.check;
        return this;
    }

    /**
     * Reads from the argument, not from this, so any instance can convert any other. Only the
     * eight fields held here are set; the new Reminder's other fields stay as its constructor
     * leaves them.
     */
    public Reminder parseTo(AgendaVO tdo) {
        Reminder reminder = new Reminder();
        reminder.id = tdo.id;
        reminder.event = tdo.event;
        reminder.status = tdo.status;
        reminder.date = tdo.date;
        reminder.time = tdo.time;
        reminder.period = tdo.period;
        reminder.read = tdo.read;
        reminder.check = tdo.check;
        return reminder;
    }
}
