/*
 * Holds the total that MusicDataSource posts for a singer's first album page.
 */
package com.tencent.mia.homevoiceassistant.datasource;

public class MusicAlbumDataInfo {
    public MusicAlbumDataInfo(int total) {
        this.total = total;
    }

    public int total;
}
