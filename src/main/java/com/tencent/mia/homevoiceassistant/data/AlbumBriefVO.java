/*
 * Copies the summary fields of an AlbumBrief into a view object: id, name, cover, section count,
 * play count, tag, banner, artist and click target. parseFrom fills this instance and returns it.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.AlbumBrief;

public class AlbumBriefVO implements BaseVO<AlbumBrief> {

    public String albumId;
    public String albumName;
    public String coverUrl;
    public int section;
    public String playCount;
    public String tag;
    public String bannerUrl;
    public String artist;
    public String clickUrl;

    @Override
    public AlbumBriefVO parseFrom(AlbumBrief tdo) {
        // Renames on the way: id becomes albumId, name becomes albumName and sections becomes
        // section.
        this.albumId = tdo.id;
        this.albumName = tdo.name;
        this.coverUrl = tdo.coverUrl;
        this.section = tdo.sections;
        this.playCount = tdo.playCount;
        this.tag = tdo.tag;
        this.bannerUrl = tdo.bannerUrl;
        this.artist = tdo.artist;
        this.clickUrl = tdo.clickUrl;
        return this;
    }
}
