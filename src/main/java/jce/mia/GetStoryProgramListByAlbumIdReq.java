/*
 * Paged request for the programs of one album, with the album id at tag 0, the page number at tag
 * 1 and the page size at tag 2. writeTo skips a null id but always writes both ints, and readFrom
 * treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetStoryProgramListByAlbumIdReq extends JceStruct {
    /**
     * 专辑id
     */
    public String albumId = "";
    /**
     * 页号
     */
    public int pageNo = 0;
    /**
     * 每页记录数
     */
    public int pageSize = 0;

    public GetStoryProgramListByAlbumIdReq() {
    }

    public GetStoryProgramListByAlbumIdReq(String albumId, int pageNo, int pageSize) {
        this.albumId = albumId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String albumId = this.albumId;
        if (albumId != null) {
            jceOutputStream.write(albumId, 0);
        }
        jceOutputStream.write(this.pageNo, 1);
        jceOutputStream.write(this.pageSize, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.readString(0, false);
        // Passing the current field as the default means an absent page tag leaves 0, the field
        // initializer, in place.
        this.pageNo = jceInputStream.read(this.pageNo, 1, false);
        this.pageSize = jceInputStream.read(this.pageSize, 2, false);
    }
}
