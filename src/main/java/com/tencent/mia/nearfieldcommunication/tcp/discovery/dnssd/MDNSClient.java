/*
 * Finds a DNS-SD service through Android's NsdManager and passes its resolved host and port to a
 * NetworkDiscoveryListener. discovery stores the caller's listener and starts a search for
 * serviceType. When a found service's name equals serviceName, it is resolved, and the result goes
 * to whichever listener is stored at that moment. cancelDiscovery notifies and drops that
 * listener, then stops the search with the same callback object that started it.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery.dnssd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSClient;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.NetworkDiscoveryListener;

public class MDNSClient extends BaseMDNSClient {
    private final NsdManager nsdManager;
    private NetworkDiscoveryListener listener;
    /**
     * Created once in the constructor because NsdManager matches stopServiceDiscovery to the exact
     * object given to discoverServices, so a fresh object per call could not be stopped.
     */
    private final NsdManager.DiscoveryListener discoveryListener;

    private static final String TAG = MDNSClient.class.getSimpleName();

    public MDNSClient(Context context, String serviceType, String serviceName) {
        super(context, serviceType, serviceName);
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "onStartDiscoveryFailed " + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "onStopDiscoveryFailed " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Log.d(TAG, "onDiscoveryStarted ");
                // scheduleTimeout, from the base class, is reached only after the system confirms
                // the search has started; a failed start never calls it.
                scheduleTimeout();
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.d(TAG, "onDiscoveryStopped ");
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "onServiceFound " + serviceInfo.toString());
                // Other services of the same type are only logged; only an exact, case-sensitive
                // name match is resolved.
                if (serviceName.equals(serviceInfo.getServiceName())) {
                    nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            Log.d(TAG, "onServiceResolved " + errorCode);
                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            Log.d(TAG, "onServiceResolved " + serviceInfo.toString());
                            // The resolve can finish after cancelDiscovery has cleared the
                            // listener, and the result is then dropped.
                            if (listener != null) {
                                listener.onServiceFound(serviceInfo.getHost(), serviceInfo.getPort());
                            }
                        }
                    });
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "onServiceLost ");
            }
        };
    }

    @Override
    public void cancelDiscovery() {
        if (listener != null) {
            listener.onDiscoveryStop();
            listener = null;
        }
        // NsdManager throws IllegalArgumentException for a listener that is not currently
        // searching, for example when discovery never started, so the catch lets cancel be called
        // at any time.
        try {
            nsdManager.stopServiceDiscovery(discoveryListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void discovery(NetworkDiscoveryListener listener) {
        this.listener = listener;
        try {
            nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
