/*
 * Value object describing one server to try. equals covers address, port, proxy and protocol but
 * ignores server type, so the same address learned from two sources compares equal. hashCode uses
 * only IP, port and protocol, which equal profiles always share.
 */
package com.tencent.wns.session;

import java.io.Serializable;

/**
 * A server to open a session with: address, port, optional proxy, protocol (1 TCP, 2 HTTP) and
 * where the address came from (server type: 1 optimum, 2 redirect, 3 recent, 4 domain, 5 backup,
 * 6 CDN, 7 test, 8 ...).
 */
public class ServerProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serverIP;
    private int serverPort;
    private String proxyIP;
    private int proxyPort;
    /**
     * Protocol and server type are fixed at construction, while the address and proxy can be
     * changed later.
     */
    private final int protocol;
    private final int serverType;

    public ServerProfile(String serverIP, int serverPort, int protocol, int serverType) {
        // Without a proxy, the proxy address is null and the proxy port is 0.
        this(serverIP, serverPort, null, 0, protocol, serverType);
    }

    public ServerProfile(String serverIP, int serverPort, String proxyIP, int proxyPort, int protocol, int serverType) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.proxyIP = proxyIP;
        this.proxyPort = proxyPort;
        this.protocol = protocol;
        this.serverType = serverType;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getProxyIP() {
        return proxyIP;
    }

    public void setProxyIP(String proxyIP) {
        this.proxyIP = proxyIP;
    }

    public int getPorxyPort() {
        return proxyPort;
    }

    public void setPorxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * Same server, port, proxy and protocol (where it came from does not count).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerProfile)) {
            return false;
        }
        ServerProfile p = (ServerProfile) o;
        return serverPort == p.serverPort && proxyPort == p.proxyPort && protocol == p.protocol
                && eq(serverIP, p.serverIP) && eq(proxyIP, p.proxyIP);
    }

    private static boolean eq(String a, String b) {
        // Null-safe comparison: two nulls are equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // The proxy is left out, so profiles that differ only in proxy share a hash. For example,
        // port 80 with protocol 1 adds 80*7+1 = 561 to the IP's hash times 31.
        return (serverIP == null ? 0 : serverIP.hashCode()) * 31 + serverPort * 7 + protocol;
    }

    public String getSimpleString() {
        return (protocol == 1 ? "tcp" : protocol == 2 ? "http" : "?") + "://" + serverIP + ":" + serverPort
                + (proxyIP != null ? " via " + proxyIP + ":" + proxyPort : "") + " type=" + serverType;
    }

    @Override
    public String toString() {
        return "ServerProfile[" + getSimpleString() + "]";
    }
}
