/*
 * Describes one top list: a name, an image URL, a click URL and a list of SimpleSongInfo,
 * exchanged under JCE tags 0 to 3. Every field is optional in both directions: writeTo omits nulls
 * and readFrom tolerates missing tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ToplistInfo extends JceStruct {
    static ArrayList<SimpleSongInfo> cache_songs;
    public String name = "";
    public String imageUrl = "";
    public String clickUrl = "";
    public ArrayList<SimpleSongInfo> songs = null;

    static {
        // The one placeholder SimpleSongInfo tells read the element type for tag 3. The cache is
        // shared by all instances and is used only as a template.
        cache_songs = new ArrayList<>();
        SimpleSongInfo tmpStruct0 = new SimpleSongInfo();
        cache_songs.add(tmpStruct0);
    }

    public ToplistInfo() {
    }

    public ToplistInfo(String name, String imageUrl, String clickUrl, ArrayList<SimpleSongInfo> songs) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.songs = songs;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        String name = this.name;
        if (name != null) {
            _os.write(name, 0);
        }
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            _os.write(imageUrl, 1);
        }
        String clickUrl = this.clickUrl;
        if (clickUrl != null) {
            _os.write(clickUrl, 2);
        }
        ArrayList<SimpleSongInfo> songs = this.songs;
        if (songs != null) {
            // songs starts as null, so unless it is set, tag 3 never appears in the written
            // stream.
            _os.write(songs, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
        this.imageUrl = _is.readString(1, false);
        this.clickUrl = _is.readString(2, false);
        this.songs = (ArrayList) _is.read(cache_songs, 3, false);
    }
}
