/*
 * Holds a result code, error text and a nested ResourceResult as JCE tags 0 to 2. A null errorMsg
 * or result is omitted on write, and all three tags are optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaySelectedListResp extends JceStruct
{

    public PlaySelectedListResp()
    {
        ret = 0;
        errorMsg = "";
        result = null;
    }

    public PlaySelectedListResp(int ret, String errorMsg, ResourceResult result)
    {
        this.ret = 0;
        this.errorMsg = "";
        this.result = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.result = result;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
        if(result != null)
        {
            jceoutputstream.write(result, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Unlike PlayMusicSetResp and PlaySongListResp, ret is optional here, so a stream without
        // tag 0 keeps the current ret (0 on a fresh object).
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
        // The shared static cache_result tells the reader to decode tag 2 as a ResourceResult.
        result = (ResourceResult)jceinputstream.read(cache_result, 2, false);
    }

    static 
    {
        cache_result = new ResourceResult();
    }

    static ResourceResult cache_result;
    public int ret;
    public String errorMsg;
    public ResourceResult result;
}
