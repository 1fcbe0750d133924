/*
 * Wraps one reminder, exposed read-only through getReminder since the field is private and set
 * only by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import jce.mia.Reminder;

public class RingLaterStateEvent extends AbstractEvent {
    private Reminder reminder;

    public Reminder getReminder() {
        return reminder;
    }

    public RingLaterStateEvent(Reminder reminder) {
        this.reminder = reminder;
    }
}
