/*
 * Request naming an album by a long id at tag 0, required on read, plus an optional mediaId string
 * at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAlbumDetailReq extends JceStruct {
    public long albumId;
    public String mediaId;

    public GetAlbumDetailReq() {
        // albumId starts at -1 rather than 0; because tag 0 is required on read, this default
        // shows only in instances built locally and never decoded.
        this.albumId = -1L;
        this.mediaId = "";
    }

    public GetAlbumDetailReq(long albumId, String mediaId) {
        this.albumId = -1L;
        this.mediaId = "";
        this.albumId = albumId;
        this.mediaId = mediaId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.read(this.albumId, 0, true);
        this.mediaId = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.albumId, 0);
        if (this.mediaId != null) {
            jceOutputStream.write(this.mediaId, 1);
        }
    }
}
