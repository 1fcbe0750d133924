/*
 * Defines seven ticket-check result codes as fixed singleton instances, each pairing a number from
 * 0 down to -6 with its constant name. The static block builds them in order, and each constructor
 * stores itself in the shared lookup array. The two convert methods then search that array to map
 * a number or a name back to the same instance.
 */
package TRom.log;

import java.io.Serializable;

public final class ECheckTicketRetCode
    implements Serializable
{

    /**
     * Scans the lookup array in index order. For example, convert(-3) matches the fourth entry and
     * returns E_TICKET_FORMAT_ERR. A number outside 0..-6 returns null, or fails the assertion
     * when assertions are enabled.
     */
    public static TRom.log.ECheckTicketRetCode convert(int value)
    {
        TRom.log.ECheckTicketRetCode values[] = __values;
        int i = values.length;
        for(int j = 0; j < i; j++)
            if(values[j].value() == value)
                return values[j];

        assert false;
        return null;
    }

    /**
     * Matches against toString, which is the exact constant name, so the match is case-sensitive.
     * An unknown or null name takes the same null-or-assertion path as the int overload.
     */
    public static TRom.log.ECheckTicketRetCode convert(String name)
    {
        TRom.log.ECheckTicketRetCode values[] = __values;
        int i = values.length;
        for(int j = 0; j < i; j++)
            if(values[j].toString().equals(name))
                return values[j];

        assert false;
        return null;
    }

    public int value()
    {
        return __value;
    }

    public String toString()
    {
        return __T;
    }

    /**
     * The index is the slot in the lookup array and equals minus the value for every constant
     * here. Reusing an index would overwrite an earlier entry and make it unreachable through
     * convert.
     */
    private ECheckTicketRetCode(int index, int value, String name)
    {
        __T = new String();
        __T = name;
        __value = value;
        __values[index] = this;
    }

    public static final int _E_TICKET_SUCC = 0;
    public static final ECheckTicketRetCode E_TICKET_SUCC;
    public static final int _E_TICKET_EMPTY = -1;
    public static final ECheckTicketRetCode E_TICKET_EMPTY;
    public static final int _E_TICKET_DECRYPT_ERR = -2;
    public static final ECheckTicketRetCode E_TICKET_DECRYPT_ERR;
    public static final int _E_TICKET_FORMAT_ERR = -3;
    public static final ECheckTicketRetCode E_TICKET_FORMAT_ERR;
    public static final int _E_TICKET_GUID_ERR = -4;
    public static final ECheckTicketRetCode E_TICKET_GUID_ERR;
    public static final int _E_TICKET_EXPIRE = -5;
    public static final ECheckTicketRetCode E_TICKET_EXPIRE;
    public static final int _E_TICKET_FREQ_LIMITED = -6;
    public static final ECheckTicketRetCode E_TICKET_FREQ_LIMITED;
    // Must be initialised before the static block below, which fills it by index
    private static TRom.log.ECheckTicketRetCode __values[] = new TRom.log.ECheckTicketRetCode[7];
    private String __T;
    private int __value;

    static 
    {
        E_TICKET_SUCC = new ECheckTicketRetCode(0, 0, "E_TICKET_SUCC");
        E_TICKET_EMPTY = new ECheckTicketRetCode(1, -1, "E_TICKET_EMPTY");
        E_TICKET_DECRYPT_ERR = new ECheckTicketRetCode(2, -2, "E_TICKET_DECRYPT_ERR");
        E_TICKET_FORMAT_ERR = new ECheckTicketRetCode(3, -3, "E_TICKET_FORMAT_ERR");
        E_TICKET_GUID_ERR = new ECheckTicketRetCode(4, -4, "E_TICKET_GUID_ERR");
        E_TICKET_EXPIRE = new ECheckTicketRetCode(5, -5, "E_TICKET_EXPIRE");
        E_TICKET_FREQ_LIMITED = new ECheckTicketRetCode(6, -6, "E_TICKET_FREQ_LIMITED");
    }
}
