/*
 * Answers a pid request with a status code, a message, a long pid, a ticket id and an int expire
 * time, as JCE tags 0 to 4, of which only tag 0 is required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPidResp extends JceStruct {
    public String errorMsg;
    public int expireTime;
    public long pid;
    public int ret;
    public String ticketId;

    public GetPidResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.pid = 0;
        this.ticketId = "";
        this.expireTime = 0;
    }

    public GetPidResp(int ret, String errorMsg, long pid, String ticketId, int expireTime) {
        this.ret = 0;
        this.errorMsg = "";
        this.pid = 0;
        this.ticketId = "";
        this.expireTime = 0;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.pid = pid;
        this.ticketId = ticketId;
        this.expireTime = expireTime;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Decoding fails without tag 0. Missing strings become null and missing numbers keep their
        // values, so a fresh response reads pid and expireTime as 0.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.pid = jceInputStream.read(this.pid, 2, false);
        this.ticketId = jceInputStream.readString(3, false);
        this.expireTime = jceInputStream.read(this.expireTime, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        // Numeric fields are written even when 0, while null strings are skipped, so only the
        // strings can be absent in the output.
        jceOutputStream.write(this.pid, 2);
        if (this.ticketId != null) {
            jceOutputStream.write(this.ticketId, 3);
        }
        jceOutputStream.write(this.expireTime, 4);
    }
}
