/*
 * Packs a protocol number, sid and uid into JCE tags 0 to 2 for a voice command request. Tag 0 is
 * read as required. Tags 1 and 2 are optional and, when absent, keep the values already in sid and
 * uid.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppVoiceCommandThirdReq extends JceStruct
{
    public int  protocol = 0;

    public long sid      = 0;

    public long uid      = 0;

    public AppVoiceCommandThirdReq()
    {
    }

    public AppVoiceCommandThirdReq(int protocol, long sid, long uid)
    {
        this.protocol = protocol;
        this.sid = sid;
        this.uid = uid;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.protocol, 0);
        _os.write(this.sid, 1);
        _os.write(this.uid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.protocol = _is.read(this.protocol, 0, true);
        this.sid = _is.read(this.sid, 1, false);
        this.uid = _is.read(this.uid, 2, false);
    }


}
