/*
 * Reply with a required status code at tag 0 and an optional error message at tag 1. The message
 * tag is written only when non-null, and decoding succeeds without it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataSkillUnbindRsp extends JceStruct {

    public int iRet = 0;
    public String sErrMsg = "";


    public OpdataSkillUnbindRsp() {
    }

    public OpdataSkillUnbindRsp(int iRet, String sErrMsg) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iRet, 0);
        if (sErrMsg != null) {
            os.write(sErrMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iRet = is.read(iRet, 0, true);
        sErrMsg = is.readString(1, false);
    }

}
