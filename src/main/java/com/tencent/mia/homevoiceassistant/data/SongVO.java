/*
 * Copies a song's id, title, singer and one image URL from a Song record into this instance.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.Song;

public class SongVO implements BaseVO<Song> {
    public long id = 0;
    public String title = "";
    public String singer = "";
    public String img = "";




    @Override
    public SongVO parseFrom(Song tdo) {
        id = tdo.songId;
        title = tdo.title;
        singer = tdo.singer;
        // Falls back to the singer image only when the album image URL is an empty string.
        img = tdo.albumImageUrl.isEmpty() ? tdo.singerImageUrl : tdo.albumImageUrl;
        return this;
    }
}
