/*
 * Callbacks that BlueDiscovery raises for scan start, each device found, scan finish and cancel.
 */
package com.tencent.mia.nearfieldcommunication.blue.discover;

import android.bluetooth.BluetoothDevice;

public interface DiscoveryListener {

    void onStartDiscovery();

    void onBlueDeviceFound(BluetoothDevice device);

    void onDiscoveryFinish();

    void onDiscoveryCancel();
}
