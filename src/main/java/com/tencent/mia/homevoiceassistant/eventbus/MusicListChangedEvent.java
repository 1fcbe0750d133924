/*
 * Signals that a music list changed, carrying only an error code.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MusicListChangedEvent extends AbstractEvent {

    public int errorCode;

    public MusicListChangedEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
