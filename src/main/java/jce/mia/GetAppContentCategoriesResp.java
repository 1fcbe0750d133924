/*
 * Response listing Category entries for a content type, with a return code at tag 0, an error
 * message at tag 1 and the list at tag 2. A null message or list is omitted on write, and all
 * three tags are optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppContentCategoriesResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 分类列表
     **/
    public ArrayList<Category> list = null;

    public GetAppContentCategoriesResp() {
    }

    public GetAppContentCategoriesResp(int _ret, String _errorMsg,
            ArrayList<Category> _list) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.list = _list;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.list != null) {
            _os.write(this.list, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.list = (ArrayList<Category>) _is.read(cache_list, 2, false);
    }

    static ArrayList<Category> cache_list = new ArrayList<Category>();

    static {
        // Seeds cache_list with one Category so the reader knows how to decode each element of the
        // tag-2 list.
        Category category = new Category();
        cache_list.add(category);
    }
}
