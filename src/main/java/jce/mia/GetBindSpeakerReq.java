/*
 * Request whose only field is an int placeholder at tag 0, read optionally so a missing tag keeps
 * the current value, 0 by default.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBindSpeakerReq extends JceStruct
{

    public GetBindSpeakerReq()
    {
        empty = 0;
    }

    public GetBindSpeakerReq(int empty)
    {
        this.empty = empty;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(empty, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        empty = jceinputstream.read(empty, 0, false);
    }

    public int empty;
}
