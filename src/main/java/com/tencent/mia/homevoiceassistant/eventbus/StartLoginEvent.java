/*
 * Carries one int viewId, stored as given by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class StartLoginEvent extends AbstractEvent {
    public int viewId;

    public StartLoginEvent(int viewId) {
        this.viewId = viewId;

    }
}
