/*
 * Event holding only the integer result code of a QR scan.
 */
package com.tencent.mia.homevoiceassistant.eventbus.group;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class QRScanEvent extends AbstractEvent {
    public int ret = 0;

    public QRScanEvent(int ret) {
        this.ret = ret;
    }
}
