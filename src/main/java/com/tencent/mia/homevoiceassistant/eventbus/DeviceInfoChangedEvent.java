package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * device info has changed
 */
public class DeviceInfoChangedEvent extends AbstractEvent {

    /**
     * Carries no data; the event's class alone is what subscribers match on.
     */
    public DeviceInfoChangedEvent() {
    }
}
