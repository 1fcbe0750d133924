/*
 * Request for one page of a list, sending a media type at tag 0 and a page number at tag 1.
 * readFrom mirrors writeTo and treats both tags as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlaylistPageReq extends JceStruct {
    public int mediaType = 0;
    public int pageNo = 0;

    public GetPlaylistPageReq() {
    }

    public GetPlaylistPageReq(int mediaType, int pageNo) {
        this.mediaType = mediaType;
        this.pageNo = pageNo;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.mediaType, 0);
        jos.write(this.pageNo, 1);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // A missing tag keeps the field's current value, so a freshly built request decodes an
        // absent tag as 0.
        this.mediaType = jis.read(this.mediaType, 0, false);
        this.pageNo = jis.read(this.pageNo, 1, false);
    }
}
