/*
 * Base for a DNS-SD client that holds the service type and name and owns a one-minute timeout.
 * Subclasses implement discovery and cancelDiscovery, and call scheduleTimeout when a discovery
 * starts. If the timeout fires, the Runnable calls cancelDiscovery on the main thread.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks for the DNS-SD service named serviceName of type serviceType and reports its address to
 * the listener. A discovery that finds nothing within {@link #DISCOVERY_TIMEOUT} ms is cancelled
 * (cancelDiscovery tells the listener it stopped).
 */
public abstract class BaseMDNSClient {
    /** How long one discovery runs, in ms. */
    public static final long DISCOVERY_TIMEOUT = 60 * 1000;

    protected final Context context;
    protected final String serviceType;
    protected final String serviceName;

    /**
     * Bound to the main looper, so the timeout always runs on the main thread, whichever thread
     * scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            cancelDiscovery();
        }
    };

    public BaseMDNSClient(Context context, String serviceType, String serviceName) {
        this.context = context;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
    }

    public abstract void discovery(NetworkDiscoveryListener listener);

    /** Stops the discovery and tells the listener. */
    public abstract void cancelDiscovery();

    /** (Re)starts the discovery timeout. */
    protected void scheduleTimeout() {
        // Removing first keeps a single pending timeout, so each call pushes the deadline back a
        // full minute.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, DISCOVERY_TIMEOUT);
    }

    /** The Wi-Fi interface's IPv4 address (the Wi-Fi info holds it little-endian). */
    protected static InetAddress getInetAddress(WifiManager wifi) throws UnknownHostException {
        int ip = wifi.getConnectionInfo().getIpAddress();
        // Example: ip 0x0100A8C0 gives bytes 192, 168, 0, 1; each (byte) cast keeps only the low 8
        // bits of the shifted value.
        return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }
}
