/*
 * Carries a return code and a message; the constructor overwrites the defaults of 0 and an empty
 * string.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class ChosenCmdStatusEvent extends AbstractEvent{
    public ChosenCmdStatusEvent(int ret,String msg){
        this.ret = ret;
        this.msg = msg;
    }

    public int ret = 0;
    public String msg = "";
}
