/*
 * Paged request in which startSeq at tag 0 is required on read and pageSize at tag 1 is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChatMsgReq extends JceStruct
{

    public GetChatMsgReq()
    {
        startSeq = 0L;
        pageSize = 0;
    }

    public GetChatMsgReq(long startSeq, int pageSize)
    {
        this.startSeq = startSeq;
        this.pageSize = pageSize;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(startSeq, 0);
        jceoutputstream.write(pageSize, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        startSeq = jceinputstream.read(startSeq, 0, true);
        // If tag 1 is absent, pageSize keeps its current value, which is 0 for an instance made
        // with the no-arg constructor.
        pageSize = jceinputstream.read(pageSize, 1, false);
    }

    public long startSeq;
    public int pageSize;
}
