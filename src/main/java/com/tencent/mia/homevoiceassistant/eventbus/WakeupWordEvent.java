/*
 * Carries one wake-up word string and an error code; the constructor overwrites the null default
 * of words.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class WakeupWordEvent extends AbstractEvent {
    public String words = null;
    public int errorCode;

    public WakeupWordEvent(String words, int errorCode) {
        this.words = words;
        this.errorCode = errorCode;
    }
}
