/*
 * Reports a list of smart devices along with an error code and an error message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;

import java.util.ArrayList;

public class SmartDeviceListEvent extends AbstractEvent {
    public ArrayList<SmartDeviceInfoVO> deviceList;

    public int errorCode;
    public String errorMsg;

    /**
     * The dataList argument is kept in deviceList by reference; no copy or null check is made.
     */
    public SmartDeviceListEvent(int errorCode, String errorMsg, ArrayList<SmartDeviceInfoVO> dataList) {
        deviceList = dataList;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
