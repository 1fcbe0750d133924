/*
 * Names carriers and maps five-character MCC+MNC codes to them; NONE means no usable code and
 * NEVER_HEARD a code not listed.
 */
package com.tencent.base.os.info;

/**
 * The mobile carrier, named by its MCC+MNC.
 */
public enum ServiceProvider {
    NONE("N/A"),
    CHINA_MOBILE("China Mobile"),
    CHINA_UNICOM("China Unicom"),
    CHINA_TELECOM("China Telecom"),
    NEVER_HEARD("Unknown");

    private final String name;

    ServiceProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The carrier of an MCC+MNC code (an IMSI prefix or the network operator).
     */
    public static ServiceProvider fromOperatorCode(String code) {
        // Null or shorter than five characters gives NONE, e.g. "4600".
        if (code == null || code.length() < 5) {
            return NONE;
        }
        // Only the first five characters count, so "46000" followed by more digits gives
        // CHINA_MOBILE and "31026" gives NEVER_HEARD.
        String p = code.substring(0, 5);
        if ("46000".equals(p) || "46002".equals(p) || "46004".equals(p) || "46007".equals(p) || "46008".equals(p)) {
            return CHINA_MOBILE;
        }
        if ("46001".equals(p) || "46006".equals(p) || "46009".equals(p)) {
            return CHINA_UNICOM;
        }
        if ("46003".equals(p) || "46005".equals(p) || "46011".equals(p)) {
            return CHINA_TELECOM;
        }
        return NEVER_HEARD;
    }
}
