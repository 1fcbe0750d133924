/*
 * Category response carrying an error code, a message and a list of Category records under JCE
 * tags 0, 1 and 2. writeTo omits a null message or list, and readFrom treats both as optional, so
 * neither side needs them to be present.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPCategoryResp extends JceStruct {
    // 错误码
    public int ret = 0;
    public String errorMsg = "";
    // 所有分类信息
    public ArrayList<Category> categorys = null;

    public APPCategoryResp() {
    }

    public APPCategoryResp(int ret, String errorMsg, ArrayList<Category> categorys) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.categorys = categorys;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.categorys != null) {
            jceOutputStream.write(this.categorys, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.categorys = (ArrayList<Category>) jceInputStream.read(cache_categorys, 2, false);
    }

    static ArrayList<Category> cache_categorys = new ArrayList<>();

    static {
        // One placeholder Category goes into the static list so the decoder knows which type to
        // build for the elements at tag 2.
        Category temp = new Category();
        cache_categorys.add(temp);
    }
}
