/*
 * Response for the app home page as a list of ShowItemList sections at tag 2, after a return code
 * at tag 0 and an error message at tag 1. Every tag is optional on read, and every null reference
 * is skipped on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppHomePageNewResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 首页展示列表
     **/
    public ArrayList<ShowItemList> homePageContents = null;

    public GetAppHomePageNewResp() {
    }

    public GetAppHomePageNewResp(int _ret, String _errorMsg,
            ArrayList<ShowItemList> _homePageContents) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.homePageContents = _homePageContents;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.homePageContents != null) {
            _os.write(this.homePageContents, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Here ret is optional, so a missing tag 0 leaves it at 0 on a fresh object rather than
        // failing the decode.
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.homePageContents = (ArrayList<ShowItemList>) _is.read(cache_homePageContents, 2, false);
    }

    static ArrayList<ShowItemList> cache_homePageContents = new ArrayList<ShowItemList>();

    static {
        // The reader takes the tag-2 element type from this single blank entry.
        ShowItemList list = new ShowItemList();
        cache_homePageContents.add(list);
    }
}
