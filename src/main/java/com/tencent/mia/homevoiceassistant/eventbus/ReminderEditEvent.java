/*
 * Carries only an integer type describing the edit.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 编辑
public class ReminderEditEvent extends AbstractEvent {
    public ReminderEditEvent(int type) {
        this.type = type;
    }

    public int type;
}
