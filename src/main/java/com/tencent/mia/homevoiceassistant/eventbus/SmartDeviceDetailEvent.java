/*
 * Holds the result of fetching one smart device's details: an error code, an error message and the
 * device view object, stored without null checks.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;

public class SmartDeviceDetailEvent extends AbstractEvent {
    public int errorCode;
    public String errorMsg;
    public SmartDeviceInfoVO smartDeviceInfoVO;

    public SmartDeviceDetailEvent(int errorCode, String errorMsg, SmartDeviceInfoVO smartDeviceInfoVO) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.smartDeviceInfoVO = smartDeviceInfoVO;
    }
}
