/*
 * Holds four strings describing an artist and moves them to and from the JCE wire format. writeTo
 * emits tags 0 to 3 in field order, and readFrom reads the same tags back.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ArtistBrief extends JceStruct {
    public String artist = "";
    public String artistId = "";
    public String artistImage = "";
    public String clickUrl = "";

    public ArtistBrief() {
    }

    public ArtistBrief(String artist, String artistId, String artistImage, String clickUrl) {
        this.artist = artist;
        this.artistId = artistId;
        this.artistImage = artistImage;
        this.clickUrl = clickUrl;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // Every field is a string and each one is skipped when null, so an instance with all four
        // fields null writes nothing at all.
        String artist = this.artist;
        if (artist != null) {
            bos.write(artist, 0);
        }
        String artistId = this.artistId;
        if (artistId != null) {
            bos.write(artistId, 1);
        }
        String artistImage = this.artistImage;
        if (artistImage != null) {
            bos.write(artistImage, 2);
        }
        String clickUrl = this.clickUrl;
        if (clickUrl != null) {
            bos.write(clickUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // All four tags are optional and each read replaces its field, so the "" initializers are
        // overwritten by whatever readString returns.
        this.artist = bis.readString(0, false);
        this.artistId = bis.readString(1, false);
        this.artistImage = bis.readString(2, false);
        this.clickUrl = bis.readString(3, false);
    }
}
