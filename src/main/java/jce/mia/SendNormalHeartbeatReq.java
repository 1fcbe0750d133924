/*
 * Heartbeat request with one integer field at tag 0. It is always written and optional on read,
 * where it defaults to the current value, 0 initially.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNormalHeartbeatReq extends JceStruct {
    public SendNormalHeartbeatReq() {
    }

    public SendNormalHeartbeatReq(int empty) {
        this.empty = empty;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.empty, 0);
    }

    public void readFrom(JceInputStream is) {
        this.empty = is.read(this.empty, 0, false);
    }

    public int empty = 0;
}
