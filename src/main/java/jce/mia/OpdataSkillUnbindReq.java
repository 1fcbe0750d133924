/*
 * Unbinding request with a package id and a long id at tags 0 and 1. Both are written without a
 * check and both are required on read, so a stream missing either fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataSkillUnbindReq extends JceStruct {

    public String sPkgId = "";
    public long iSid = 0L;


    public OpdataSkillUnbindReq() {
    }

    public OpdataSkillUnbindReq(String sPkgId, long iSid) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sPkgId, 0);
        os.write(iSid, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        sPkgId = is.readString(0, true);
        iSid = is.read(iSid, 1, true);
    }

}
