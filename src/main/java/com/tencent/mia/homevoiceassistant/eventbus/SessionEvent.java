/*
 * Has no fields; the event type alone marks the update.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 关心主题列表更新事件
public class SessionEvent extends AbstractEvent {

    public SessionEvent() {
    }
}
