/*
 * Reports an account bind status for one skill id together with an error code and message; the
 * constructor stores all four values as given.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class IOTAccountBindStateEvent extends AbstractEvent {
    public int status;
    public String skillId;
    public int errorCode;
    public String errorMessage;

    public IOTAccountBindStateEvent(int status, String skillId, int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.status = status;
        this.skillId = skillId;
    }
}
