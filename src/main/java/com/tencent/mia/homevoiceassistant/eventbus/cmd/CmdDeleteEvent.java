/*
 * Reports deleting the command with the given id, along with a return code and a message for the
 * operation.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class CmdDeleteEvent extends AbstractEvent {
    public long id;
    public int ret = 0;
    public String msg = "";

    public CmdDeleteEvent(long id, int ret, String msg) {
        this.id = id;
        this.ret = ret;
        this.msg = msg;
    }
}
