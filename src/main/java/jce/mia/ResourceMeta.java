/*
 * Groups a list of ArtistBrief records at tag 0 and one AlbumBrief at tag 1 as a JCE record. Each
 * is written only when non-null and is read as optional. The static samples tell the reader which
 * types to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResourceMeta extends JceStruct {
    static ArrayList<ArtistBrief> cache_artists = new ArrayList();
    static AlbumBrief cache_album;
    public ArrayList<ArtistBrief> artists = null;
    public AlbumBrief album = null;

    public ResourceMeta() {
    }

    public ResourceMeta(ArrayList<ArtistBrief> artists, AlbumBrief album) {
        this.artists = artists;
        this.album = album;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.artists != null) {
            jceOutputStream.write(this.artists, 0);
        }
        if (this.album != null) {
            jceOutputStream.write(this.album, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.artists = (ArrayList) jceInputStream.read(cache_artists, 0, false);
        // The cast depends on the AlbumBrief sample passed in for tag 1.
        this.album = (AlbumBrief) jceInputStream.read(cache_album, 1, false);
    }

    static {
        // One blank ArtistBrief gives the reader the list element type; it is not data.
        cache_artists.add(new ArtistBrief());
        cache_album = new AlbumBrief();
    }
}
