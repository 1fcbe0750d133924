/*
 * Reports a schedule load with a type and an error code, with constants 0, -1 and -2 for success,
 * no data and network error.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 日程
public class ReminderEvent extends AbstractEvent{


    public static final int RESULT_OK = 0;
    public static final int NO_DATA = -1;
    public static final int NET_ERROR = -2;

    public ReminderEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    public int type;
    public int errorCode;

}
