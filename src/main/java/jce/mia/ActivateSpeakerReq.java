/*
 * JCE request that carries a single string at tag 0; writeTo and readFrom must agree on that tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActivateSpeakerReq extends JceStruct {

    public String sSn;

    public ActivateSpeakerReq() {
        this.sSn = "";
    }

    public ActivateSpeakerReq(String sSn) {
        this.sSn = sSn;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.sSn, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 is required, so decoding fails when it is absent.
        this.sSn = is.readString(0, true);
    }

}
