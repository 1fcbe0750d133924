/*
 * Base mark event with a key and an enabled flag; its package-private constructor limits creation
 * and subclassing to this package.
 */
package com.tencent.mia.homevoiceassistant.eventbus.mark;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class MarkEvent extends AbstractEvent {
    public String key;
    private boolean isEnable;

    MarkEvent() {
    }

    public void isEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
