/*
 * Reply with a status code that is required on read, a message string and one Custom struct at
 * tags 0 to 2; null references are left out when writing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCustomByIdResp extends JceStruct
{

    public GetCustomByIdResp()
    {
        ret = 0;
        msg = "";
        custom = null;
    }

    public GetCustomByIdResp(int ret, String msg, Custom custom)
    {
        this.ret = ret;
        this.msg = msg;
        this.custom = custom;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(msg != null)
            jceoutputstream.write(msg, 1);
        if(custom != null)
            jceoutputstream.write(custom, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        msg = jceinputstream.readString(1, false);
        custom = (Custom)jceinputstream.read(cache_custom, 2, false);
    }

    /**
     * Static template that lets read decode tag 2 as a Custom; shared by every instance.
     */
    static Custom cache_custom = new Custom();
    public int ret;
    public String msg;
    public Custom custom;

}
