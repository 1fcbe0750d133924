/*
 * Carries one long id as tag 0 of a JCE struct; writeTo and readFrom must use the same tag number
 * or the peer cannot find the value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBindNotifyReq extends JceStruct
{

    public GetBindNotifyReq()
    {
        id = 0L;
    }

    public GetBindNotifyReq(long id)
    {
        this.id = id;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(id, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The read is optional, so a stream without tag 0 leaves id at its current value (0 for a
        // fresh instance).
        id = jceinputstream.read(id, 0, false);
    }

    public long id;
}
