/*
 * Carries an error code and error message for the voice enrollment launch result, both stored as
 * passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

//事件：启动声纹
public class LaunchVoiceEnrollmentEvent extends AbstractEvent {
    public int errorCode;
    public String errorMsg;

    public LaunchVoiceEnrollmentEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
