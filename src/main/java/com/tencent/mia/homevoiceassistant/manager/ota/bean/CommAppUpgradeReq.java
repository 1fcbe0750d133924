/*
 * Request body for the app upgrade check, pairing device identity with ROM version details and a
 * numeric sid.
 */
package com.tencent.mia.homevoiceassistant.manager.ota.bean;

public class CommAppUpgradeReq {
    public DevBaseInfo stDevBaseInfo;
    public RomVersion stRomVersion;
    public long iSid;

    /**
     * Expects stDevBaseInfo and stRomVersion to be non-null, since it calls toString on both; iSid
     * is left out of the text.
     */
    @Override
    public String toString() {
        return "DevBaseInfo " + stDevBaseInfo.toString() + " RomVersion " + stRomVersion.toString();
    }
}
