/*
 * Reports chosen custom commands with a success flag, a message, a refresh flag and an addedList
 * string map.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jce.mia.Custom;

public class ChosenCmdListEvent extends AbstractEvent {
    public boolean success = false;
    public String msg = "";
    /**
     * Starts empty and is filled by copying, so neither constructor leaves it null.
     */
    public List<Custom> customs = new ArrayList<>();
    public boolean isRefresh;
    public Map<String,String> addedList;

    public ChosenCmdListEvent(boolean isRefresh, boolean success, String msg, List<Custom> customs,Map<String,String> addedList) {
        this.success = success;
        this.msg = msg;
        // A null or empty argument leaves customs empty, and later changes to the caller's list
        // are not seen.
        if (customs != null && customs.size() > 0) {
            this.customs.addAll(customs);
        }
        this.isRefresh = isRefresh;
        this.addedList = addedList;
    }

    /**
     * Leaves customs empty and addedList null.
     */
    public ChosenCmdListEvent(boolean isRefresh, boolean success, String msg) {
        this.success = success;
        this.msg = msg;
        this.isRefresh = isRefresh;
    }
}
