/*
 * Request made of a long songId, an ip string and an optional mediaId string, encoded under JCE
 * tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAccompanimentReq extends JceStruct {
    public String ip;
    public String mediaId;
    public long songId;

    public GetAccompanimentReq() {
        this.songId = 0L;
        this.ip = "";
        this.mediaId = "";
    }

    public GetAccompanimentReq(long songId, String ip, String mediaId) {
        this.songId = 0L;
        this.ip = "";
        this.mediaId = "";
        this.songId = songId;
        this.ip = ip;
        this.mediaId = mediaId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are both required; a stream missing either one fails to decode.
        this.songId = jceInputStream.read(this.songId, 0, true);
        this.ip = jceInputStream.readString(1, true);
        this.mediaId = jceInputStream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.songId, 0);
        // ip is written with no null check, in line with its required status on read, so it must
        // be non-null here.
        jceOutputStream.write(this.ip, 1);
        if (this.mediaId != null) {
            jceOutputStream.write(this.mediaId, 2);
        }
    }
}
