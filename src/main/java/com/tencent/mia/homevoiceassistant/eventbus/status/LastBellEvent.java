/*
 * Event wrapping a single Bell object passed in at construction, with no null check.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import jce.mia.Bell;

public class LastBellEvent extends AbstractEvent {
    public Bell bell;

    public LastBellEvent(Bell bell) {
        this.bell = bell;
    }
}
