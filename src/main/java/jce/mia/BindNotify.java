/*
 * Carries a single long id at tag 0, which readFrom requires, so decoding fails without it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindNotify extends JceStruct {
    public long id = 0;

    public BindNotify() {
    }

    public BindNotify(long id) {
        this.id = id;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.id, 0);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.id = bis.read(this.id, 0, true);
    }
}
