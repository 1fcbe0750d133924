/*
 * Encodes an event report made of a long id and six strings into JCE binary form and back. Tags
 * start at 1, not 0, and readFrom and writeTo must keep the same tag for each field. iGid and
 * sFactoryId are required on read; the other five strings are optional and are written only when
 * non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FactoryEventNotifyReq extends JceStruct {
    public long iGid;
    public String sEvent;
    public String sFactoryId;
    public String sMiaDevId;
    public String sToken;
    public String sUid;
    public String sValue;

    public FactoryEventNotifyReq() {
        this.iGid = 0L;
        this.sFactoryId = "";
        this.sUid = "";
        this.sToken = "";
        this.sEvent = "";
        this.sValue = "";
        this.sMiaDevId = "";
    }

    public FactoryEventNotifyReq(long iGid, String sFactoryId, String sUid, String sToken, String sEvent, String sValue, String sMiaDevId) {
        this.iGid = 0L;
        this.sFactoryId = "";
        this.sUid = "";
        this.sToken = "";
        this.sEvent = "";
        this.sValue = "";
        this.sMiaDevId = "";
        this.iGid = iGid;
        this.sFactoryId = sFactoryId;
        this.sUid = sUid;
        this.sToken = sToken;
        this.sEvent = sEvent;
        this.sValue = sValue;
        this.sMiaDevId = sMiaDevId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags 1 and 2 are required: a stream missing either one fails to decode instead of
        // falling back to the constructor defaults.
        this.iGid = jceInputStream.read(this.iGid, 1, true);
        this.sFactoryId = jceInputStream.readString(2, true);
        this.sUid = jceInputStream.readString(3, false);
        this.sToken = jceInputStream.readString(4, false);
        this.sEvent = jceInputStream.readString(5, false);
        this.sValue = jceInputStream.readString(6, false);
        this.sMiaDevId = jceInputStream.readString(7, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGid, 1);
        // Unlike the optional strings, sFactoryId has no null guard here, so it must be set before
        // writeTo is called.
        jceOutputStream.write(this.sFactoryId, 2);
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 3);
        }
        if (this.sToken != null) {
            jceOutputStream.write(this.sToken, 4);
        }
        if (this.sEvent != null) {
            jceOutputStream.write(this.sEvent, 5);
        }
        if (this.sValue != null) {
            jceOutputStream.write(this.sValue, 6);
        }
        if (this.sMiaDevId != null) {
            jceOutputStream.write(this.sMiaDevId, 7);
        }
    }
}
