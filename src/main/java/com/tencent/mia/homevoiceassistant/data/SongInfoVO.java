/*
 * Copies a song's id, title, singer, album image and favourite flag from a SongInfo record into
 * this instance.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.SongInfo;

public class SongInfoVO implements BaseVO<SongInfo> {
    public long id = 0;
    public String title = "";
    public String singer = "";
    public String img = "";
    public boolean favour;
    public int duration = 0;
    public String type = "";
    public String style = "";
    public int size = 0;



    /**
     * duration, type, style and size are never set here and keep their defaults.
     */
    @Override
    public SongInfoVO parseFrom(SongInfo tdo) {
        id = tdo.songId;
        title = tdo.title;
        singer = tdo.singer;
        img = tdo.albumImageUrl;
        favour = tdo.isFav;
        return this;
    }
}
