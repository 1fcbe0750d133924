package com.tencent.mia.nearfieldcommunication.blue;

/**
 * State of the Bluetooth link made by {@link BlueConnectHelper}.
 */
public interface BlueConnectListener {
    /** The link is up; messages can be sent. */
    void onBlueConnected();

    /** A connect attempt failed. */
    void onConnectFailure();

    /** An established link went down. */
    void onConnectLost();
}
