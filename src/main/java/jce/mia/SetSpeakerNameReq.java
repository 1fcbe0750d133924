/*
 * Request struct pairing a numeric id at tag 0 with a name at tag 1; writeTo and readFrom must
 * keep those tag numbers in step.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetSpeakerNameReq extends JceStruct
{

    public SetSpeakerNameReq()
    {
        sid = 0L;
        name = "";
    }

    public SetSpeakerNameReq(long sidValue, String nameValue)
    {
        sid = 0L;
        name = "";
        sid = sidValue;
        name = nameValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sid, 0);
        // Written without a null check, matching readFrom, which treats both tag 0 and tag 1 as
        // required.
        jceoutputstream.write(name, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sid = jceinputstream.read(sid, 0, true);
        name = jceinputstream.readString(1, true);
    }

    public long sid;
    public String name;
}
