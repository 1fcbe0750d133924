/*
 * Wraps a single string; the constructor's showMessage argument is stored in config.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class DndConfigEvent  extends AbstractEvent{

    public String config;
    public DndConfigEvent(String showMessage){
        this.config = showMessage;
    }
}
