/*
 * Binding request that encodes a package id, a long id and three strings under JCE tags 0 to 4.
 * Only tag 0 is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataSkillBindReq extends JceStruct {

    public String sPkgId = "";
    public long iSid = 0L;
    public String sAppId = "";
    public String sOpenId = "";
    public String sAccessToken = "";


    public OpdataSkillBindReq() {
    }

    public OpdataSkillBindReq(String sPkgId, long iSid, String sAppId, String sOpenId, String sAccessToken) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
        this.sAppId = sAppId;
        this.sOpenId = sOpenId;
        this.sAccessToken = sAccessToken;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sPkgId, 0);
        os.write(iSid, 1);
        // Each of the three trailing strings is written only when non-null, so a reader sees any
        // of tags 2 to 4 as absent.
        if (sAppId != null) {
            os.write(sAppId, 2);
        }
        if (sOpenId != null) {
            os.write(sOpenId, 3);
        }
        if (sAccessToken != null) {
            os.write(sAccessToken, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        sPkgId = is.readString(0, true);
        // iSid is always written but is optional on read. When tag 1 is missing it keeps its
        // current value, 0 on a fresh object.
        iSid = is.read(iSid, 1, false);
        sAppId = is.readString(2, false);
        sOpenId = is.readString(3, false);
        sAccessToken = is.readString(4, false);
    }

}
