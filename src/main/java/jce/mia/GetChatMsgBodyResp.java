/*
 * Reply holding a status code, an error message and one ChatMsg struct at tags 0 to 2; null
 * references are skipped on write and every tag is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChatMsgBodyResp extends JceStruct
{

    public GetChatMsgBodyResp()
    {
        ret = 0;
        errorMsg = "";
        msg = null;
    }

    public GetChatMsgBodyResp(int ret, String errorMsg, ChatMsg msg)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.msg = msg;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(msg != null)
            jceoutputstream.write(msg, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
        msg = (ChatMsg)jceinputstream.read(cache_msg, 2, false);
    }

    /**
     * Template passed to read so tag 2 decodes as a ChatMsg; one instance is shared by all objects
     * of this class.
     */
    static ChatMsg cache_msg = new ChatMsg();
    public int ret;
    public String errorMsg;
    public ChatMsg msg;

}
