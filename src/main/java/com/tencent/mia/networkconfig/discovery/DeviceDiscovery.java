/*
 * Offers device discovery as a process-wide facade over the shared NsdHelper, passing start, stop
 * and resolve straight through. Only the Context given on the first getSingleton call is used.
 */
package com.tencent.mia.networkconfig.discovery;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;

public class DeviceDiscovery {
    private NsdHelper mNsdHelper = null;
    private static DeviceDiscovery singleton = null;
    private DeviceDiscovery(Context ctx) {
        mNsdHelper =NsdHelper.getSingleton(ctx);
    }

    public synchronized static DeviceDiscovery getSingleton(Context ctx) {
        if( singleton == null ) {
            singleton = new DeviceDiscovery(ctx);
        }
        return singleton;
    }

    /**
     * Key-capable devices get a 10-second discovery timeout and others get 5 seconds. The
     * countdown begins when the platform reports that discovery started.
     */
    public void startDeviceDiscovery(final DeviceDiscoveryCallBack cb,final boolean bSupportKey,long pid) {

        if(bSupportKey) {

            mNsdHelper.discoverServices(cb, 10*1000,pid);
        }else {

            mNsdHelper.discoverServices(cb, 5*1000,pid);
        }
    }

    public void stopDeviceDiscovery() {

        mNsdHelper.stopDiscovery();
    }
    public void resolveService(NsdServiceInfo serviceInfo) {

        mNsdHelper.resolveService(serviceInfo);
    }


}
