/*
 * Carries its three values in public final fields set once by the constructor, as an AbstractEvent
 * from the app's eventbus package.
 */
package com.tencent.mia.homevoiceassistant;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

/**
 * Reply to an add-reminder request: the id of the reminder the caller sent, the server's ret
 * (-2 when the request never got an answer) and its error message.
 */
public class AddReminderEvent extends AbstractEvent {
    public final long id;
    public final int ret;
    public final String errorMsg;

    public AddReminderEvent(long id, int ret, String errorMsg) {
        this.id = id;
        this.ret = ret;
        this.errorMsg = errorMsg;
    }
}
