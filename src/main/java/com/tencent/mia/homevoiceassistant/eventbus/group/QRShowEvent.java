/*
 * Event holding a result code and the URL of a QR code to show.
 */
package com.tencent.mia.homevoiceassistant.eventbus.group;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class QRShowEvent extends AbstractEvent {
    public int ret = 0;
    public String url;

    /**
     * The URL becomes the empty string, not null.
     */
    public QRShowEvent(int ret) {
        this(ret, "");
    }

    public QRShowEvent(int ret, String url) {
        this.ret = ret;
        this.url = url;
    }
}
