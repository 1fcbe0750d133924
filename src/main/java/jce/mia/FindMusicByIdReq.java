/*
 * Request carrying a list of long songIds and an optional list of string mediaIds, mapped to JCE
 * tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FindMusicByIdReq extends JceStruct {
    static ArrayList<String> cache_mediaIds = new ArrayList();
    static ArrayList<Long> cache_songIds = new ArrayList();
    public ArrayList<String> mediaIds;
    public ArrayList<Long> songIds;

    static {
        // Each sample list holds one element so the decoder can tell the element type for tags 0
        // and 1.
        cache_songIds.add(Long.valueOf(0));
        cache_mediaIds.add("");
    }

    public FindMusicByIdReq() {
        this.songIds = null;
        this.mediaIds = null;
    }

    public FindMusicByIdReq(ArrayList<Long> songIds, ArrayList<String> mediaIds) {
        this.songIds = null;
        this.mediaIds = null;
        this.songIds = songIds;
        this.mediaIds = mediaIds;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // songIds is required, so decoding fails without tag 0; writeTo likewise writes it with no
        // null check, so it must be set before encoding.
        this.songIds = (ArrayList) jceInputStream.read(cache_songIds, 0, true);
        this.mediaIds = (ArrayList) jceInputStream.read(cache_mediaIds, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.songIds, 0);
        if (this.mediaIds != null) {
            jceOutputStream.write(this.mediaIds, 1);
        }
    }
}
