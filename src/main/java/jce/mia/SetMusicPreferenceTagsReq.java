/*
 * Request that sends music preferences as two optional lists, Genre items at tag 0 and
 * SimpleSingerInfo items at tag 1. writeTo writes each list only when non-null, and readFrom reads
 * both as optional, so either may be null after decoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetMusicPreferenceTagsReq extends JceStruct {

    /**
     * The static block gives each prototype list one element, and the stream uses that element to
     * know which struct to decode for every list item.
     */
    static ArrayList<Genre> cache_genres = new ArrayList<>();
    static ArrayList<SimpleSingerInfo> cache_singers;
    public ArrayList<Genre> genres = null;
    public ArrayList<SimpleSingerInfo> singers = null;

    static {
        Genre genre = new Genre();
        cache_genres.add(genre);
        cache_singers = new ArrayList<>();
        SimpleSingerInfo singer = new SimpleSingerInfo();
        cache_singers.add(singer);
    }

    public SetMusicPreferenceTagsReq() {
    }

    public SetMusicPreferenceTagsReq(ArrayList<Genre> genres, ArrayList<SimpleSingerInfo> singers) {
        this.genres = genres;
        this.singers = singers;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.genres != null) {
            jceOutputStream.write(this.genres, 0);
        }
        if (this.singers != null) {
            jceOutputStream.write(this.singers, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The raw ArrayList casts rely on those prototypes: decoded elements take the type of the
        // prototype element, Genre for tag 0 and SimpleSingerInfo for tag 1.
        this.genres = (ArrayList) jceInputStream.read(cache_genres, 0, false);
        this.singers = (ArrayList) jceInputStream.read(cache_singers, 1, false);
    }
}
