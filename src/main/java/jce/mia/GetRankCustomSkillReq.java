/*
 * Request for a page of entries: a start id at tag 0, a page size at tag 1 and an optional label
 * string at tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRankCustomSkillReq extends JceStruct {
    public int startId = 0;
    public int pageSize = 0;
    public String label = "";

    public GetRankCustomSkillReq() {
    }

    public GetRankCustomSkillReq(int startId, int pageSize, String label) {
        this.startId = startId;
        this.pageSize = pageSize;
        this.label = label;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.startId, 0);
        jos.write(this.pageSize, 1);
        if (label != null) {
            jos.write(label, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Only the start id is required. Page size keeps its current value if tag 1 is absent, and
        // the label is optional.
        this.startId = jis.read(this.startId, 0, true);
        this.pageSize = jis.read(this.pageSize, 1, false);
        this.label = jis.readString(2, false);
    }
}
