/*
 * Heartbeat request carrying one integer status at tag 0. writeTo always emits it, and readFrom
 * treats it as optional, keeping the current value if it is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNormalHeartbeatNewReq extends JceStruct {
    public SendNormalHeartbeatNewReq() {
    }

    public SendNormalHeartbeatNewReq(int status) {
        this.status = status;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.status, 0);
    }

    public void readFrom(JceInputStream is) {
        this.status = is.read(this.status, 0, false);
    }

    public int status = 0;
}
