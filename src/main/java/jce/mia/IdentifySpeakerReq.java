/*
 * Request carrying four strings, sSn, sMac, sChipId and sSecretKey, under Jce tags 0 to 3. All
 * four are written without null checks and all are required by readFrom, so a stream lacking any
 * of them fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IdentifySpeakerReq extends JceStruct {
    public String sSn = "";
    public String sMac = "";
    public String sChipId = "";
    public String sSecretKey = "";

    public IdentifySpeakerReq() {
    }

    public IdentifySpeakerReq(String sSn, String sMac, String sChipId, String sSecretKey) {
        this.sSn = sSn;
        this.sMac = sMac;
        this.sChipId = sChipId;
        this.sSecretKey = sSecretKey;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.sSn, 0);
        os.write(this.sMac, 1);
        os.write(this.sChipId, 2);
        os.write(this.sSecretKey, 3);
    }

    public void readFrom(JceInputStream is) {
        this.sSn = is.readString(0, true);
        this.sMac = is.readString(1, true);
        this.sChipId = is.readString(2, true);
        this.sSecretKey = is.readString(3, true);
    }
}
