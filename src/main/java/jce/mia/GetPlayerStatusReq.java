/*
 * Request holding two values, an int at tag 0 and a long at tag 1, encoded and decoded through JCE
 * in that tag order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlayerStatusReq extends JceStruct {
    public int empty = 0;
    public long sid = 0;

    public GetPlayerStatusReq() {

    }

    public GetPlayerStatusReq(int empty, long sid) {
        this.empty = empty;
        this.sid = sid;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.empty, 0);
        jos.write(this.sid, 1);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Both tags are optional: a missing tag leaves the field at its current value, which is 0
        // on a fresh instance.
        this.empty = jis.read(this.empty, 0, false);
        this.sid = jis.read(this.sid, 1, false);
    }
}
