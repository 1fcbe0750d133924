/*
 * Carries only an integer error code, set by its single constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class CalendarRemindEvent extends AbstractEvent{
    public int errorCode;

    public CalendarRemindEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
