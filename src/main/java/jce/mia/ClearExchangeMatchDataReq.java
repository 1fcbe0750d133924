/*
 * Request carrying only an int named empty at JCE tag 0, always written and read as optional;
 * absent input leaves it at its current value, 0 after default construction.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClearExchangeMatchDataReq extends JceStruct {

    public int empty;

    public ClearExchangeMatchDataReq() {
        this.empty = 0;
    }

    public ClearExchangeMatchDataReq(int empty) {
        this.empty = 0;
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
