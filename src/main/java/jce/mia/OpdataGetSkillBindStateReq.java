/*
 * Request with a package id at tag 0 and a long sid at tag 1. Both are always written, but only
 * tag 0 is required on read. If tag 1 is missing, iSid keeps its current value, which is 0 on a
 * new object.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillBindStateReq extends JceStruct {
    public String sPkgId = "";
    public long iSid = 0;

    public OpdataGetSkillBindStateReq() {
    }

    public OpdataGetSkillBindStateReq(String sPkgId, long iSid) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sPkgId, 0);
        jceOutputStream.write(this.iSid, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sPkgId = jceInputStream.readString(0, true);
        this.iSid = jceInputStream.read(this.iSid, 1, false);
    }

}
