/*
 * Event carrying a result code and the list of group records after a change; groups stays null
 * unless a constructor passes a list.
 */
package com.tencent.mia.homevoiceassistant.eventbus.group;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.ArrayList;

import jce.mia.GroupInfo;

/**
 * 群对象发生变化时抛出
 */
public class GroupInfoEvent extends AbstractEvent {
    public int ret = 0;
    public ArrayList<GroupInfo> groups = null;
    /**
     * Stays false when the two-argument constructor is used.
     */
    public boolean notify = false;
    public GroupInfoEvent(int ret, ArrayList<GroupInfo> data) {
        this.ret = ret;
        this.groups = data;
    }

    public GroupInfoEvent(int ret, ArrayList<GroupInfo> data, boolean notify) {
        this.ret = ret;
        this.groups = data;
        this.notify = notify;
    }
}
