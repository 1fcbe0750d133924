/*
 * Holds an int result code and optional error text and converts them to and from JCE tagged
 * binary, with ret at tag 0 and errorMsg at tag 1. A null errorMsg is simply left out when
 * writing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayMusicSetResp extends JceStruct
{

    public PlayMusicSetResp()
    {
        ret = 0;
        errorMsg = "";
    }

    public PlayMusicSetResp(int ret, String errorMsg)
    {
        this.ret = 0;
        this.errorMsg = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is read as required, so JCE rejects a stream that lacks ret.
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
    }

    public int ret;
    public String errorMsg;
}
