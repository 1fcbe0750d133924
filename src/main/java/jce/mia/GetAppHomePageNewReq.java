/*
 * Request for the app home page: tag 0 is an int field named empty and tag 1 is a home-page folder
 * address string, written only when non-null and read back as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppHomePageNewReq extends JceStruct {

    /**
     * 空
     **/
    public int empty = 0;

    /**
     * 首页文件夹地址信息
     **/
    public String addressInfo = "";

    public GetAppHomePageNewReq() {
    }

    public GetAppHomePageNewReq(int _empty, String _addressInfo) {
        this.empty = _empty;
        this.addressInfo = _addressInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.empty, 0);
        if (this.addressInfo != null) {
            _os.write(this.addressInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // An absent tag 0 leaves empty at its prior value.
        this.empty = _is.read(this.empty, 0, false);
        this.addressInfo = _is.readString(1, false);
    }
}
