/*
 * Carries no fields; only the event type signals the occurrence.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class PhoneFoundEvent extends AbstractEvent {

    public PhoneFoundEvent() {
        super();
    }
}
