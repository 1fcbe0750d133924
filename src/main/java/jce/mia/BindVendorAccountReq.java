/*
 * Encodes a vendor code, openId and ticketId as required tags 0 to 2. These are followed by an
 * optional lskey, an int type and an optional nickname at tags 3 to 5. Only the first three tags
 * are required on read, so a payload that stops after tag 2 still decodes.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindVendorAccountReq extends JceStruct {
    public int vendor = 0;
    public String openId = "";
    public String ticketId = "";
    public String lskey = "";
    /**
     * Defaults to 1. readFrom passes the current value as the fallback, so a payload without tag 4
     * leaves it in place.
     */
    public int type = 1;
    public String nickname = "";

    public BindVendorAccountReq() {
    }

    public BindVendorAccountReq(int vendor, String openId, String ticketId, String lskey, int type, String nickname) {
        this.vendor = vendor;
        this.openId = openId;
        this.ticketId = ticketId;
        this.lskey = lskey;
        this.type = type;
        this.nickname = nickname;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.vendor, 0);
        // openId and ticketId have no null guard, unlike lskey and nickname below, so both must be
        // non-null before writeTo is called.
        bos.write(this.openId, 1);
        bos.write(this.ticketId, 2);
        String lskey = this.lskey;
        if (lskey != null) {
            bos.write(lskey, 3);
        }
        bos.write(this.type, 4);
        String nickname = this.nickname;
        if (nickname != null) {
            bos.write(nickname, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.vendor = bis.read(this.vendor, 0, true);
        this.openId = bis.readString(1, true);
        this.ticketId = bis.readString(2, true);
        this.lskey = bis.readString(3, false);
        this.type = bis.read(this.type, 4, false);
        this.nickname = bis.readString(5, false);
    }
}
