/*
 * Wraps one Bell object, kept by reference in the bell field.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import jce.mia.Bell;

public class StopBellNotifyEvent extends AbstractEvent{
    public Bell bell;
    public StopBellNotifyEvent(Bell bell){
        this.bell=bell;
    }
}
