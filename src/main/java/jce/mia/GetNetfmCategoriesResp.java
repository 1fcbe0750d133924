/*
 * Carries a list of Category structs together with a status code and message, encoded as optional
 * JCE tags 0, 1 and 2. readFrom and writeTo use the same tag numbers, so an encoded object decodes
 * back into the same fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNetfmCategoriesResp extends JceStruct {
    /**
     * Static one-element sample that readFrom passes to the decoder so it knows tag 2 holds
     * Category elements; every instance shares it.
     */
    static ArrayList<Category> cache_list;
    public String errorMsg;
    public ArrayList<Category> list;
    public int ret;

    static {
        cache_list = new ArrayList<>();
        cache_list.add(new Category());
    }

    public GetNetfmCategoriesResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.list = null;
    }

    public GetNetfmCategoriesResp(int ret, String errorMsg, ArrayList<Category> list) {
        this.ret = 0;
        this.errorMsg = "";
        this.list = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.list = list;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // An absent tag 0 leaves ret at its current value, 0 on a new object, and an absent tag 1
        // or 2 yields null.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.list = (ArrayList) jceInputStream.read(cache_list, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.list != null) {
            jceOutputStream.write(this.list, 2);
        }
    }
}
