/*
 * A fixed set of named APN constants, each pairing an int code with its name. value() gives the
 * code and toString() gives the name. The private constructor means only the constants built in
 * the static block exist.
 */
package TRom;

import java.io.Serializable;

/**
 * Access point type of the connection a report is sent over: unknown, then the NET and WAP
 * access points of each operator (CM, UN, CT) and of 3G.
 */
public final class EAPNTYPE
    implements Serializable
{

    /**
     * The numeric code; the static block fixes it, from 0 for APN_UNKNOWN up to 8 for APN_3GWAP.
     */
    public int value()
    {
        return __value;
    }

    public String toString()
    {
        // Returns the constant's own name, for example "APN_CMWAP" for code 2.
        return __T;
    }

    private EAPNTYPE(int value, String name)
    {
        __T = name;
        __value = value;
    }

    public static final EAPNTYPE APN_UNKNOWN;
    public static final EAPNTYPE APN_CMNET;
    public static final EAPNTYPE APN_CMWAP;
    public static final EAPNTYPE APN_UNNET;
    public static final EAPNTYPE APN_UNWAP;
    public static final EAPNTYPE APN_CTNET;
    public static final EAPNTYPE APN_CTWAP;
    public static final EAPNTYPE APN_3GNET;
    public static final EAPNTYPE APN_3GWAP;
    private String __T;
    private int __value;

    /**
     * Codes follow the order of creation here. Adding a constant means picking a code not already
     * used, since nothing checks for duplicates.
     */
    static 
    {
        APN_UNKNOWN = new EAPNTYPE(0, "APN_UNKNOWN");
        APN_CMNET = new EAPNTYPE(1, "APN_CMNET");
        APN_CMWAP = new EAPNTYPE(2, "APN_CMWAP");
        APN_UNNET = new EAPNTYPE(3, "APN_UNNET");
        APN_UNWAP = new EAPNTYPE(4, "APN_UNWAP");
        APN_CTNET = new EAPNTYPE(5, "APN_CTNET");
        APN_CTWAP = new EAPNTYPE(6, "APN_CTWAP");
        APN_3GNET = new EAPNTYPE(7, "APN_3GNET");
        APN_3GWAP = new EAPNTYPE(8, "APN_3GWAP");
    }
}
