package TRom.log;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Single-field message carrying the ticket at position 0. writeTo and readFrom must keep using the
 * same position.
 */
public final class GetTicketRsp extends JceStruct
    implements Cloneable
{

    /**
     * The ticket starts as an empty string rather than null, so writeTo emits it unless it is
     * later set to null.
     */
    public GetTicketRsp()
    {
        sTicket = "";
    }

    public GetTicketRsp(String ticket)
    {
        sTicket = "";
        // Replaces the default, so a null argument leaves the ticket null.
        sTicket = ticket;
    }

    public String getSTicket()
    {
        return sTicket;
    }

    public void setSTicket(String ticket)
    {
        sTicket = ticket;
    }

    public String className()
    {
        return "TRom.GetTicketRsp";
    }

    public String fullClassName()
    {
        return "TRom.GetTicketRsp";
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            TRom.log.GetTicketRsp other = (TRom.log.GetTicketRsp)obj;
            return e.a(sTicket, other.sTicket);
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Unexpected, since the class implements Cloneable; if it is reached, null is
            // returned.
            assert false;
        }
        return obj;
    }

    public void writeTo(d out)
    {
        // A null ticket is skipped rather than written.
        if(sTicket != null)
            out.a(sTicket, 0);
    }

    public void readFrom(c in)
    {
        sTicket = in.a(0, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        b displayer = new b(stringbuilder, i);
        displayer.a(sTicket, "sTicket");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        b displayer = new b(stringbuilder, i);
        displayer.a(sTicket, false);
    }

    public String sTicket;
}
