/*
 * Carries no data; the event type alone signals the addition.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 记事本添加事件
public class NotebookAddedEvent extends AbstractEvent {
    public NotebookAddedEvent() {

    }
}
