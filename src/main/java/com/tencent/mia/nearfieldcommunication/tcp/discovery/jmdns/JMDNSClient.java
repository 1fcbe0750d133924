/*
 * Discovers an mDNS service with the JmDNS library and reports the first address and the port of
 * the instance named serviceName to a NetworkDiscoveryListener. discovery does its setup on a new
 * thread: it takes a Wi-Fi multicast lock, creates a JmDNS bound to the base class's
 * getInetAddress result, and registers JMdnsListener for serviceType. JMdnsListener requests
 * details for a matching service and forwards them once they are resolved. cancelDiscovery
 * notifies and drops the listener, closes JmDNS and releases the lock.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSClient;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.NetworkDiscoveryListener;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public class JMDNSClient extends BaseMDNSClient {
    private JMdnsListener discoveryListener;
    private WifiManager.MulticastLock lock;
    private NetworkDiscoveryListener listener;
    private JmDNS jmdns;

    private static final String TAG = JMDNSClient.class.getSimpleName();

    public JMDNSClient(Context context, String serviceType, String serviceName) {
        super(context, serviceType, serviceName);
    }

    @Override
    public void discovery(NetworkDiscoveryListener listener) {
        // JmDNS.create does network I/O, so setup runs off the calling thread, and discovery
        // returns before the fields below are set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JMDNSClient.this.listener = listener;
                discoveryListener = new JMdnsListener();
                final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                lock = wifi.createMulticastLock(this.getClass().getSimpleName());
                Log.d(TAG, "discovery ");
                // The lock is not reference-counted, so the single release in cancelDiscovery
                // frees it however many times it was acquired.
                lock.setReferenceCounted(false);
                lock.acquire();
                try {
                    InetAddress addr = getInetAddress(wifi);
                    String hostname = addr.getHostName();
                    jmdns = JmDNS.create(addr, hostname);
                    jmdns.addServiceListener(serviceType, discoveryListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Called even after an IOException from create, in which case no service listener
                // is registered.
                scheduleTimeout();
            }
        }).start();
    }

    @Override
    public void cancelDiscovery() {
        Log.d(TAG, "cancelDiscovery ");
        if (listener != null) {
            listener.onDiscoveryStop();
            listener = null;
        }
        try {
            if (jmdns != null) {
                jmdns.removeServiceListener(serviceType, discoveryListener);
                jmdns.close();
                jmdns = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock = null;
        }
    }

    private class JMdnsListener implements ServiceListener {

        @Override
        public void serviceAdded(ServiceEvent ev) {
            Log.d(TAG, "Service added: " + ev.getInfo());
            if (serviceName.equals(ev.getName())) {
                // Asks for full details; the answer arrives later through serviceResolved.
                jmdns.requestServiceInfo(ev.getType(), ev.getName());
            }
        }

        @Override
        public void serviceRemoved(ServiceEvent ev) {
            Log.d(TAG, "Service removed: " + ev.getInfo());
        }

        @Override
        public void serviceResolved(ServiceEvent ev) {
            Log.d(TAG, "Service resolved: " + ev.getInfo());
            // A resolved service may carry no addresses yet, and it is skipped in that case; when
            // several are present, only the first is reported.
            if (listener != null && ev.getInfo().getInetAddresses() != null && ev.getInfo().getInetAddresses().length > 0) {
                InetAddress address = ev.getInfo().getInetAddresses()[0];
                listener.onServiceFound(address, ev.getInfo().getPort());
            }
        }
    }
}
