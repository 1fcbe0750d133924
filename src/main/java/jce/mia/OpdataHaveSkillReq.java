/*
 * Request with a package id, a serial number, an int source code and a user id under JCE tags 0 to
 * 3. The first two tags are required on read and the last two are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataHaveSkillReq extends JceStruct {

    static int cache_iUserFrom = 0;
    public String sPkgId = "";
    public String sSn = "";
    public int iUserFrom = 0;
    public String sUserId = "";


    public OpdataHaveSkillReq() {
    }

    public OpdataHaveSkillReq(String sPkgId, String sSn, int iUserFrom, String sUserId) {
        this.sPkgId = sPkgId;
        this.sSn = sSn;
        this.iUserFrom = iUserFrom;
        this.sUserId = sUserId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(sPkgId, 0);
        os.write(sSn, 1);
        os.write(iUserFrom, 2);
        // Only the user id is skipped when null; tags 0 to 2 are always written.
        if (sUserId != null) {
            os.write(sUserId, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        sPkgId = is.readString(0, true);
        sSn = is.readString(1, true);
        // If tag 2 is absent, iUserFrom keeps its current value, which is 0 on a fresh object.
        iUserFrom = is.read(iUserFrom, 2, false);
        sUserId = is.readString(3, false);
    }

}
