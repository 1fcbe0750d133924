/*
 * Update info request whose only content is an int at tag 0, always written and read as optional;
 * a missing tag leaves the field at its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUpdateInfoReq extends JceStruct {
    public int empty = 0;

    public GetUpdateInfoReq() {
    }

    public GetUpdateInfoReq(int empty) {
        this.empty = empty;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.empty, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.empty = jceInputStream.read(this.empty, 0, false);
    }
}
