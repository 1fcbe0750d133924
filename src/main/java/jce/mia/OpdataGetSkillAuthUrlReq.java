/*
 * Request naming a package by string id and a long sid. writeTo emits tags 0 and 1
 * unconditionally, and readFrom fails if either is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillAuthUrlReq extends JceStruct {
    public String sPkgId = "";
    public long iSid = 0;

    public OpdataGetSkillAuthUrlReq() {
    }

    public OpdataGetSkillAuthUrlReq(String sPkgId, long iSid) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // sPkgId is written without a null check, so it must be set before serializing.
        jceOutputStream.write(this.sPkgId, 0);
        jceOutputStream.write(this.iSid, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sPkgId = jceInputStream.readString(0, true);
        this.iSid = jceInputStream.read(this.iSid, 1, true);
    }

}
