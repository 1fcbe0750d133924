/*
 * Reply with a status code, an optional error message and an optional list of media id strings
 * under JCE tags 0 to 2. Null message or list tags are left out on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PlayMediaListResp extends JceStruct {

    /**
     * This template list holds one empty string, and that element tells the reader that tag 2
     * decodes as a list of strings.
     */
    static ArrayList<String> cache_mediaIds;
    public int ret = 0;
    public String errorMsg = "";
    public ArrayList<String> mediaIds = null;

    public PlayMediaListResp() {
    }

    public PlayMediaListResp(int ret, String errorMsg, ArrayList<String> mediaIds) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.mediaIds = mediaIds;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
        if (mediaIds != null) {
            os.write(mediaIds, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, true);
        errorMsg = is.readString(1, false);
        mediaIds = (ArrayList<String>) is.read(cache_mediaIds, 2, false);
    }

    static {
        cache_mediaIds = new ArrayList<String>();
        cache_mediaIds.add("");
    }
}
