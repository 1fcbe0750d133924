/*
 * A titled list of ListItems entries with an int type, in JCE tags 0, 1 and 2. All three are
 * required on read and written without null checks, so a missing tag makes decoding fail.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicList extends JceStruct {

    public String mainTitle = "";
    public int type = 0;
    public ArrayList<ListItems> list = null;
    
    public MusicList() {		
    }

    public MusicList(String mainTitle, int type, ArrayList<ListItems> list) {
        this.mainTitle = mainTitle;
        this.type = type;
        this.list = list;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(mainTitle, 0);
        jos.write(type, 1);
        jos.write(list, 2);
    }

    /**
     * Prototype list holding one ListItems so the reader knows the element type.
     */
    static ArrayList<ListItems> cache_list;
    static {
        cache_list = new ArrayList<ListItems>();
        ListItems tmp = new ListItems();
        cache_list.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        mainTitle = jis.readString(0, true);
        type = jis.read(type, 1, true);
        list = (ArrayList<ListItems>) jis.read(cache_list, 2, true);
    }
}
