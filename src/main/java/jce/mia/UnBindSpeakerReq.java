/*
 * Request carrying two long identifiers, sid at tag 0 and pid at tag 1. Both are always written
 * and both are required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindSpeakerReq extends JceStruct {
    public long sid = 0;
    public long pid = 0;

    public UnBindSpeakerReq() {
    }

    public UnBindSpeakerReq(long sid, long pid) {
        this.sid = sid;
        this.pid = pid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sid, 0);
        _os.write(this.pid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each field is matched by tag, so swapping the tags here would silently swap sid and pid.
        this.sid = _is.read(this.sid, 0, true);
        this.pid = _is.read(this.pid, 1, true);
    }
}
