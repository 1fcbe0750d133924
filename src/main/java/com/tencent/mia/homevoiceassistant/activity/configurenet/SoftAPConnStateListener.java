/*
 * Callbacks the hotspot receiver fires after a recognised hotspot connection.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

public interface SoftAPConnStateListener {
    void onSoftAPConnectOk();
    void onSoftAPConnectFail();
}
