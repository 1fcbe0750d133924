/*
 * Response holding a status code, an error message and a list of ShowItem entries. writeTo omits
 * null fields and readFrom requires only tag 0, so a message carrying just the status code still
 * decodes.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPlaylistsResp extends JceStruct {
    static ArrayList<ShowItem> cache_playlists;

    public int ret = 0;
    public String errorMsg = "";
    public ArrayList<ShowItem> playlists = null;

    static {
        // The single ShowItem added here lets the decoder learn the element type for tag 2.
        cache_playlists = new ArrayList<ShowItem>();
        ShowItem showitem = new ShowItem();
        cache_playlists.add(showitem);
    }

    public GetPlaylistsResp() {
    }

    public GetPlaylistsResp(int ret, String errorMsg, ArrayList<ShowItem> playlists) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.playlists = playlists;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        // A null list writes nothing at tag 2.
        if (null != this.playlists) {
            jos.write(this.playlists, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.errorMsg = jis.readString(1, false);
        this.playlists = (ArrayList<ShowItem>) jis.read(cache_playlists, 2, false);
    }
}
