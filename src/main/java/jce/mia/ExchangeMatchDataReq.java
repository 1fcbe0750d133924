/*
 * Pairs a required long id at tag 0 with optional string data at tag 1 for JCE encoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExchangeMatchDataReq extends JceStruct {
    public String data;
    public long id;

    public ExchangeMatchDataReq() {
        this.id = 0L;
        this.data = "";
    }

    public ExchangeMatchDataReq(long id, String data) {
        this.id = 0L;
        this.data = "";
        this.id = id;
        this.data = data;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Decoding fails if tag 0 is missing, because the flag marks it required; data is optional
        // on read and skipped on write when null.
        this.id = jceInputStream.read(this.id, 0, true);
        this.data = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        if (this.data != null) {
            jceOutputStream.write(this.data, 1);
        }
    }
}
