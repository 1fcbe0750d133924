/*
 * Reply with a status code at required tag 0 and an optional error message at tag 1. writeTo omits
 * tag 1 when the message is null, and readFrom tolerates its absence.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataSkillBindStbRsp extends JceStruct {

    public int iRet = 0;
    public String sErrMsg = "";


    public OpdataSkillBindStbRsp() {
    }

    public OpdataSkillBindStbRsp(int iRet, String sErrMsg) {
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
