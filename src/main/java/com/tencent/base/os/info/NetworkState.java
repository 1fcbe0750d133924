/*
 * Immutable network snapshot; the access point is derived once from the APN name in the
 * constructor, and sameAs decides whether two snapshots differ enough to notify listeners.
 */
package com.tencent.base.os.info;

/**
 * A snapshot of the network: whether it is up, its kind and its APN.
 */
public class NetworkState {
    private final boolean connected;
    private final NetworkType type;
    private final String apnName;
    private final AccessPoint accessPoint;

    public NetworkState(boolean connected, NetworkType type, String apnName) {
        this.connected = connected;
        this.type = type;
        this.apnName = apnName;
        this.accessPoint = AccessPoint.forName(apnName);
    }

    public boolean isConnected() {
        return connected;
    }

    public NetworkType getType() {
        return type;
    }

    public String getApnName() {
        return apnName;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }

    public boolean sameAs(NetworkState other) {
        // The APN is compared exactly, so "cmnet" and "CMNET" count as different although both map
        // to CMNET; a null other is never the same.
        return other != null && connected == other.connected && type == other.type
                && (apnName == null ? other.apnName == null : apnName.equals(other.apnName));
    }

    @Override
    public String toString() {
        return "NetworkState[connected=" + connected + ", type=" + type + ", apn=" + apnName + "]";
    }
}
