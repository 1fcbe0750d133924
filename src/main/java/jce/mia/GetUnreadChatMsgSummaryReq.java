/*
 * Request for a summary of unread chat messages, with a single flag at tag 0 asking for tts. The
 * flag defaults to true, and readFrom keeps that value when the tag is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 未读聊天消息摘要请求
 */
public final class GetUnreadChatMsgSummaryReq extends JceStruct {
    /**
     * 是否需要tts
     */
    public boolean needTts = true;

    public GetUnreadChatMsgSummaryReq() {
    }

    public GetUnreadChatMsgSummaryReq(boolean needTts) {
        this.needTts = needTts;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.needTts, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.needTts = jceInputStream.read(this.needTts, 0, false);
    }
}
