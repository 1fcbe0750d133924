/*
 * Picks the mDNS advertise and discover implementations: the server always uses the dnssd
 * MDNSService, while the client uses dnssd MDNSClient above SDK 19 and JMDNSClient otherwise.
 */
package com.tencent.mia.nearfieldcommunication.tcp.discovery;

import android.content.Context;
import android.os.Build;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.dnssd.MDNSClient;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.dnssd.MDNSService;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.jmdns.JMDNSClient;

public class MDNSFactory {

    public static BaseMDNSServer getMDNSServer(Context context, String serverType, String serviceName) {
        int version = Build.VERSION.SDK_INT;
        // The dnssd classes get the type with ".local." removed, while the JmDNS client gets it
        // unchanged.
        serverType = serverType.replace(".local.", "");
        return new MDNSService(context, serverType, serviceName);

    }


    public static BaseMDNSClient getMDNSClient(Context context, String serverType, String serviceName) {
        if (Build.VERSION.SDK_INT > 19) {
            serverType = serverType.replace(".local.", "");
            return new MDNSClient(context, serverType, serviceName);
        } else {
            return new JMDNSClient(context, serverType, serviceName);
        }
    }
}
