/*
 * Reports a discovered service's address and port, and the end of discovery.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery;

import java.net.InetAddress;

public interface NetworkDiscoveryListener {
	public void onDiscoveryStop();
	public void onServiceFound(InetAddress inetAddr, int port);
}
