/*
 * Response struct carrying a result code at tag 0 and an optional message at tag 1. writeTo
 * serializes it and readFrom rebuilds it with the same tag numbers.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetSpeakerConfigItemResp extends JceStruct
{

    public SetSpeakerConfigItemResp()
    {
        ret = 0;
        errorMsg = "";
    }

    public SetSpeakerConfigItemResp(int retValue, String errorMsgValue)
    {
        ret = 0;
        errorMsg = "";
        ret = retValue;
        errorMsg = errorMsgValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Unlike the sibling responses, tag 0 is optional here. The current value is passed as the
        // fallback, so a missing code leaves ret unchanged, which is 0 on a fresh instance.
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
    }

    public int ret;
    public String errorMsg;
}
