/*
 * Has no fields; listeners react only to the event type itself.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class NotebookReadEvent extends AbstractEvent {
    public NotebookReadEvent() {

    }
}
