/*
 * Titled list of ListItem entries, with subTitle at Jce tag 0 and items at tag 1, both written
 * unconditionally and required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ListItems extends JceStruct {
    public ArrayList<ListItem> items = null;
    public String subTitle = "default";

    public ListItems() {
    }

    public ListItems(String subTitle, ArrayList<ListItem> items) {
        this.subTitle = subTitle;
        this.items = items;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.subTitle, 0);
        os.write(this.items, 1);
    }

    static ArrayList<ListItem> cache_items;

    public void readFrom(JceInputStream is) {
        this.subTitle = is.readString(0, true);
        this.items = (ArrayList) is.read(cache_items, 1, true);
    }

    static {
        // One default ListItem acts as the element template, so the stream decodes each tag 1
        // entry as a ListItem.
        cache_items = new ArrayList<>();
        cache_items.add(new ListItem());
    }
}
