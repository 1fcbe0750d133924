/*
 * Carries the error code and message from saving music preferences, stored as passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SetMusicPreferenceResultEvent extends AbstractEvent {
    public int errorCode;
    public String errorMsg;

    public SetMusicPreferenceResultEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
