/*
 * Carries one media id as optional JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramListByIdReq extends JceStruct {
    public String mediaId;

    public GetNetfmProgramListByIdReq() {
        this.mediaId = "";
    }

    public GetNetfmProgramListByIdReq(String mediaId) {
        this.mediaId = "";
        this.mediaId = mediaId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 makes mediaId null, and writeTo then omits it, so a decode-and-encode
        // round trip keeps the tag absent.
        this.mediaId = jceInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mediaId != null) {
            jceOutputStream.write(this.mediaId, 0);
        }
    }
}
