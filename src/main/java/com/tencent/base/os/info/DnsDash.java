/*
 * Reads the DNS server addresses of the active network through ConnectivityManager and keeps the
 * last list read in a shared field, which updateLocalDns returns.
 */
package com.tencent.base.os.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.tencent.base.Global;

import java.net.InetAddress;
import java.util.List;

/**
 * The DNS servers of the active network.
 */
public final class DnsDash {
    /**
     * Keeps its previous value, at first "", whenever a read finds no active network or fails.
     */
    private static volatile String localDns = "";

    private DnsDash() {
    }

    /**
     * Re-reads the DNS servers and returns them comma-separated ("" when unknown).
     */
    public static String updateLocalDns() {
        // Any failure, such as a missing context or service, is swallowed and the previous list is
        // returned.
        try {
            Context context = Global.getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
            if (lp != null) {
                List<InetAddress> servers = lp.getDnsServers();
                StringBuilder sb = new StringBuilder();
                for (InetAddress a : servers) {
                    // Separates entries, so two servers give their host addresses joined as
                    // "first,second"; an empty server list stores "".
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(a.getHostAddress());
                }
                localDns = sb.toString();
            }
        } catch (Exception ignored) {
        }
        return localDns;
    }
}
