/*
 * Request with a package id string at tag 0 and a long sid at tag 1. Tag 0 is required on read and
 * tag 1 is optional, so a missing sid leaves iSid at its current value, 0 for a new object. sPkgId
 * is written without a null check and must be set.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetStbListReq extends JceStruct {
    public String sPkgId = "";
    public long iSid = 0;

    public OpdataGetStbListReq() {
    }

    public OpdataGetStbListReq(String sPkgId, long iSid) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sPkgId, 0);
        jceOutputStream.write(this.iSid, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sPkgId = jceInputStream.readString(0, true);
        this.iSid = jceInputStream.read(this.iSid, 1, false);
    }

}
