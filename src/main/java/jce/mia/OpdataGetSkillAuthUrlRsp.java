/*
 * Response with a required integer result code at tag 0 and an optional URL string at tag 1. A
 * null sUrl is omitted on write. When tag 1 is absent, sUrl reads back as null, so callers must
 * expect null as well as the empty default.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillAuthUrlRsp extends JceStruct {
    public int iRet = 0;
    public String sUrl = "";

    public OpdataGetSkillAuthUrlRsp() {
    }

    public OpdataGetSkillAuthUrlRsp(int iRet, String sUrl) {
        this.iRet = iRet;
        this.sUrl = sUrl;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.sUrl = jceInputStream.readString(1, false);
    }

}
