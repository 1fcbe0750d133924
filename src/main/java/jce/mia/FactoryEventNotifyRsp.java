/*
 * Holds an int iRet at tag 0, required on read, and an optional sErrMsg string at tag 1, both in
 * JCE tagged form.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FactoryEventNotifyRsp extends JceStruct {
    public int iRet;
    public String sErrMsg;

    public FactoryEventNotifyRsp() {
        this.iRet = 0;
        this.sErrMsg = "";
    }

    public FactoryEventNotifyRsp(int iRet, String sErrMsg) {
        this.iRet = 0;
        this.sErrMsg = "";
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.sErrMsg = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        // iRet is always written because readers require tag 0; the message is written only when
        // non-null.
        if (this.sErrMsg != null) {
            jceOutputStream.write(this.sErrMsg, 1);
        }
    }
}
