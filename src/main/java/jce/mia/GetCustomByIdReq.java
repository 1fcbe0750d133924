/*
 * Request carrying one string id at tag 0, which readFrom requires, so decoding a stream without
 * it fails.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCustomByIdReq extends JceStruct
{

    public GetCustomByIdReq()
    {
        id = "";
    }

    public GetCustomByIdReq(String id)
    {
        this.id = id;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(id, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        id = jceinputstream.readString(0, true);
    }

    public String id;
}
