/*
 * Request with a single int placeholder at tag 0, optional on read, so an absent tag keeps the
 * current value, 0 by default.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChatGroupQrCodeReq extends JceStruct
{

    public GetChatGroupQrCodeReq()
    {
        empty = 0;
    }

    public GetChatGroupQrCodeReq(int empty)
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
