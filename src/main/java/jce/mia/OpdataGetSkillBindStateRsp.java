/*
 * Response with a required result code at tag 0, an optional error message at tag 1 and an
 * optional state integer at tag 2. The message is omitted when null and decodes to null when
 * absent. A missing state leaves iState at its current value, 0 for a new object.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillBindStateRsp extends JceStruct {
    public int iRet = 0;
    public String sErrMsg = "";
    public int iState = 0;

    public OpdataGetSkillBindStateRsp() {
    }

    public OpdataGetSkillBindStateRsp(int iRet, String sErrMsg, int iState) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
        this.iState = iState;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.sErrMsg != null) {
            jceOutputStream.write(this.sErrMsg, 1);
        }
        jceOutputStream.write(this.iState, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.sErrMsg = jceInputStream.readString(1, false);
        this.iState = jceInputStream.read(this.iState, 2, false);
    }

}
