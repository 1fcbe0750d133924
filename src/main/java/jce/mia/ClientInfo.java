/*
 * Describes the calling client in nine JCE fields: protocol, type, platform, version, identify,
 * openType, openId, ticketId and clientIp. Tags 0 to 3 are written without null guards and are
 * required when read. The remaining strings are written only when non-null, and tags 4 to 8 are
 * all optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientInfo extends JceStruct {
    public int protocol;
    /**
     * type and platform are bytes and go through the byte overloads of write and read.
     */
    public byte type;
    public byte platform;
    public String version;
    public String identify;
    public int openType;
    public String openId;
    public String ticketId;
    public String clientIp;

    public ClientInfo() {
        this.protocol = 0;
        this.type = (byte) 0;
        this.platform = (byte) 0;
        this.version = "";
        this.identify = "";
        this.openType = 0;
        this.openId = "";
        this.ticketId = "";
        this.clientIp = "";
    }

    public ClientInfo(int protocol, byte type, byte platform, String version, String identify, int openType, String openId, String ticketId, String clientIp) {
        this.protocol = 0;
        this.type = (byte) 0;
        this.platform = (byte) 0;
        this.version = "";
        this.identify = "";
        this.openType = 0;
        this.openId = "";
        this.ticketId = "";
        this.clientIp = "";
        this.protocol = protocol;
        this.type = type;
        this.platform = platform;
        this.version = version;
        this.identify = identify;
        this.openType = openType;
        this.openId = openId;
        this.ticketId = ticketId;
        this.clientIp = clientIp;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.protocol, 0);
        jceOutputStream.write(this.type, 1);
        jceOutputStream.write(this.platform, 2);
        // version is the only string sent without a null check, matching the required read of tag
        // 3.
        jceOutputStream.write(this.version, 3);
        if (this.identify != null) {
            jceOutputStream.write(this.identify, 4);
        }
        jceOutputStream.write(this.openType, 5);
        if (this.openId != null) {
            jceOutputStream.write(this.openId, 6);
        }
        if (this.ticketId != null) {
            jceOutputStream.write(this.ticketId, 7);
        }
        if (this.clientIp != null) {
            jceOutputStream.write(this.clientIp, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.protocol = jceInputStream.read(this.protocol, 0, true);
        this.type = jceInputStream.read(this.type, 1, true);
        this.platform = jceInputStream.read(this.platform, 2, true);
        this.version = jceInputStream.readString(3, true);
        this.identify = jceInputStream.readString(4, false);
        // openType is optional on read; without tag 5 it keeps its current value, 0 for a
        // default-constructed instance.
        this.openType = jceInputStream.read(this.openType, 5, false);
        this.openId = jceInputStream.readString(6, false);
        this.ticketId = jceInputStream.readString(7, false);
        this.clientIp = jceInputStream.readString(8, false);
    }
}
