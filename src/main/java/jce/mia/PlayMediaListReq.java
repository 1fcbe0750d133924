/*
 * Request with a list tag, media type, media id and play mode under JCE tags 0 to 3. The first
 * three are required on read and the play mode is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayMediaListReq extends JceStruct {

    public int listTag = 0;
    public int mediaType = 0;
    public String mediaId = "";
    /**
     * The default of -1 means a no-arg object decoded from a stream without tag 3 keeps -1 rather
     * than 0.
     */
    public int playMode = -1;


    public PlayMediaListReq() {
    }

    public PlayMediaListReq(int listTag, int mediaType, String mediaId, int playMode) {
        this.listTag = listTag;
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.playMode = playMode;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(listTag, 0);
        os.write(mediaType, 1);
        os.write(mediaId, 2);
        os.write(playMode, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        listTag = is.read(listTag, 0, true);
        mediaType = is.read(mediaType, 1, true);
        mediaId = is.readString(2, true);
        playMode = is.read(playMode, 3, false);
    }

}
