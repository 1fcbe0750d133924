/*
 * Receives the previous and the new snapshot whenever they differ.
 */
package com.tencent.base.os.info;

/**
 * Told when the network changes.
 */
public interface NetworkStateListener {
    void onNetworkStateChanged(NetworkState lastState, NetworkState newState);
}
