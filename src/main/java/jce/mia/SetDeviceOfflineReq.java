/*
 * Request to take a device offline, with a long iGid at tag 0, a sFactoryId string at tag 1 and a
 * sReason string at tag 2. Tags 0 and 1 are written unconditionally and required on read. Only
 * sReason is optional, skipped when null on write and possibly null after read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceOfflineReq extends JceStruct {

    public long iGid = 0L;
    public String sFactoryId = "";
    public String sReason = "";

    public SetDeviceOfflineReq() {
    }

    public SetDeviceOfflineReq(long iGid, String sFactoryId, String sReason) {
        this.iGid = iGid;
        this.sFactoryId = sFactoryId;
        this.sReason = sReason;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGid, 0);
        jceOutputStream.write(this.sFactoryId, 1);
        if (this.sReason != null) {
            jceOutputStream.write(this.sReason, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iGid = jceInputStream.read(this.iGid, 0, true);
        this.sFactoryId = jceInputStream.readString(1, true);
        this.sReason = jceInputStream.readString(2, false);
    }
}
