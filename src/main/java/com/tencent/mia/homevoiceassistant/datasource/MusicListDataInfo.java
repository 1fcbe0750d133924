/*
 * Plain holder for a music list's header: album name, image address, item total, artist, publish
 * date and the sort order that was requested.
 */
package com.tencent.mia.homevoiceassistant.datasource;

public class MusicListDataInfo {
    public String albumName;
    public String imgUrl;
    public int total;
    public String artist;
    public String publishDate;
    public int  order;

    public MusicListDataInfo(String albumName, String imgUrl, int total, String artist, String publishDate, int order) {
        this.albumName = albumName;
        this.imgUrl = imgUrl;
        this.total = total;
        this.artist = artist;
        this.publishDate = publishDate;
        this.order = order;
    }
}
