/*
 * Reply holding a status code and a have flag as two required int tags, 0 and 1, so input lacking
 * either tag fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataHaveSkillRsp extends JceStruct {

    public int iRet = 0;
    public int iHave = 0;


    public OpdataHaveSkillRsp() {
    }

    public OpdataHaveSkillRsp(int iRet, int iHave) {
        this.iRet = iRet;
        this.iHave = iHave;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iRet, 0);
        os.write(iHave, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iRet = is.read(iRet, 0, true);
        iHave = is.read(iHave, 1, true);
    }

}
