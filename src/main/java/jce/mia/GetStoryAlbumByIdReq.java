/*
 * Request holding a single album id, serialized by JCE with the id at tag 0; writeTo and readFrom
 * must agree on that tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetStoryAlbumByIdReq extends JceStruct {
    /**
     * 专辑id
     */
    public String albumId = "";

    public GetStoryAlbumByIdReq() {
    }

    public GetStoryAlbumByIdReq(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String albumId = this.albumId;
        // A null id is skipped, which leaves tag 0 absent from the output.
        if (albumId != null) {
            jceOutputStream.write(albumId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.readString(0, false);
    }
}
