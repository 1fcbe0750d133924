/*
 * Request for one page of items from a content album, encoded as six Jce fields tagged 0 to 5 in
 * declaration order. writeTo emits them in tag order and readFrom reads them back from the same
 * tags, all as optional. If a field or tag is added, both methods must change together.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppAlbumShowItemListReq extends JceStruct {

    /**
     * 媒体类型
     **/
    public int mediaType = 0;

    /**
     * 内容专辑id
     **/
    public String albumId = "";

    /**
     * 是否获取专辑详情
     **/
    public boolean withAlbumInfo = false;

    /**
     * 分页页码
     **/
    public int pageNo = 0;

    /**
     * 分页大小
     **/
    public int pageSize = 0;

    /**
     * SID
     **/
    public long sid = 0L;

    public GetAppAlbumShowItemListReq() {
    }

    public GetAppAlbumShowItemListReq(int _mediaType, String _albumId,
            boolean _withAlbumInfo, int _pageNo, int _pageSize, long _sid) {
        this.mediaType = _mediaType;
        this.albumId = _albumId;
        this.withAlbumInfo = _withAlbumInfo;
        this.pageNo = _pageNo;
        this.pageSize = _pageSize;
        this.sid = _sid;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.mediaType, 0);
        // A null albumId is left out of the stream rather than written, so the reader sees tag 1
        // as absent.
        if (this.albumId != null) {
            _os.write(this.albumId, 1);
        }
        _os.write(this.withAlbumInfo, 2);
        _os.write(this.pageNo, 3);
        _os.write(this.pageSize, 4);
        _os.write(this.sid, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current field value as its default, so a tag absent from
        // the payload keeps that value, e.g. 0 for pageSize on a fresh instance.
        this.mediaType = _is.read(this.mediaType, 0, false);
        this.albumId = _is.readString(1, false);
        this.withAlbumInfo = _is.read(this.withAlbumInfo, 2, false);
        this.pageNo = _is.read(this.pageNo, 3, false);
        this.pageSize = _is.read(this.pageSize, 4, false);
        this.sid = _is.read(this.sid, 5, false);
    }
}
