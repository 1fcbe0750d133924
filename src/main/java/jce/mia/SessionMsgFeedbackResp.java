/*
 * Result of a feedback request, with ret at tag 0 and errorMsg at tag 1, both read as optional. If
 * ret is absent, the field keeps its prior value, so a freshly built object reports 0. A null
 * errorMsg is left out on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SessionMsgFeedbackResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";

    public SessionMsgFeedbackResp() {
    }

    public SessionMsgFeedbackResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
    }
}
