/*
 * Wraps a single ticket string as a Jce struct. writeTo puts the ticket under tag 0, readFrom
 * reads it back from the same tag, and the display methods render it for debug text.
 */
package TRom.log;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class GetTicketRsp extends JceStruct
    implements Cloneable
{

    public GetTicketRsp()
    {
        sTicket = "";
    }

    /**
     * The blank default is replaced at once, so a null argument leaves the field null.
     */
    public GetTicketRsp(String ticket)
    {
        sTicket = "";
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

    /**
     * Equality depends only on the ticket field.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            TRom.log.GetTicketRsp other = (TRom.log.GetTicketRsp)obj;
            return JceUtil.equals(sTicket, other.sTicket);
        }
    }

    /**
     * Every call prints a stack trace and returns 0, whatever the ticket holds.
     */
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
            assert false;
        }
        return obj;
    }

    /**
     * A null ticket is not written at all, which works because readFrom treats tag 0 as optional.
     */
    public void writeTo(JceOutputStream out)
    {
        if(sTicket != null)
            out.write(sTicket, 0);
    }

    public void readFrom(JceInputStream in)
    {
        sTicket = in.readString(0, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(sTicket, "sTicket");
    }

    /**
     * Passes false, as ReportLogReq does for its last field, because the ticket is the only field.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(sTicket, false);
    }

    public String sTicket;
}
