/*
 * Acknowledges feedback with a return code under tag 0, read as required. An error message under
 * tag 1 is written only when non-null and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppUserFeedbackResp extends JceStruct
{
    public int    ret      = 0;
    public String errorMsg = "";

    public AppUserFeedbackResp()
    {
        this.ret = 0;
        this.errorMsg = "";
    }

    public AppUserFeedbackResp(int ret, String errorMsg)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
    }


}
