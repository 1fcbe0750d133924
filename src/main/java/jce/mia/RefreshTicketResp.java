/*
 * Ticket answer with a ret code under tag 0, an optional error message and ticket id under tags 1
 * and 2, and an expireTime int under tag 3. readFrom fails only if tag 0 is missing, and an absent
 * expireTime keeps its prior value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Ticket回应
 * 
 */
public final class RefreshTicketResp extends JceStruct
{

    public int ret = 0;

    public String errorMsg = "";

    public String ticketId = "";

    public int expireTime = 0;

    public RefreshTicketResp()
    {
    }

    public RefreshTicketResp(int ret, String errorMsg, String ticketId,
            int expireTime)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.ticketId = ticketId;
        this.expireTime = expireTime;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(ret, 0);
        if (errorMsg != null)
        {
            jceos.write(errorMsg, 1);
        }

        // A null ticketId is skipped, so the reader sees no tag 2.
        if (ticketId != null)
        {
            jceos.write(ticketId, 2);
        }

        jceos.write(expireTime, 3);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        ret = jceis.read(ret, 0, true);
        errorMsg = jceis.readString(1, false);
        ticketId = jceis.readString(2, false);
        expireTime = jceis.read(expireTime, 3, false);
    }

}
