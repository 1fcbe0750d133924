/*
 * Advertises a DNS-SD service of serviceType named serviceName on a caller-chosen port through
 * Android's NsdManager. registerService and unregisterService share one RegistrationListener,
 * which is how NsdManager ties the unregister back to the registration. Its callbacks only log
 * outcomes.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery.dnssd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSServer;

public class MDNSService extends BaseMDNSServer {
    private NsdManager nsdManager;

    private static final String TAG = MDNSService.class.getSimpleName();

    /**
     * One instance serves the object's whole lifetime. NsdManager rejects a listener that is
     * already in use, so a second registerService without an unregister in between throws
     * IllegalArgumentException, which registerService does not catch.
     */
    private NsdManager.RegistrationListener registrationListener = new NsdManager.RegistrationListener() {
        @Override
        public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Log.d(TAG, "onRegistrationFailed " + errorCode);
        }

        @Override
        public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Log.d(TAG, "onUnregistrationFailed " + errorCode);
        }

        @Override
        public void onServiceRegistered(NsdServiceInfo serviceInfo) {
            Log.d(TAG, "onServiceRegistered " + serviceInfo);
        }

        @Override
        public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            Log.d(TAG, "onServiceUnregistered " + serviceInfo);
        }
    };

    public MDNSService(Context context, String serviceType, String serviceName) {
        super(context, serviceType, serviceName);
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    @Override
    public void registerService(int port) {
        Log.d(TAG, "registerService " + serviceType + " " + serviceName + " " + port);
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setPort(port);
        serviceInfo.setServiceName(serviceName);
        serviceInfo.setServiceType(serviceType);

        // Returns before registration completes; the outcome is reported only through
        // registrationListener's log output.
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
    }

    @Override
    public void unregisterService() {
        Log.d(TAG, "unregisterService");
        // Unregistering a listener that was never registered throws IllegalArgumentException; the
        // catch lets this run before or without registerService.
        try {
            Log.d(TAG, "unregisterService test");
            nsdManager.unregisterService(registrationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
