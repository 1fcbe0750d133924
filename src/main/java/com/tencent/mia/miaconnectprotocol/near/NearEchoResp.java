/*
 * JCE-encoded echo response carrying a result code at tag 0 and an optional error message at tag
 * 1.
 */
package com.tencent.mia.miaconnectprotocol.near;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class NearEchoResp extends JceStruct {
    public int ret;
    public String errorMsg;

    public NearEchoResp() {
        this.ret = 0;
        this.errorMsg = "";
    }

    public NearEchoResp(final int ret, final String errorMsg) {
        this.ret = 0;
        this.errorMsg = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // A null message is skipped, so tag 1 is simply absent from the output.
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Tag 0 is required on read; only the message may be missing.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
    }
}
