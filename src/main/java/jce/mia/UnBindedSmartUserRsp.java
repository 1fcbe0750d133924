/*
 * Response holding a required int iRet at tag 0 and an error string at tag 1 that may be omitted.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindedSmartUserRsp extends JceStruct {
    public int iRet = 0;
    public String sErrMsg = "";

    public UnBindedSmartUserRsp() {
    }

    public UnBindedSmartUserRsp(int iRet, String sErrMsg) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        // sErrMsg goes into the stream only when non-null, and readFrom reads tag 1 as optional to
        // match.
        String errMsg = this.sErrMsg;
        if (errMsg != null) {
            _os.write(errMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, true);
        this.sErrMsg = _is.readString(1, false);
    }
}
