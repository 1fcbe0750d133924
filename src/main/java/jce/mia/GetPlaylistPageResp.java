/*
 * Response for a paged list query: a status code, an error message, the page itself, and paging
 * data (media type, total pages and a list version). writeTo emits tags 0 to 5 in order, and
 * readFrom reads them back in the same order, all optional. Only the string and the page are
 * guarded against null; the numbers are always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlaylistPageResp extends JceStruct {
    static ResourceInfoPage cache_page;
    public int ret = 0;
    public String errorMsg = "";
    public ResourceInfoPage page = null;
    public int mediaType = 0;
    public int totalPage = 0;
    public long playlistVersion = 0;

    static {
        // Prototype telling the decoder to build a ResourceInfoPage for tag 2; it is shared by
        // every instance.
        cache_page = new ResourceInfoPage();
    }

    public GetPlaylistPageResp() {
    }

    public GetPlaylistPageResp(int ret, String errorMsg, ResourceInfoPage page, int mediaType, int totalPage, long playlistVersion) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.page = page;
        this.mediaType = mediaType;
        this.totalPage = totalPage;
        this.playlistVersion = playlistVersion;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        // A null page emits no tag 2, and tags 3 to 5 still follow.
        if (null != this.page) {
            jos.write(this.page, 2);
        }
        jos.write(this.mediaType, 3);
        jos.write(this.totalPage, 4);
        jos.write(this.playlistVersion, 5);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, false);
        this.errorMsg = jis.readString(1, false);
        this.page = (ResourceInfoPage) jis.read(cache_page, 2, false);
        this.mediaType = jis.read(this.mediaType, 3, false);
        this.totalPage = jis.read(this.totalPage, 4, false);
        this.playlistVersion = jis.read(this.playlistVersion, 5, false);
    }
}
