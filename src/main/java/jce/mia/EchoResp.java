/*
 * Carries a result code and error text in JCE form. The code at tag 0 is required on read, so a
 * stream without it fails to decode, while the text at tag 1 is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoResp extends JceStruct {
    public String errorMsg;
    public int ret;

    public EchoResp() {
        this.ret = 0;
        this.errorMsg = "";
    }

    public EchoResp(int ret, String errorMsg) {
        this.ret = 0;
        this.errorMsg = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // A null errorMsg is simply not written.
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
    }
}
