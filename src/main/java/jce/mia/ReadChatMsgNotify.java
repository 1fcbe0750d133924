/*
 * Wraps one sequence number as a JCE struct under tag 0; readFrom passes the current seq as the
 * default, so an absent tag leaves it unchanged.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 聊天消息 --> 已读消息通知
 */
public final class ReadChatMsgNotify extends JceStruct
{

    public long seq = 0;

    public ReadChatMsgNotify()
    {
    }

    public ReadChatMsgNotify(long seq)
    {
        this.seq = seq;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(seq, 0);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        seq = jceis.read(seq, 0, false);
    }

}
