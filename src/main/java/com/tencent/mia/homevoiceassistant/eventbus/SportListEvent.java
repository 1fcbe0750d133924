/*
 * Carries one int type value, set by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SportListEvent extends AbstractEvent {
    public int type;

    public SportListEvent(int type) {
        this.type = type;
    }
}
