/*
 * Event reporting the result code of removing group members, with the affected member IDs as a
 * list of Long values.
 */
package com.tencent.mia.homevoiceassistant.eventbus.group;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.ArrayList;

/**
 * 踢人返回事件
 */
public class KickGroupMemberEvent extends AbstractEvent {

    public int ret = 0;
    public ArrayList<Long> members;

    public KickGroupMemberEvent(int ret, ArrayList<Long> members) {
        this.ret = ret;
        this.members = members;
    }
}
