/*
 * Callbacks reporting whether HomeAPConnect joined the requested Wi-Fi network.
 */
package com.tencent.mia.networkconfig.softap;

public interface HomeAPConnectListener {
    public void onHomeAPConnected();
    public void onHomeAPConnectFailure();
}
