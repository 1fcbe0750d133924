/*
 * Response for the My page, holding a return code, an error message and three ShowItemList
 * sections for the header, tips and item list under tags 2 to 4. writeTo omits null references and
 * readFrom reads every tag as optional, so any section can be absent from a payload.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppMyPageResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 我的header信息
     **/
    public ShowItemList myHeader = null;

    /**
     * 我的tips信息
     **/
    public ShowItemList myTips = null;

    /**
     * 我的条目列表
     **/
    public ShowItemList myList = null;

    public GetAppMyPageResp() {
    }

    public GetAppMyPageResp(int _ret, String _errorMsg,
            ShowItemList _myHeader, ShowItemList _myTips, ShowItemList _myList) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.myHeader = _myHeader;
        this.myTips = _myTips;
        this.myList = _myList;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.myHeader != null) {
            _os.write(this.myHeader, 2);
        }
        if (this.myTips != null) {
            _os.write(this.myTips, 3);
        }
        if (this.myList != null) {
            _os.write(this.myList, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        // All three sections share one type, so only the tag numbers 2, 3 and 4 tell them apart;
        // swapping tags here or in writeTo would quietly swap the sections.
        this.myHeader = (ShowItemList) _is.read(cache_myHeader, 2, false);
        this.myTips = (ShowItemList) _is.read(cache_myTips, 3, false);
        this.myList = (ShowItemList) _is.read(cache_myList, 4, false);
    }

    /**
     * Struct templates like these need no seed element, unlike the list templates in the
     * list-bearing responses.
     */
    static ShowItemList cache_myHeader = new ShowItemList();

    static ShowItemList cache_myTips = new ShowItemList();

    static ShowItemList cache_myList = new ShowItemList();
}
