/*
 * JCE response that pairs an int code at tag 0 with an optional message at tag 1, written by
 * writeTo and read back by readFrom.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActivateSpeakerRsp extends JceStruct {

    public int iRet;

    public String sErrMsg;

    public ActivateSpeakerRsp() {
        this.iRet = 0;
        this.sErrMsg = "";
    }

    public ActivateSpeakerRsp(int iRet, String sErrMsg) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iRet, 0);
        // A null message is skipped rather than written, so a reader sees tag 1 as absent.
        if (null != this.sErrMsg) {
            os.write(this.sErrMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The code is required on read; the message is not.
        this.iRet = is.read(this.iRet, 0, true);
        this.sErrMsg = is.readString(1, false);
    }

}
