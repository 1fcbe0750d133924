/*
 * Copies the four fields of an ArtistBrief onto this object (name, id, image and click target) and
 * returns it for chaining.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.ArtistBrief;

public class ArtistBriefVO implements BaseVO<ArtistBrief> {

    public String artist;
    public String artistId;
    public String artistImage;
    public String clickUrl;

    @Override
    public ArtistBriefVO parseFrom(ArtistBrief tdo) {
        this.artist = tdo.artist;
        this.artistId = tdo.artistId;
        this.artistImage = tdo.artistImage;
        this.clickUrl = tdo.clickUrl;
        return this;
    }
}
