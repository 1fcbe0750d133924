/*
 * Request pairing a package id and long id with an stb type and an info string under JCE tags 0 to
 * 3. Only the package id is required on read, and only the info string is skipped on write when
 * null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataSkillBindStbReq extends JceStruct {

    public String sPkgId = "";
    public long iSid = 0L;
    public int iStbType = 0;
    public String sStbInfo = "";


    public OpdataSkillBindStbReq() {
    }

    public OpdataSkillBindStbReq(String sPkgId, long iSid, int iStbType, String sStbInfo) {
        this.sPkgId = sPkgId;
        this.iSid = iSid;
        this.iStbType = iStbType;
        this.sStbInfo = sStbInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sPkgId, 0);
        os.write(iSid, 1);
        os.write(iStbType, 2);
        if (sStbInfo != null) {
            os.write(sStbInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        sPkgId = is.readString(0, true);
        // Optional reads pass the current field as the default, so an absent tag 1 or 2 leaves
        // iSid or iStbType unchanged.
        iSid = is.read(iSid, 1, false);
        iStbType = is.read(iStbType, 2, false);
        sStbInfo = is.readString(3, false);
    }

}
