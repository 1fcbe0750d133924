/*
 * Carries the result of a command check as an int ret code and a note string.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class CmdCheckEvent extends AbstractEvent {
    public int ret;
    public String note;

    public CmdCheckEvent(int ret, String note) {
        this.ret = ret;
        this.note = note;
    }
}
