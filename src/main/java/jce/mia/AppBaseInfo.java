/*
 * Pairs a device identifier string with a system type code, written under tags 0 and 1, and both
 * are required when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppBaseInfo extends JceStruct {
    static int cache_iSysType = 0;
    public int iSysType = 0;
    public String sImei = "";

    public AppBaseInfo() {
    }

    public AppBaseInfo(String sImei, int iSysType) {
        this.sImei = sImei;
        this.iSysType = iSysType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sImei, 0);
        jceOutputStream.write(this.iSysType, 1);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // If either tag is missing from the input, readFrom fails; no field falls back to a
        // default.
        this.sImei = jceInputStream.readString(0, true);
        this.iSysType = jceInputStream.read(this.iSysType, 1, true);
    }
}
