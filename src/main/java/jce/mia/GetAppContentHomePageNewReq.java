/*
 * Request for content home page data of a given content type, together with an address string for
 * a content folder; contentType is tag 0 and addressInfo is tag 1, which is omitted when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppContentHomePageNewReq extends JceStruct {

    static int cache_contentType = 0;

    /**
     * 内容类型
     **/
    public int contentType = 0;

    /**
     * 内容文件夹地址信息
     **/
    public String addressInfo = "";

    public GetAppContentHomePageNewReq() {
    }

    public GetAppContentHomePageNewReq(int _contentType, String _addressInfo) {
        this.contentType = _contentType;
        this.addressInfo = _addressInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.contentType, 0);
        if (this.addressInfo != null) {
            _os.write(this.addressInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.contentType = _is.read(this.contentType, 0, false);
        // The empty-string initializer is not passed to readString, so it does not serve as the
        // default for an absent tag 1.
        this.addressInfo = _is.readString(1, false);
    }
}
