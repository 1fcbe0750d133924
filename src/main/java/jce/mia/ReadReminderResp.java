/*
 * Answer to the offline reminder request, with a ret code under tag 0 and an optional error
 * message under tag 1 that writeTo drops when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端读取闹钟离线通知的应答
 * 
 */
public final class ReadReminderResp extends JceStruct
{

    public int ret = 0;

    public String errorMsg = "";

    public ReadReminderResp()
    {
    }

    public ReadReminderResp(int ret, String errorMsg)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(ret, 0);
        if (errorMsg != null)
        {
            jceos.write(errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        // ret is required, so decoding fails if tag 0 is absent.
        ret = jceis.read(ret, 0, true);
        errorMsg = jceis.readString(1, false);
    }

}
