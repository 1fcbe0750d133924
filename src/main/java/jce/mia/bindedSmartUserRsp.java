/*
 * A reply of an int iRet at tag 0 and a string sErrMsg at tag 1. Both are written without null
 * checks and both are required on read, so a reply missing either tag fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class bindedSmartUserRsp extends JceStruct {
    public int iRet;
    public String sErrMsg;

    public bindedSmartUserRsp() {
        this.iRet = 0;
        this.sErrMsg = "";
    }

    public bindedSmartUserRsp(int iRet, String sErrMsg) {
        this.iRet = 0;
        this.sErrMsg = "";
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iRet, 0);
        os.write(this.sErrMsg, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iRet = is.read(this.iRet, 0, true);
        this.sErrMsg = is.readString(1, true);
    }
}
