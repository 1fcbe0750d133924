/*
 * Encodes and decodes a reply made of a status code (tag 0), an error message (tag 1) and a
 * BindNotify struct (tag 2). readFrom requires only ret, and writeTo leaves out any null reference
 * field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBindNotifyResp extends JceStruct
{

    public GetBindNotifyResp()
    {
        ret = 0;
        errorMsg = "";
        notify = null;
    }

    public GetBindNotifyResp(int ret, String errorMsg, BindNotify notify)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.notify = notify;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        // A null field is not written at all, so the reader sees that tag as absent.
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(notify != null)
            jceoutputstream.write(notify, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
        notify = (BindNotify)jceinputstream.read(cache_notify, 2, false);
    }

    /**
     * Template handed to read so that tag 2 is decoded as a BindNotify; one instance is shared by
     * every object of this class.
     */
    static BindNotify cache_notify = new BindNotify();
    public int ret;
    public String errorMsg;
    public BindNotify notify;

}
