/*
 * Wraps one MediaList struct as the single JCE field at tag 0. writeTo nests it, and readFrom
 * requires it to be present.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMediaPlaylistReq extends JceStruct {
    /**
     * Static prototype that only tells the stream which struct type sits at tag 0.
     */
    static MediaList cache_mediaList = new MediaList();
    public MediaList mediaList = null;

    public SendMediaPlaylistReq() {
    }

    public SendMediaPlaylistReq(MediaList mediaList) {
        this.mediaList = mediaList;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.mediaList, 0);
    }

    public void readFrom(JceInputStream is) {
        this.mediaList = (MediaList) is.read((JceStruct) cache_mediaList, 0, true);
    }
}
