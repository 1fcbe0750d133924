/*
 * Request holding an open type int at tag 0 and an open id string at tag 1. writeTo emits both
 * unconditionally and readFrom requires both.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindUserAccountReq extends JceStruct {
    public int openType = 0;
    public String openId = "";

    public UnBindUserAccountReq() {
    }

    public UnBindUserAccountReq(int openType, String openId) {
        this.openType = openType;
        this.openId = openId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.openType, 0);
        // openId has no null guard, so it needs a value before writeTo for the receiving side's
        // required read of tag 1.
        _os.write(this.openId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.openType = _is.read(this.openType, 0, true);
        this.openId = _is.readString(1, true);
    }
}
