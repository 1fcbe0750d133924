/*
 * Request naming one message by a long seq at tag 0, optional on read, so a missing tag leaves seq
 * unchanged.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChatMsgBodyReq extends JceStruct
{

    public GetChatMsgBodyReq()
    {
        seq = 0L;
    }

    public GetChatMsgBodyReq(long seq)
    {
        this.seq = seq;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(seq, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        seq = jceinputstream.read(seq, 0, false);
    }

    public long seq;
}
