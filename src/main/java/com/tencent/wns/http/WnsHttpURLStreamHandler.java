/*
 * Singleton URL stream handler that hands out WNS-backed connections: openConnection returns a
 * WnsHttpsUrlConnection when the protocol is https in any letter case, and a WnsHttpUrlConnection
 * for every other protocol.
 */
package com.tencent.wns.http;

import com.tencent.base.util.Singleton;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class WnsHttpURLStreamHandler extends URLStreamHandler {
	private static final Singleton<WnsHttpURLStreamHandler> singleton = new Singleton<WnsHttpURLStreamHandler>() {
		@Override
		protected WnsHttpURLStreamHandler create() {
			return new WnsHttpURLStreamHandler();
		}

	};
	public static WnsHttpURLStreamHandler getInstance() {
		return singleton.get();
	}
	@Override
	protected int getDefaultPort() {
		return super.getDefaultPort();
	}
	
	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		if ("https".equalsIgnoreCase(u.getProtocol()))
			return new WnsHttpsUrlConnection(u);
		return new WnsHttpUrlConnection(u);
	}

	/**
	 * Private so the lazily created singleton from getInstance is the only instance.
	 */
	private WnsHttpURLStreamHandler() {
	}
}
