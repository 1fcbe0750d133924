/*
 * Reply carrying a status code, an error message, a readSeq value and a list of ChatMsg structs at
 * tags 0 to 3. writeTo emits both primitives every time and skips null references; readFrom treats
 * every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetChatMsgResp extends JceStruct
{

    public GetChatMsgResp()
    {
        ret = 0;
        errorMsg = "";
        readSeq = 0L;
        msgs = null;
    }

    public GetChatMsgResp(int ret, String errorMsg, long readSeq, ArrayList<ChatMsg> msgs)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.readSeq = readSeq;
        this.msgs = msgs;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        // readSeq is written even when 0, so output from this class always contains tag 2.
        jceoutputstream.write(readSeq, 2);
        if(msgs != null)
            jceoutputstream.write(msgs, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
        readSeq = jceinputstream.read(readSeq, 2, false);
        // The list's element type comes from cache_msgs, a static list filled once in the static
        // block, not from the generic declaration.
        msgs = (ArrayList)jceinputstream.read(cache_msgs, 3, false);
    }

    static ArrayList<ChatMsg> cache_msgs;
    public int ret;
    public String errorMsg;
    public long readSeq;
    public ArrayList<ChatMsg> msgs;

    static 
    {
        // Sample element tells the decoder which element type to read
        cache_msgs = new ArrayList<ChatMsg>();
        ChatMsg chatmsg = new ChatMsg();
        cache_msgs.add(chatmsg);
    }
}
