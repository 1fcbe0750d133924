/*
 * Response of a return code at tag 0 and an error message at tag 1. writeTo always sends the code
 * and sends the message only when non-null; readFrom requires the code and accepts a missing
 * message.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClearExchangeMatchDataResp extends JceStruct {
    public int ret;
    public String errorMsg;

    public ClearExchangeMatchDataResp() {
        this.ret = 0;
        this.errorMsg = "";
    }

    public ClearExchangeMatchDataResp(int ret, String errorMsg) {
        this.ret = 0;
        this.errorMsg = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The required code is read first, matching the tag order writeTo uses.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
    }
}
