/*
 * Pairs a gid with a long time value under Jce tags 0 and 1. Both are optional on read, so a
 * missing tag keeps the field's current value, zero on a new instance.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GroupQrCodeInfo extends JceStruct {
    public long gid = 0;
    public long time = 0;

    public GroupQrCodeInfo() {
    }

    public GroupQrCodeInfo(long gid, long time) {
        this.gid = gid;
        this.time = time;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.gid, 0);
        os.write(this.time, 1);
    }

    public void readFrom(JceInputStream is) {
        this.gid = is.read(this.gid, 0, false);
        this.time = is.read(this.time, 1, false);
    }
}
