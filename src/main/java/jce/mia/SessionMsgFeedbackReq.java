/*
 * Feedback request with a long seq at tag 0 and a feedback string at tag 1. Unlike most structs
 * here, readFrom treats both tags as optional, so a missing seq keeps the object's current value,
 * which is 0 when new, and a missing feedback becomes null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SessionMsgFeedbackReq extends JceStruct {

    public long seq = 0L;
    public String feedback = "";

    public SessionMsgFeedbackReq() {
    }

    public SessionMsgFeedbackReq(long seq, String feedback) {
        this.seq = seq;
        this.feedback = feedback;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        if (this.feedback != null) {
            jceOutputStream.write(this.feedback, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.feedback = jceInputStream.readString(1, false);
    }
}
