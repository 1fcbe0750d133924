/*
 * Describes a device when requesting a pid: a long sid, manufacture, model and os strings, and
 * four optional identifier strings, as JCE tags 0 to 7. Tags 0 to 3 are required on both sides:
 * readFrom fails without them and writeTo emits them with no null checks. Tags 4 to 7 may be
 * absent, and the matching fields are then null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPidReq extends JceStruct {
    public String idfv;
    public String imei;
    public String imsi;
    public String mac;
    public String manufacture;
    public String model;
    public String os;
    public long sid;

    public GetPidReq() {
        this.sid = 0;
        this.manufacture = "";
        this.model = "";
        this.os = "";
        this.imei = "";
        this.imsi = "";
        this.mac = "";
        this.idfv = "";
    }

    /**
     * Nulls passed for imei, imsi, mac or idfv are kept and then omitted by writeTo, but
     * manufacture, model and os are written without a null check, so callers supply strings for
     * them.
     */
    public GetPidReq(long sid, String manufacture, String model, String os, String imei, String imsi, String mac,
            String idfv) {
        this.sid = 0;
        this.manufacture = "";
        this.model = "";
        this.os = "";
        this.imei = "";
        this.imsi = "";
        this.mac = "";
        this.idfv = "";
        this.sid = sid;
        this.manufacture = manufacture;
        this.model = model;
        this.os = os;
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.idfv = idfv;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sid = jceInputStream.read(this.sid, 0, true);
        this.manufacture = jceInputStream.readString(1, true);
        this.model = jceInputStream.readString(2, true);
        this.os = jceInputStream.readString(3, true);
        // From tag 4 on every field is optional, and each missing tag yields null.
        this.imei = jceInputStream.readString(4, false);
        this.imsi = jceInputStream.readString(5, false);
        this.mac = jceInputStream.readString(6, false);
        this.idfv = jceInputStream.readString(7, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sid, 0);
        jceOutputStream.write(this.manufacture, 1);
        jceOutputStream.write(this.model, 2);
        jceOutputStream.write(this.os, 3);
        if (this.imei != null) {
            jceOutputStream.write(this.imei, 4);
        }
        if (this.imsi != null) {
            jceOutputStream.write(this.imsi, 5);
        }
        if (this.mac != null) {
            jceOutputStream.write(this.mac, 6);
        }
        if (this.idfv != null) {
            jceOutputStream.write(this.idfv, 7);
        }
    }
}
