/*
 * Response with an int result at tag 0 and an error text at tag 1. writeTo always writes the
 * result and writes the text only when it is non-null; readFrom requires tag 0 and treats tag 1 as
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendSpeakerUpdateInfoResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";

    public SendSpeakerUpdateInfoResp() {
    }

    public SendSpeakerUpdateInfoResp(int ret, String errorMsg) {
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
        this.ret = jceInputStream.read(this.ret, 0, true);
        // If tag 1 is absent, errorMsg comes back null rather than the empty default, and the next
        // writeTo skips it again.
        this.errorMsg = jceInputStream.readString(1, false);
    }
}
