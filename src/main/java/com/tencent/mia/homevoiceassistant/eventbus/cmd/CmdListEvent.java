/*
 * Reports a load of custom commands as a success flag plus the command list.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.ArrayList;
import java.util.List;

import jce.mia.Custom;

public class CmdListEvent extends AbstractEvent {
    public boolean success = false;
    public List<Custom> customs = new ArrayList<>();

    public CmdListEvent(boolean success, List<Custom> customs) {
        this.success = success;
        // Copies elements into a list the event owns, so a null or empty argument leaves customs
        // empty, not null.
        if (customs != null && customs.size() > 0) {
            this.customs.addAll(customs);
        }
    }

    public CmdListEvent(boolean success) {
        this.success = success;
    }

}
