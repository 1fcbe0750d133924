/*
 * Receives discovery events: found or lost services, a device awaiting a key press, the serial
 * read from it, or a numeric failure code.
 */
package com.tencent.mia.networkconfig.discovery;

import android.net.nsd.NsdServiceInfo;

public interface DeviceDiscoveryCallBack {
    public void onDeviceDiscoverySuccess(String mac);

    public void onDeviceDiscoveryFailed(int errCode);

    public void onDeviceFound(final NsdServiceInfo serviceInfo);

    public void onDeviceFoundWaitForKeyDown();


    public void onDeviceLost(final NsdServiceInfo serviceInfo);
}
