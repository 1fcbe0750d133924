/*
 * Serializes an artist search hit, which mixes strings with two int counts, through writeTo and
 * readFrom using tags 0 to 5 in declaration order. The ints sit at tags 2 and 3, between the
 * strings, so a new field needs tag 6 rather than a shift of the existing tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ArtistSearchResult extends JceStruct {
    public String artist = "";
    public String artistId = "";
    public int songNum = 0;
    public int albumNum = 0;
    public String artistImage = "";
    public String clickUrl = "";

    public ArtistSearchResult() {
    }

    public ArtistSearchResult(String artist, String artistId, int songNum, int albumNum, String artistImage, String clickUrl) {
        this.artist = artist;
        this.artistId = artistId;
        this.songNum = songNum;
        this.albumNum = albumNum;
        this.artistImage = artistImage;
        this.clickUrl = clickUrl;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        String artist = this.artist;
        if (artist != null) {
            bos.write(artist, 0);
        }
        String artistId = this.artistId;
        if (artistId != null) {
            bos.write(artistId, 1);
        }
        // The two counts are primitives, so they are written unconditionally, even when 0, between
        // the optional strings at tags 1 and 4.
        bos.write(this.songNum, 2);
        bos.write(this.albumNum, 3);
        String artistImage = this.artistImage;
        if (artistImage != null) {
            bos.write(artistImage, 4);
        }
        String clickUrl = this.clickUrl;
        if (clickUrl != null) {
            bos.write(clickUrl, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.artist = bis.readString(0, false);
        this.artistId = bis.readString(1, false);
        // The current value is passed into read as the fallback, so a missing count leaves songNum
        // or albumNum as it was, which is 0 on a fresh instance.
        this.songNum = bis.read(this.songNum, 2, false);
        this.albumNum = bis.read(this.albumNum, 3, false);
        this.artistImage = bis.readString(4, false);
        this.clickUrl = bis.readString(5, false);
    }
}
