/*
 * Request for the app's My page; it carries only an int field named empty at tag 0, read as
 * optional, so a missing tag keeps the current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppMyPageReq extends JceStruct {

    /**
     * 空入参
     **/
    public int empty = 0;

    public GetAppMyPageReq() {
    }

    public GetAppMyPageReq(int _empty) {
        this.empty = _empty;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.empty, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.empty = _is.read(this.empty, 0, false);
    }
}
