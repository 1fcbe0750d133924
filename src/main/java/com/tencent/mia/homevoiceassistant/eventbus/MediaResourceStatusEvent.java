/*
 * Reports the state of one media resource: page number, resource id, elapsed time as a long, a
 * status code and a volume, all stored as given.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MediaResourceStatusEvent extends AbstractEvent {
    public int pageNo;
    public String resId;
    public long elapse;
    public int stat;
    public int volume;

    public MediaResourceStatusEvent(int pageNo, String resId, long elapse, int stat, int volume) {
        this.pageNo = pageNo;
        this.resId = resId;
        this.elapse = elapse;
        this.stat = stat;
        this.volume = volume;
    }
}
