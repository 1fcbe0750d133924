/*
 * Carries a named list of AlbumBrief records over the JCE wire format: writeTo emits the list
 * under tag 0 and the name under tag 1, and readFrom restores both from the same tags, each
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlbumBriefList extends JceStruct {
    /**
     * Prototype list holding one empty AlbumBrief, so the decoder knows the element type when it
     * reads tag 0.
     */
    static ArrayList<AlbumBrief> cache_list;
    public String name = "";
    public ArrayList<AlbumBrief> list = null;

    public AlbumBriefList() {
    }

    public AlbumBriefList(ArrayList<AlbumBrief> list, String name) {
        this.list = list;
        this.name = name;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<AlbumBrief> list = this.list;
        if (list != null) {
            jceOutputStream.write(list, 0);
        }
        String name = this.name;
        if (name != null) {
            jceOutputStream.write(name, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional, so a stream lacking the list or the name does not fail the read.
        this.list = (ArrayList) jceInputStream.read(cache_list, 0, false);
        this.name = jceInputStream.readString(1, false);
    }

    static {
        cache_list = new ArrayList<>();
        cache_list.add(new AlbumBrief());
    }
}
