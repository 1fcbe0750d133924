/*
 * Reports a reminder modification: an error code, a type, the reminder object and a list position,
 * with the constructor taking error code before type.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import jce.mia.Reminder;

public class ModifyReminderEvent extends AbstractEvent{
    public Reminder reminder;
    public int type;
    public int errorCode;
    public int position;

    public ModifyReminderEvent(int errorCode, int type, Reminder reminder,int position) {
        this.type = type;
        this.errorCode = errorCode;
        this.reminder = reminder;
        this.position = position;
    }
}
