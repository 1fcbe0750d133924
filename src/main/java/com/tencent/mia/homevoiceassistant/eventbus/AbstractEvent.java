/*
 * Base for the event data classes; the final getTag returns the runtime subclass's simple name.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public abstract class AbstractEvent {

    public final String getTag() {
        return getClass().getSimpleName();
    }
}
