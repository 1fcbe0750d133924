/*
 * Notification with the same layout as PlayAppShowReq: a required media id at tag 0 and an
 * optional int offset at tag 1, both always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayAppShowReqNotify extends JceStruct {

    public String mediaId = "";
    public int offset = 0;


    public PlayAppShowReqNotify() {
    }

    public PlayAppShowReqNotify(String mediaId, int offset) {
        this.mediaId = mediaId;
        this.offset = offset;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(mediaId, 0);
        os.write(offset, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        mediaId = is.readString(0, true);
        offset = is.read(offset, 1, false);
    }

}
