/*
 * Request identifying an item by a long id at tag 0, with an optional string id at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRefrainReq extends JceStruct {
    public long songId = 0;
    public String mediaId = "";

    public GetRefrainReq() {
    }

    public GetRefrainReq(long songId, String mediaId) {
        this.songId = songId;
        this.mediaId = mediaId;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.songId, 0);
        if (mediaId != null) {
            jos.write(mediaId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Tag 0 must be present. Tag 1 may be missing, matching writeTo, which omits a null
        // mediaId.
        this.songId = jis.read(this.songId, 0, true);
        this.mediaId = jis.readString(1, false);
    }
}
