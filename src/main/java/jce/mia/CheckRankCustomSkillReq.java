/*
 * Request carrying a single sourceId under JCE tag 0, written without a null guard and required
 * when read, so a stream lacking tag 0 is rejected.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckRankCustomSkillReq extends JceStruct {
    public String sourceId;

    public CheckRankCustomSkillReq() {
        this.sourceId = "";
    }

    public CheckRankCustomSkillReq(String sourceId) {
        this.sourceId = "";
        this.sourceId = sourceId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sourceId, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sourceId = jceInputStream.readString(0, true);
    }
}
