/*
 * Holds one album's id, cover image address and track total as public mutable fields.
 */
package com.tencent.mia.homevoiceassistant.domain.music;

public class AlbumInfo {
    public String id;
    public String cover;
    public int total;
    public AlbumInfo(String id, String cover, int total) {
        this.id = id;
        this.cover = cover;
        this.total = total;
    }
}
