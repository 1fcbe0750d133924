/*
 * Request for a skill list keyed by a string sSn at tag 0 and a long iGid at tag 1. sSn is
 * required in both directions. iGid is always written but optional when reading, and keeps its
 * current value if absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillListReq extends JceStruct {
    public String sSn = "";
    public long iGid = 0;

    public OpdataGetSkillListReq() {
    }

    public OpdataGetSkillListReq(String sSn, long iGid) {
        this.sSn = sSn;
        this.iGid = iGid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sSn, 0);
        jceOutputStream.write(this.iGid, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sSn = jceInputStream.readString(0, true);
        this.iGid = jceInputStream.read(this.iGid, 1, false);
    }

}
