/*
 * Has no fields; the event type alone is the message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ReminderReadEvent extends AbstractEvent {
    public ReminderReadEvent() {

    }
}
