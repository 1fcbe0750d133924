/*
 * Player control request made of three integers, a command, a value and a command source, at tags
 * 0, 1 and 2. All three are always written and all are optional on read, so a missing tag keeps
 * that field's current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendPlayerCtrlReq extends JceStruct {
    public int cmd = 0;
    public int value = 0;
    public int cmdSource = 0;

    public SendPlayerCtrlReq() {
    }

    public SendPlayerCtrlReq(int cmd, int value, int cmdSource) {
        this.cmd = cmd;
        this.value = value;
        this.cmdSource = cmdSource;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.cmd, 0);
        os.write(this.value, 1);
        os.write(this.cmdSource, 2);
    }

    public void readFrom(JceInputStream is) {
        // The reads follow the same tag order as the writes, 0, 1 then 2, with each field's
        // present value as its default.
        this.cmd = is.read(this.cmd, 0, false);
        this.value = is.read(this.value, 1, false);
        this.cmdSource = is.read(this.cmdSource, 2, false);
    }
}
