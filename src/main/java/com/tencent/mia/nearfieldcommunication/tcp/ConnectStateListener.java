/*
 * Receives every state change of the TCP service as previous and new state codes.
 */
package com.tencent.mia.nearfieldcommunication.tcp;

public interface ConnectStateListener {

    void onConnectChanged(int preState, int newState);
}
