/*
 * Builds a ConnectionImpl of type 1 (TCP) and registers the given callback for its events.
 */
package com.tencent.wns.network;

/**
 * A TCP connection to a WNS access server: frames are written to the socket as they are.
 */
public class TcpConnection extends ConnectionImpl {
    public TcpConnection(IConnectionCallback callback) {
        super(1);
        setCallback(callback);
    }
}
