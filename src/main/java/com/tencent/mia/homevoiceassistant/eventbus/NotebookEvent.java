/*
 * Carries no fields, so its type alone forms the notification.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class NotebookEvent extends AbstractEvent {
    public NotebookEvent() {

    }
}
