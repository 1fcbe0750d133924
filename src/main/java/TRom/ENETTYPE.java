/*
 * A fixed set of named network-type constants, each pairing an int code from value() with a name
 * from toString(). Only the static block creates them.
 */
package TRom;

import java.io.Serializable;

/**
 * Network type of the connection a report is sent over.
 */
public final class ENETTYPE
    implements Serializable
{

    public int value()
    {
        return __value;
    }

    public String toString()
    {
        return __T;
    }

    private ENETTYPE(int value, String name)
    {
        __T = name;
        __value = value;
    }

    public static final ENETTYPE NET_UNKNOWN;
    public static final ENETTYPE NET_WIFI;
    public static final ENETTYPE NET_2G;
    public static final ENETTYPE NET_3G;
    public static final ENETTYPE NET_4G;
    private String __T;
    private int __value;

    /**
     * Codes run from 0 for NET_UNKNOWN to 4 for NET_4G, in the order the constants are created.
     */
    static 
    {
        NET_UNKNOWN = new ENETTYPE(0, "NET_UNKNOWN");
        NET_WIFI = new ENETTYPE(1, "NET_WIFI");
        NET_2G = new ENETTYPE(2, "NET_2G");
        NET_3G = new ENETTYPE(3, "NET_3G");
        NET_4G = new ENETTYPE(4, "NET_4G");
    }
}
