/*
 * Groups a name and an int type with a list of Bell entries for JCE encoding under tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BellList extends JceStruct {
    /**
     * Holds one empty Bell so the stream can tell the list's element type when it decodes tag 2.
     * The static block below adds that Bell when the class loads.
     */
    static ArrayList<Bell> cache_list = new ArrayList<>();
    public String name = "";
    public int type = 0;
    public ArrayList<Bell> list = null;

    static {
        // Without this element the template list would be empty and would carry no element type
        // for bis.read.
        cache_list.add(new Bell());
    }

    public BellList() {
    }

    public BellList(String name, int type, ArrayList<Bell> list) {
        this.name = name;
        this.type = type;
        this.list = list;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        String name = this.name;
        if (name != null) {
            bos.write(name, 0);
        }
        bos.write(this.type, 1);
        ArrayList<Bell> list = this.list;
        if (list != null) {
            // A null list is omitted, but an empty list is still written at tag 2.
            bos.write(list, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.name = bis.readString(0, false);
        this.type = bis.read(this.type, 1, false);
        this.list = (ArrayList) bis.read(cache_list, 2, false);
    }
}
