/*
 * Carries one request as a tagged JCE record. writeTo emits each field under a fixed numeric tag
 * from 0 to 18, and readFrom reads the same tags back into the same fields. The two methods must
 * stay paired: if a tag changes on one side only, the other side reads a different field. The
 * static sample buffer and sample map are shared by every instance and serve only to tell the
 * reader which types to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RequestPackage extends JceStruct {
    /**
     * Sample passed to the reader for tag 9. Its single zero byte lets the reader decode tag 9 as
     * a byte array.
     */
    static byte[] cache_sBuffer;
    /**
     * Sample map for tag 15. Its one String-to-String entry tells the reader which key and value
     * types to decode.
     */
    static Map<String, String> cache_reserved;
    public int protocolVersion = 0;
    public String appVersion = "";
    public byte platformId = 0;
    public String ticketId = "";
    public byte type = 0;
    public String openId = "";
    public byte encryType = 0;
    public byte compressType = 0;
    public int cmd = 0;
    public byte[] sBuffer = null;
    public String deviceId = "";
    public String imei = "";
    public String macAddr = "";
    public String guid = "";
    public String os = "";
    public Map<String, String> reserved = null;
    public int seq = 0;
    public int openType = 0;
    public String identify = "";

    public RequestPackage() {
    }

    /**
     * Assigns each argument straight to its field with no checks. Null strings or maps pass
     * through here and then decide which tags writeTo leaves out.
     */
    public RequestPackage(int protocolVersion, String appVersion, byte platformId, String ticketId, byte type, String openId, byte encryType, byte compressType, int cmd, byte[] sBuffer, String deviceId, String imei, String macAddr, String guid, String os, Map<String, String> reserved, int seq, int openType, String identify) {
        this.protocolVersion = protocolVersion;
        this.appVersion = appVersion;
        this.platformId = platformId;
        this.ticketId = ticketId;
        this.type = type;
        this.openId = openId;
        this.encryType = encryType;
        this.compressType = compressType;
        this.cmd = cmd;
        this.sBuffer = sBuffer;
        this.deviceId = deviceId;
        this.imei = imei;
        this.macAddr = macAddr;
        this.guid = guid;
        this.os = os;
        this.reserved = reserved;
        this.seq = seq;
        this.openType = openType;
        this.identify = identify;
    }

    /**
     * Tags 0, 1, 2, 4, 5, 6, 7, 8, 9, 16 and 17 are written on every call. The other string and
     * map fields are written only when non-null, so a null field leaves its tag out of the stream.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.protocolVersion, 0);
        jceOutputStream.write(this.appVersion, 1);
        jceOutputStream.write(this.platformId, 2);
        if (this.ticketId != null) {
            jceOutputStream.write(this.ticketId, 3);
        }
        jceOutputStream.write(this.type, 4);
        jceOutputStream.write(this.openId, 5);
        jceOutputStream.write(this.encryType, 6);
        jceOutputStream.write(this.compressType, 7);
        jceOutputStream.write(this.cmd, 8);
        jceOutputStream.write(this.sBuffer, 9);
        if (this.deviceId != null) {
            jceOutputStream.write(this.deviceId, 10);
        }
        if (this.imei != null) {
            jceOutputStream.write(this.imei, 11);
        }
        if (this.macAddr != null) {
            jceOutputStream.write(this.macAddr, 12);
        }
        if (this.guid != null) {
            jceOutputStream.write(this.guid, 13);
        }
        if (this.os != null) {
            jceOutputStream.write(this.os, 14);
        }
        if (this.reserved != null) {
            jceOutputStream.write(this.reserved, 15);
        }
        jceOutputStream.write(this.seq, 16);
        jceOutputStream.write(this.openType, 17);
        if (this.identify != null) {
            jceOutputStream.write(this.identify, 18);
        }
    }

    /**
     * Tags 0, 1, 4, 5, 8 and 9 are read as required, and the rest are optional. An optional
     * primitive such as tag 16 is passed its current field value as the fallback, so a fresh
     * object read from a stream without tag 16 keeps seq at 0.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.protocolVersion = jceInputStream.read(this.protocolVersion, 0, true);
        this.appVersion = jceInputStream.readString(1, true);
        this.platformId = jceInputStream.read(this.platformId, 2, false);
        this.ticketId = jceInputStream.readString(3, false);
        this.type = jceInputStream.read(this.type, 4, true);
        this.openId = jceInputStream.readString(5, true);
        this.encryType = jceInputStream.read(this.encryType, 6, false);
        this.compressType = jceInputStream.read(this.compressType, 7, false);
        this.cmd = jceInputStream.read(this.cmd, 8, true);
        // The static sample is passed here instead of the field, so the previous sBuffer has no
        // effect on what is read.
        this.sBuffer = jceInputStream.read(cache_sBuffer, 9, true);
        this.deviceId = jceInputStream.readString(10, false);
        this.imei = jceInputStream.readString(11, false);
        this.macAddr = jceInputStream.readString(12, false);
        this.guid = jceInputStream.readString(13, false);
        this.os = jceInputStream.readString(14, false);
        // The cast to Map depends on the sample's String entry having set decoding to String keys
        // and values.
        this.reserved = (Map) jceInputStream.read(cache_reserved, 15, false);
        this.seq = jceInputStream.read(this.seq, 16, false);
        this.openType = jceInputStream.read(this.openType, 17, false);
        this.identify = jceInputStream.readString(18, false);
    }

    static {
        cache_sBuffer = new byte[1];
        cache_sBuffer[0] = (byte) 0;
        cache_reserved = new HashMap();
        cache_reserved.put("", "");
    }
}
