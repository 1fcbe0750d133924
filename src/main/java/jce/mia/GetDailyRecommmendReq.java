/*
 * Request carrying one long sid at tag 0, which readFrom requires, so a stream missing it makes
 * decoding fail instead of leaving 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDailyRecommmendReq extends JceStruct
{

    public GetDailyRecommmendReq()
    {
        sid = 0L;
    }

    public GetDailyRecommmendReq(long sid)
    {
        this.sid = sid;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sid, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sid = jceinputstream.read(sid, 0, true);
    }

    public long sid;
}
