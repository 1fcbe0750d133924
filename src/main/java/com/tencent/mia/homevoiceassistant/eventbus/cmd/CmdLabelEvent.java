/*
 * Reports a label fetch as a success flag, a message and a list of label strings, the list kept by
 * reference and possibly null.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.ArrayList;

public class CmdLabelEvent extends AbstractEvent {

    public boolean isSuccess;
    public String msg;
    public ArrayList<String> labels = null;

    public CmdLabelEvent(boolean isSuccess, String msg, ArrayList<String> labels) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.labels = labels;
    }

}
