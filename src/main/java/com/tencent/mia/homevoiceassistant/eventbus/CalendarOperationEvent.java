/*
 * Reports a calendar operation outcome, marked by operationType ADD_CALENDAR (1) or
 * MODIFY_CALENDAR (2), with an error code, a message and a remind object id. The constructor takes
 * these in an order different from the fields.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class CalendarOperationEvent extends AbstractEvent {
    public static final int ADD_CALENDAR = 1;
    public static final int MODIFY_CALENDAR = 2;

    public int operationType;
    public int errorCode;
    public String errorMsg; // 错误信息
    public long remindObjectId;

    public CalendarOperationEvent(int errorCode, long remindObjectId, int operationType, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.remindObjectId = remindObjectId;
        this.operationType = operationType;
    }
}
