/*
 * Request carrying only a package id string as required JCE tag 0. The id must be non-null when
 * written, because writeTo has no null check.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillInfoReq extends JceStruct {
    public String sPkgId = "";

    public OpdataGetSkillInfoReq() {
    }

    public OpdataGetSkillInfoReq(String sPkgId) {
        this.sPkgId = sPkgId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sPkgId, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sPkgId = jceInputStream.readString(0, true);
    }

}
