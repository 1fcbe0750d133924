/*
 * Maps operators to the byte codes 0..4, and mobile carrier names to those codes.
 */
package com.tencent.wns.config;

import com.tencent.base.os.info.ServiceProvider;

/**
 * The network operator codes WNS uses in handshakes and its server lists.
 */
public enum Operator {
    Unknown((byte) 0),
    CMCC((byte) 1),
    Unicom((byte) 2),
    CMCT((byte) 3),
    WIFI((byte) 4);

    /**
     * Fixed per constant, so the codes do not depend on declaration order.
     */
    private final byte code;

    Operator(byte code) {
        this.code = code;
    }

    public byte operatorCode() {
        return code;
    }

    /**
     * The operator code of a mobile carrier, named as ServiceProvider.getName() names it.
     */
    public static byte getProviderCode(String providerName) {
        // The constant's name is on the left of equals, so a null providerName matches nothing and
        // yields Unknown (0). WIFI (4) is never returned here.
        if (ServiceProvider.CHINA_MOBILE.getName().equals(providerName)) {
            return CMCC.code;
        }
        if (ServiceProvider.CHINA_UNICOM.getName().equals(providerName)) {
            return Unicom.code;
        }
        if (ServiceProvider.CHINA_TELECOM.getName().equals(providerName)) {
            return CMCT.code;
        }
        return Unknown.code;
    }
}
