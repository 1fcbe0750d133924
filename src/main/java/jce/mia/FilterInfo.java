/*
 * Holds an int styleId and a list of ShowItemList groups, read from and written to JCE tags 0 and
 * 1. Both are optional when decoding, and the list is left out of the output when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FilterInfo extends JceStruct {
    static ArrayList<ShowItemList> cache_infos = new ArrayList();
    static int cache_styleId;
    public ArrayList<ShowItemList> infos;
    public int styleId;

    static {
        // The single ShowItemList entry tells the decoder which element type to construct for tag
        // 1; the list is shared by every instance.
        cache_infos.add(new ShowItemList());
    }

    public FilterInfo() {
        this.styleId = 0;
        this.infos = null;
    }

    public FilterInfo(int styleId, ArrayList<ShowItemList> infos) {
        this.styleId = 0;
        this.infos = null;
        this.styleId = styleId;
        this.infos = infos;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.styleId = jceInputStream.read(this.styleId, 0, false);
        this.infos = (ArrayList) jceInputStream.read(cache_infos, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.styleId, 0);
        if (this.infos != null) {
            jceOutputStream.write(this.infos, 1);
        }
    }
}
