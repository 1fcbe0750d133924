/*
 * Request for the content home page of one content type, encoded as a single int at tag 0 that
 * readFrom treats as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppContentHomePageReq extends JceStruct {

    static int cache_contentType = 0;

    /**
     * 内容类型
     **/
    public int contentType = 0;

    public GetAppContentHomePageReq() {
    }

    public GetAppContentHomePageReq(int _contentType) {
        this.contentType = _contentType;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.contentType, 0);
    }

    public void readFrom(JceInputStream _is) {
        // A payload without tag 0 keeps contentType unchanged, e.g. 0 on a new instance.
        this.contentType = _is.read(this.contentType, 0, false);
    }
}
