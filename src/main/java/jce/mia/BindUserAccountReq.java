/*
 * Encodes an int type and two strings at tags 0 to 2, and readFrom reads all three as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindUserAccountReq extends JceStruct {
    public int openType = 0;
    public String openId = "";
    public String ticketId = "";

    public BindUserAccountReq() {
    }

    public BindUserAccountReq(int openType, String openId, String ticketId) {
        this.openType = openType;
        this.openId = openId;
        this.ticketId = ticketId;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.openType, 0);
        // Both strings are written with no null check, unlike the optional strings in the other
        // structs here, so they must be set before writeTo is called.
        bos.write(this.openId, 1);
        bos.write(this.ticketId, 2);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.openType = bis.read(this.openType, 0, true);
        // Because every read is required, a payload that lacks any of tags 0 to 2 fails to decode.
        this.openId = bis.readString(1, true);
        this.ticketId = bis.readString(2, true);
    }
}
