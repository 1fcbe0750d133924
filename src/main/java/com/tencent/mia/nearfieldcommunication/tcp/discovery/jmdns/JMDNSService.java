/*
 * Advertises serviceName of serviceType on a port with the JmDNS library and holds a Wi-Fi
 * multicast lock while the service is advertised. registerService runs on the caller's thread and
 * does its network I/O there. Setup failures are only printed, so unregisterService must cope with
 * a partial registration while it withdraws the service, closes JmDNS and releases the lock.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSServer;

import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class JMDNSService extends BaseMDNSServer {
    private JmDNS jmDNS;
    private ServiceInfo serviceInfo;
    private WifiManager.MulticastLock lock;
    private static final String TAG = JMDNSService.class.getSimpleName();

    public JMDNSService(Context context, String serviceType, String serviceName) {
        super(context, serviceType, serviceName);
    }

    @Override
    public void registerService(int port) {
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        lock = wifi.createMulticastLock(this.getClass().getSimpleName());
        Log.d(TAG, "registerService " + serviceName);
        lock.setReferenceCounted(false);
        lock.acquire();
        try {
            InetAddress addr = getInetAddress(wifi);
            String hostname = addr.getHostName();
            jmDNS = JmDNS.create(addr, hostname);
            // The last argument becomes the service's TXT record text.
            serviceInfo = ServiceInfo.create(serviceType, serviceName, port, "MiaTcpServer");
            jmDNS.registerService(serviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterService() {
        Log.d(TAG, "unregisterService");
        if (jmDNS != null) {
            try {
                if (serviceInfo != null) {
                    jmDNS.unregisterService(serviceInfo);
                    serviceInfo = null;
                }
                // Also runs when serviceInfo is null, as after a failed ServiceInfo.create, so
                // anything else registered on this instance is cleared.
                jmDNS.unregisterAllServices();
                jmDNS.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jmDNS = null;
        }

        // The lock is released even when closing JmDNS failed.
        if (lock != null) {
            lock.release();
            lock = null;
        }
    }
}
