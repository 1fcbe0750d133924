/*
 * Response holding the content home page as a list of ShowItemList sections at tag 2, next to the
 * return code and error message. writeTo omits null references; readFrom requires only the return
 * code.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppContentHomePageNewResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 内容首页展示列表
     **/
    public ArrayList<ShowItemList> contentPages = null;

    public GetAppContentHomePageNewResp() {
    }

    public GetAppContentHomePageNewResp(int _ret, String _errorMsg,
            ArrayList<ShowItemList> _contentPages) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.contentPages = _contentPages;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.contentPages != null) {
            _os.write(this.contentPages, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Unlike the other tags, ret is read as required, so a payload lacking tag 0 raises a
        // decode error instead of keeping the default 0.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.contentPages = (ArrayList<ShowItemList>) _is.read(cache_contentPages, 2, false);
    }

    static ArrayList<ShowItemList> cache_contentPages = new ArrayList<ShowItemList>();

    static {
        // One placeholder section gives the reader the element type for the tag-2 list.
        ShowItemList list = new ShowItemList();
        cache_contentPages.add(list);
    }
}
