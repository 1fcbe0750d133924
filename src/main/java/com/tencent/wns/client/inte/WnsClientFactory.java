/*
 * Creates the WnsClient lazily on the first request, using double-checked locking. The volatile
 * field makes the fully built client visible to other threads, and every later call returns that
 * same instance.
 */
package com.tencent.wns.client.inte;

import com.tencent.wns.ipcclient.WnsClient;

/**
 * Hands out the process's one WNS client.
 */
public final class WnsClientFactory {
    private static volatile WnsClient client;

    private WnsClientFactory() {
    }

    public static WnsService getThirdPartyWnsService() {
        if (client == null) {
            synchronized (WnsClientFactory.class) {
                if (client == null) {
                    client = new WnsClient();
                }
            }
        }
        return client;
    }
}
