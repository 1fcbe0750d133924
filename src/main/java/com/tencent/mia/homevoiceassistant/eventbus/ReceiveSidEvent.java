/*
 * Carries a long sid paired with an int random value, both stored unchanged.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class ReceiveSidEvent extends AbstractEvent {

    public long sid;
    public int random;

    public ReceiveSidEvent(long sid, int random) {
        this.sid = sid;
        this.random = random;
    }
}
