/*
 * Assigns vendor codes 1 through 5 as int constants; none uses 0, so an unset int field names no
 * vendor.
 */
package jce.mia;

import java.io.Serializable;

public final class DEVICE_VENDOR implements Serializable {
    public static final int _VENDOR_TXZJ = 1;
    public static final int _VENDOR_MVS = 2;
    public static final int _VENDOR_BROADLINK = 3;
    public static final int _VENDOR_CTTIANYI = 4;
    public static final int _VENDOR_CTSTB = 5;
}
