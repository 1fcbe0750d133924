/*
 * Device identity part of the upgrade request, with a toString that prints every field by name.
 */
package com.tencent.mia.homevoiceassistant.manager.ota.bean;

public class DevBaseInfo {
    public String sSn;
    public String sMachine;
    /**
     * sVendor and sChannel start with fixed defaults, so a request that never sets them still
     * sends these values; sSn and sMachine start null.
     */
    public String sVendor = "tencent";
    public String sChannel = "10000";

    @Override
    public String toString() {
        return "DevBaseInfo{" +
                "sSn='" + sSn + '\'' +
                ", sMachine='" + sMachine + '\'' +
                ", sVendor='" + sVendor + '\'' +
                ", sChannel='" + sChannel + '\'' +
                '}';
    }
}
