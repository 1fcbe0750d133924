/*
 * Carries a command result as a JCE struct. writeTo always writes iRet under tag 0 and writes the
 * two strings under tags 1 and 2 only when they are non-null; readFrom reads the same tags, with
 * only tag 0 required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class handleExecuteCmdRsp extends JceStruct {
    public int iRet = 0;
    public String sErrMsg = "";
    public String sTts = "";

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        String errMsg = this.sErrMsg;
        // Null strings are skipped, so on read those tags come back as absent.
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        String tts = this.sTts;
        if (tts != null) {
            jceOutputStream.write(tts, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.sErrMsg = jceInputStream.readString(1, false);
        this.sTts = jceInputStream.readString(2, false);
    }

    public handleExecuteCmdRsp(int iRet, String sErrMsg, String sTts) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
        this.sTts = sTts;
    }

    public handleExecuteCmdRsp() {
    }
}
