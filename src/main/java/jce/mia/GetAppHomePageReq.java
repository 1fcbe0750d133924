/*
 * Request for the app home page carrying only the int field empty at tag 0, optional on read, so
 * an absent tag keeps its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppHomePageReq extends JceStruct {

    /**
     * 空
     **/
    public int empty = 0;

    public GetAppHomePageReq() {
    }

    public GetAppHomePageReq(int _empty) {
        this.empty = _empty;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.empty, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.empty = _is.read(this.empty, 0, false);
    }
}
