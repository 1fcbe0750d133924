/*
 * Maps APN names to fixed access points, each tied to the carrier that serves it; forName turns a
 * raw APN string into one of these values.
 */
package com.tencent.base.os.info;

import java.util.Locale;

/**
 * The mobile access point (APN) in use and its carrier.
 */
public enum AccessPoint {
    NONE("none", ServiceProvider.NONE),
    CMNET("cmnet", ServiceProvider.CHINA_MOBILE),
    CMWAP("cmwap", ServiceProvider.CHINA_MOBILE),
    UNINET("uninet", ServiceProvider.CHINA_UNICOM),
    UNIWAP("uniwap", ServiceProvider.CHINA_UNICOM),
    _3GNET("3gnet", ServiceProvider.CHINA_UNICOM),
    _3GWAP("3gwap", ServiceProvider.CHINA_UNICOM),
    CTNET("ctnet", ServiceProvider.CHINA_TELECOM),
    CTWAP("ctwap", ServiceProvider.CHINA_TELECOM),
    NEVER_HEARD("unknown", ServiceProvider.NEVER_HEARD);

    private final String name;
    private final ServiceProvider provider;

    AccessPoint(String name, ServiceProvider provider) {
        this.name = name;
        this.provider = provider;
    }

    public String getName() {
        return name;
    }

    public ServiceProvider getProvider() {
        return provider;
    }

    public boolean isWap() {
        // True for the names ending in wap: CMWAP, UNIWAP, _3GWAP and CTWAP.
        return name.endsWith("wap");
    }

    /**
     * The access point named by an APN (case ignored); NONE for none, NEVER_HEARD for others.
     */
    public static AccessPoint forName(String apn) {
        if (apn == null || apn.length() == 0) {
            return NONE;
        }
        // Lower-cased with Locale.US so the match does not depend on the device language; "CMWAP"
        // finds CMWAP.
        String n = apn.toLowerCase(Locale.US);
        for (AccessPoint ap : values()) {
            // NONE and NEVER_HEARD are skipped, so an APN literally named "none" or "unknown"
            // still gives NEVER_HEARD.
            if (ap != NONE && ap != NEVER_HEARD && ap.name.equals(n)) {
                return ap;
            }
        }
        return NEVER_HEARD;
    }
}
