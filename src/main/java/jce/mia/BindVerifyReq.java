/*
 * Sends two long ids at tags 0 and 1. writeTo always writes both and readFrom requires both, so
 * writeTo output always decodes.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindVerifyReq extends JceStruct {
    public long sid = 0;
    public long pid = 0;

    public BindVerifyReq() {
    }

    public BindVerifyReq(long sid, long pid) {
        this.sid = sid;
        this.pid = pid;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.sid, 0);
        bos.write(this.pid, 1);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.sid = bis.read(this.sid, 0, true);
        this.pid = bis.read(this.pid, 1, true);
    }
}
