/*
 * Reports a long sid under tag 0, required on read, together with an optional ActionInfo struct
 * under tag 1 that writeTo omits when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * wns故障演练:上报mia自身sid接口
 */
public final class RegisterActionReq extends JceStruct
{

    static ActionInfo cache_info;

    public long sid = 0;

    public ActionInfo info;

    public RegisterActionReq()
    {
    }

    public RegisterActionReq(long sid, ActionInfo info)
    {
        this.sid = sid;
        this.info = info;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(sid, 0);
        if (info != null)
        {
            jceos.write(info, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        sid = jceis.read(sid, 0, true);
        info = (ActionInfo) jceis.read(cache_info, 1,
                false);
    }

    /**
     * cache_info is built once when the class loads and serves as the type prototype that readFrom
     * hands to the stream for tag 1.
     */
    static
    {
        cache_info = new ActionInfo();
    }
}
