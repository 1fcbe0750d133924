/*
 * Ticket request whose only content is one int under tag 0; reading treats the tag as optional and
 * keeps the current value, 0 by default, when it is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 请求Ticket
 * 
 */
public final class RefreshTicketReq extends JceStruct
{

    public int empty = 0;

    public RefreshTicketReq()
    {
    }

    public RefreshTicketReq(int empty)
    {
        this.empty = empty;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(empty, 0);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        empty = jceis.read(empty, 0, false);
    }

}
