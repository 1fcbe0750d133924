/*
 * Notification with an int type, a media id and a media type under JCE tags 0 to 2, all always
 * written. Type and media id are required on read, and media type is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayMediaListNotify extends JceStruct {

    public int type = 0;
    public String mediaId = "";
    public int mediaType = 0;


    public PlayMediaListNotify() {
    }

    public PlayMediaListNotify(int type, String mediaId, int mediaType) {
        this.type = type;
        this.mediaId = mediaId;
        this.mediaType = mediaType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        os.write(mediaId, 1);
        os.write(mediaType, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, true);
        mediaId = is.readString(1, true);
        mediaType = is.read(mediaType, 2, false);
    }

}
