/*
 * Signals a news list load outcome through its error code only.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class NewsListEvent extends AbstractEvent {

    public NewsListEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int errorCode;
}
