/*
 * Has no fields; the event type alone asks for the refresh.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 事件:更新SmartDeviceData
public class RefreshSmartDeviceDataEvent extends AbstractEvent{
    public RefreshSmartDeviceDataEvent() {
        super();
    }
}
