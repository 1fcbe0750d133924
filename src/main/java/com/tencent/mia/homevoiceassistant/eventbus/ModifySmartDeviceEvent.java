/*
 * Carries the error code and message from a smart device modification, stored as passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ModifySmartDeviceEvent extends AbstractEvent {
    public int errorCode;
    public String errorMsg;

    public ModifySmartDeviceEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
