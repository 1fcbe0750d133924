/*
 * Describes an action on one media item. List tag, action, time, media type and id go out at tags
 * 0 to 4, with an optional nested MediaInfo struct at tag 5. readFrom reads the same tags in the
 * same order and marks the first five as required, so a message lacking any of them does not
 * decode. Only the nested info may be absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMediaActionReq extends JceStruct {
    /**
     * Shared static instance that tells the input stream which struct type to decode at tag 5; it
     * never holds a request's own data.
     */
    static MediaInfo cache_mediaInfo = new MediaInfo();
    public long time = 0;

    public SendMediaActionReq() {
    }

    public SendMediaActionReq(int listTag, int action, long time, int mediaType, String mediaId, MediaInfo mediaInfo) {
        this.listTag = listTag;
        this.action = action;
        this.time = time;
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.mediaInfo = mediaInfo;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.listTag, 0);
        os.write(this.action, 1);
        os.write(this.time, 2);
        os.write(this.mediaType, 3);
        // Unlike mediaInfo, mediaId has no null guard; its field starts as an empty string and is
        // read back as a required tag.
        os.write(this.mediaId, 4);
        if (this.mediaInfo != null) {
            os.write(this.mediaInfo, 5);
        }
    }

    public void readFrom(JceInputStream is) {
        this.listTag = is.read(this.listTag, 0, true);
        this.action = is.read(this.action, 1, true);
        this.time = is.read(this.time, 2, true);
        this.mediaType = is.read(this.mediaType, 3, true);
        this.mediaId = is.readString(4, true);
        // The generic struct read is typed as JceStruct, hence the cast back to MediaInfo.
        this.mediaInfo = (MediaInfo) is.read((JceStruct) cache_mediaInfo, 5, false);
    }

    public int listTag = 0;
    public int action = 0;
    public int mediaType = 0;
    public String mediaId = "";
    public MediaInfo mediaInfo = null;
}
