/*
 * Request holding one string, sSn, as required JCE tag 0. sSn must be non-null when written, since
 * writeTo does not check it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetNewSkillIdsReq extends JceStruct {
    public String sSn = "";

    public OpdataGetNewSkillIdsReq() {
    }

    public OpdataGetNewSkillIdsReq(String sSn) {
        this.sSn = sSn;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sSn, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sSn = jceInputStream.readString(0, true);
    }

}
