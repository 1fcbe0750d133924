/*
 * Delivers one load of songs with the item list, album name, image URL, total count and whether
 * more pages remain, plus an error code.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;

import java.util.ArrayList;

public class MusicListEvent extends AbstractEvent {

    public ArrayList<MediaInfoVO> list;
    public int errorCode;
    public String imgUrl;
    public String albumName;
    public boolean hasMore;
    public int total;//音乐总数

    /**
     * Argument order differs from field order: album name comes before image URL, and error code
     * is last.
     */
    public MusicListEvent(ArrayList<MediaInfoVO> list,String albumName, String imgUrl, int total, boolean hasMore, int errorCode) {
        this.list = list;
        this.errorCode = errorCode;
        this.imgUrl = imgUrl;
        this.albumName = albumName;
        this.total = total;
        this.hasMore = hasMore;
    }
}
