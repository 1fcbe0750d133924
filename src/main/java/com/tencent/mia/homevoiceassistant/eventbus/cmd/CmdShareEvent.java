/*
 * Carries a share result as a success flag and a message; the constructor always overwrites the
 * empty msg default.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class CmdShareEvent extends AbstractEvent{
    public CmdShareEvent(boolean isSuccess,String msg){
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public boolean isSuccess;
    public String msg = "";
}
