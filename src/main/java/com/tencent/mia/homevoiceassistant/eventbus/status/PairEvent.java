/*
 * Status event with pid, sid and a paired flag; the no-argument constructor leaves them 0, 0 and
 * false.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

/*
 *pair 变化
 */
public class PairEvent extends BaseStatusEvent {
    public PairEvent() {
    }

    public PairEvent(long pid, long sid, boolean paired) {
        this.pid = pid;
        this.sid = sid;
        this.paired = paired;
    }

    public long pid;

    public long sid;

    public boolean paired;
}
