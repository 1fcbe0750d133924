/*
 * Category carries an id, a name, a click target and a list of SubCategory entries, encoded and
 * decoded under JCE tags 0 to 3. writeTo emits each field only when it is non-null, and readFrom
 * reads every tag as optional, so any field can be missing on the wire.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Category extends JceStruct {

    /**
     * One-element list built once in the static block and shared by every instance; readFrom
     * passes it so the decoder knows tag 2 holds SubCategory structs.
     */
    static ArrayList<SubCategory> cache_subCategoryList;

    static {
        cache_subCategoryList = new ArrayList<>();
        cache_subCategoryList.add(new SubCategory());
    }

    public String id;
    public String name;
    public ArrayList<SubCategory> subCategoryList;
    public String clickUrl;

    public Category() {
        this.id = "";
        this.name = "";
        this.subCategoryList = null;
        this.clickUrl = "";
    }

    public Category(String id, String name, ArrayList<SubCategory> subCategoryList, String clickUrl) {
        this.id = "";
        this.name = "";
        this.subCategoryList = null;
        this.clickUrl = "";
        this.id = id;
        this.name = name;
        // Stored as given, so a null list stays null and writeTo then leaves tag 2 out.
        this.subCategoryList = subCategoryList;
        this.clickUrl = clickUrl;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.id != null) {
            jceOutputStream.write(this.id, 0);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.subCategoryList != null) {
            jceOutputStream.write(this.subCategoryList, 2);
        }
        if (this.clickUrl != null) {
            jceOutputStream.write(this.clickUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.readString(0, false);
        this.name = jceInputStream.readString(1, false);
        // Tags are read in ascending order, the same order writeTo emits them.
        this.subCategoryList = (ArrayList) jceInputStream.read(cache_subCategoryList, 2, false);
        this.clickUrl = jceInputStream.readString(3, false);
    }
}
