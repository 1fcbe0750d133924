/*
 * Base for a DNS-SD announcer: subclasses implement registerService and unregisterService over the
 * service type and name held here, and can use getInetAddress for the Wi-Fi address.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Announces the DNS-SD service named serviceName of type serviceType on a port.
 */
public abstract class BaseMDNSServer {
    protected final Context context;
    protected final String serviceType;
    protected final String serviceName;

    public BaseMDNSServer(Context context, String serviceType, String serviceName) {
        this.context = context;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
    }

    public abstract void registerService(int port);

    public abstract void unregisterService();

    /** The Wi-Fi interface's IPv4 address (the Wi-Fi info holds it little-endian). */
    protected static InetAddress getInetAddress(WifiManager wifi) throws UnknownHostException {
        int ip = wifi.getConnectionInfo().getIpAddress();
        // Each (byte) cast keeps the low 8 bits of the shifted int, so the lowest byte of ip
        // becomes the first octet.
        return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }
}
