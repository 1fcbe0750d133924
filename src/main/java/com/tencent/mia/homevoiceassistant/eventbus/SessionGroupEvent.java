/*
 * Carries one state, NO_MORE as 0 or CHANGED as 1, set by the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

//关心主题分组更新事件
public class SessionGroupEvent extends AbstractEvent {
    public static final int NO_MORE = 0;
    public static final int CHANGED = 1;

    public SessionGroupEvent(int state) {
        this.state = state;
    }

    public int state;
}
