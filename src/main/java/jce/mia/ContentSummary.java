/*
 * Summary block with a title, a clickUrl, a list of ShowItem entries and an instruction under JCE
 * tags 0 to 3. Each field is written only when non-null and every tag is optional when read, so a
 * summary may arrive with any subset of its fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ContentSummary extends JceStruct {

    /**
     * Shared one-element list, filled in the static block with a default ShowItem; readFrom passes
     * it so tag 2 is decoded as a list of ShowItem structs.
     */
    static ArrayList<ShowItem> cache_items = new ArrayList<>();

    static {
        ShowItem showItem = new ShowItem();
        cache_items.add(showItem);
    }

    public String title;
    public String clickUrl;
    public ArrayList<ShowItem> items;
    public String instruction;

    public ContentSummary() {
        this.title = "";
        this.clickUrl = "";
        this.items = null;
        this.instruction = "";
    }

    public ContentSummary(String title, String clickUrl, ArrayList<ShowItem> items, String instruction) {
        this.title = "";
        this.clickUrl = "";
        this.items = null;
        this.instruction = "";
        this.title = title;
        this.clickUrl = clickUrl;
        this.items = items;
        this.instruction = instruction;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.clickUrl != null) {
            jceOutputStream.write(this.clickUrl, 1);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 2);
        }
        if (this.instruction != null) {
            jceOutputStream.write(this.instruction, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.clickUrl = jceInputStream.readString(1, false);
        // The element type comes from the prototype list; the raw cast only fits the decoder's
        // result to the field type.
        this.items = (ArrayList) jceInputStream.read(cache_items, 2, false);
        this.instruction = jceInputStream.readString(3, false);
    }
}
