/*
 * Wraps a single NewsResult struct at tag 0, which readFrom treats as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChannelNewsResp extends JceStruct
{

    public GetChannelNewsResp()
    {
        result = null;
    }

    public GetChannelNewsResp(NewsResult result)
    {
        this.result = result;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = (NewsResult)jceinputstream.read(cache_result, 0, true);
    }

    /**
     * Static template handed to read so tag 0 is decoded as a NewsResult; shared across instances.
     */
    static NewsResult cache_result = new NewsResult();
    public NewsResult result;

}
