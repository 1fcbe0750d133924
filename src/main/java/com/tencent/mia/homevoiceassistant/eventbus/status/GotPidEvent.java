/*
 * Status event whose pid, sid and success fields are set after construction.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

/*
 *pid变化
 */
public class GotPidEvent extends BaseStatusEvent {

    public long pid;
    public long sid;
    public boolean success;
}
