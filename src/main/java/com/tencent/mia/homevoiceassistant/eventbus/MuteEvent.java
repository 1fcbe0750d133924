/*
 * Carries a mute mode as a string, stored as passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MuteEvent extends AbstractEvent {
    public String mode;

    public MuteEvent(String mode) {
        this.mode = mode;
    }
}
