/*
 * Response for one album lookup, with a return code at tag 0, an error message at tag 1 and the
 * album struct at tag 2. readFrom decodes the album against the shared static template, and every
 * tag is read as optional, so missing tags do not cause an error.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetStoryAlbumByIdResp extends JceStruct {
    /**
     * Shared template that tells the decoder which struct type to build for tag 2; it is static,
     * so code must not alter it.
     */
    static Album cache_album = new Album();
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 专辑
     */
    public Album album = null;

    public GetStoryAlbumByIdResp() {
    }

    public GetStoryAlbumByIdResp(int ret, String errorMsg, Album album) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.album = album;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        Album album = this.album;
        if (album != null) {
            jceOutputStream.write(album, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.album = (Album) jceInputStream.read(cache_album, 2, false);
    }
}
