/*
 * Event holding only the integer result code of leaving a group.
 */
package com.tencent.mia.homevoiceassistant.eventbus.group;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class QuitGroupEvent extends AbstractEvent {
    public int ret = 0;

    public QuitGroupEvent(int ret) {
        this.ret = ret;
    }
}
