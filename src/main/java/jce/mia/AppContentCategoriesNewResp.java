/*
 * Response carrying a result code, optional error text, a list of Category entries and a style
 * number under tags 0 to 3; every tag is optional when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppContentCategoriesNewResp extends JceStruct {
    public String errorMsg = "";
    /**
     * One-element prototype whose empty Category tells the decoder what type the entries of tag 2
     * have.
     */
    static ArrayList<Category> cache_list;
    public ArrayList<Category> list = null;
    static int cache_styleId = 0;
    public int styleId = 0;
    public int ret = 0;

    public AppContentCategoriesNewResp() {
    }

    public AppContentCategoriesNewResp(int ret, String errorMsg, ArrayList<Category> list, int styleId) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.list = list;
        this.styleId = styleId;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<Category> list = this.list;
        if (list != null) {
            // The list is written whole under one tag, and each element is encoded through
            // Category's own writeTo.
            jceOutputStream.write(list, 2);
        }
        jceOutputStream.write(this.styleId, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        // Unchecked cast: the decoder returns a plain list built from the prototype's element
        // type.
        this.list = (ArrayList) jceInputStream.read(cache_list, 2, false);
        this.styleId = jceInputStream.read(this.styleId, 3, false);
    }

    static {
        cache_list = new ArrayList<>();
        cache_list.add(new Category());
    }
}
