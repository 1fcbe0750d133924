/*
 * Response for a category page with two result shapes, a flat ShowItem list at tag 2 and a grouped
 * ShowItemList at tag 3, along with the return code and error message. writeTo sends only the
 * non-null references, and readFrom accepts any subset of tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppShowItemListByCategoryResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * ShowItem列表
     **/
    public ArrayList<ShowItem> list = null;

    /**
     * 推荐分区条目列表
     **/
    public ShowItemList showitems = null;

    public GetAppShowItemListByCategoryResp() {
    }

    public GetAppShowItemListByCategoryResp(int _ret, String _errorMsg,
            ArrayList<ShowItem> _list, ShowItemList _showitems) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.list = _list;
        this.showitems = _showitems;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.list != null) {
            _os.write(this.list, 2);
        }
        if (this.showitems != null) {
            _os.write(this.showitems, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.list = (ArrayList<ShowItem>) _is.read(cache_list, 2, false);
        // showitems is decoded from a struct template, which needs no seed element.
        this.showitems = (ShowItemList) _is.read(cache_showitems, 3, false);
    }

    static ArrayList<ShowItem> cache_list = new ArrayList<ShowItem>();

    static ShowItemList cache_showitems = new ShowItemList();

    static {
        // The tag-2 list template must keep this one ShowItem, from which the reader learns the
        // element type.
        ShowItem item = new ShowItem();
        cache_list.add(item);
    }
}
