/*
 * Holds a paged request for one album: an id plus a page number and a page size, sent as optional
 * JCE tags 0, 1 and 2 in the same order by readFrom and writeTo.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmProgramBriefListByAlbumIdReq extends JceStruct {
    public String albumId;
    public int pageNo;
    public int pageSize;

    public GetNetfmProgramBriefListByAlbumIdReq() {
        this.albumId = "";
        this.pageNo = 0;
        this.pageSize = 0;
    }

    public GetNetfmProgramBriefListByAlbumIdReq(String albumId, int pageNo, int pageSize) {
        this.albumId = "";
        this.pageNo = 0;
        this.pageSize = 0;
        this.albumId = albumId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A missing albumId becomes null, and missing page values keep their current values, 0 on
        // a fresh object.
        this.albumId = jceInputStream.readString(0, false);
        this.pageNo = jceInputStream.read(this.pageNo, 1, false);
        this.pageSize = jceInputStream.read(this.pageSize, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.albumId != null) {
            jceOutputStream.write(this.albumId, 0);
        }
        // The two ints are always written, so a reader sees 0 rather than an absent tag for unset
        // paging.
        jceOutputStream.write(this.pageNo, 1);
        jceOutputStream.write(this.pageSize, 2);
    }
}
