/*
 * Response struct with a required result code at tag 0 and an optional error message at tag 1,
 * written by writeTo and read back by readFrom with the same tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetUserInfoResp extends JceStruct
{

    public SetUserInfoResp()
    {
        ret = 0;
        errorMsg = "";
    }

    public SetUserInfoResp(int retValue, String errorMsgValue)
    {
        ret = 0;
        errorMsg = "";
        ret = retValue;
        errorMsg = errorMsgValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        // A null message is left out of the stream, which is tolerated because readFrom reads tag
        // 1 as optional.
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
    }

    public int ret;
    public String errorMsg;
}
