/*
 * Request for the content categories of one content type, sent as a single optional int under tag
 * 0; an absent tag leaves contentType at its current value, 0 on a fresh object.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppContentCategoriesReq extends JceStruct {

    /**
     * 内容类型
     **/
    public int contentType = 0;

    public GetAppContentCategoriesReq() {
    }

    public GetAppContentCategoriesReq(int _contentType) {
        this.contentType = _contentType;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.contentType, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.contentType = _is.read(this.contentType, 0, false);
    }
}
