/*
 * Carries a notebook entry's event string, its time and its id, all stored as given.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class NotebookEditEvent extends AbstractEvent {
    public String event;
    public long time;
    public long id;

    public NotebookEditEvent(String event, long time, long id) {
        this.event = event;
        this.time = time;
        this.id = id;
    }
}
