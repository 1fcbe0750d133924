/*
 * Reply to action registration, with a ret code, an optional error message and an actionSeq string
 * under tags 0 to 2. All three tags are optional on read, so even ret falls back to its current
 * value when tag 0 is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * wns故障演练:mia应答注册接口
 */
public final class RegisterActionResp extends JceStruct
{

    public int ret = 0;

    public String errorMsg = "";

    public String actionSeq = "";

    public RegisterActionResp()
    {
    }

    public RegisterActionResp(int ret, String errorMsg, String actionSeq)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.actionSeq = actionSeq;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(ret, 0);
        if (errorMsg != null)
        {
            jceos.write(errorMsg, 1);
        }

        // A null actionSeq is not written.
        if (actionSeq != null)
        {
            jceos.write(actionSeq, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        ret = jceis.read(ret, 0, false);
        errorMsg = jceis.readString(1, false);
        actionSeq = jceis.readString(2, false);
    }

}
