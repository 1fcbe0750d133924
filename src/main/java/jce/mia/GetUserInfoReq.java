/*
 * Request with one int placeholder under Jce tag 0. It is optional on read, so an absent tag keeps
 * the current value, zero on a new instance.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoReq extends JceStruct {
    public int empty = 0;

    public GetUserInfoReq() {
    }

    public GetUserInfoReq(int empty) {
        this.empty = empty;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.empty, 0);
    }

    public void readFrom(JceInputStream is) {
        this.empty = is.read(this.empty, 0, false);
    }
}
