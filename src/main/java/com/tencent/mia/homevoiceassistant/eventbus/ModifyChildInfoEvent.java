/*
 * Carries no fields, so the event's type alone conveys the change.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * Description:宝宝信息变更事件
 */

public class ModifyChildInfoEvent extends AbstractEvent {
    public ModifyChildInfoEvent() {
        super();
    }
}
