/*
 * Wraps one string at tag 0 for JCE encoding. The tag is optional on read, and a null string is
 * skipped on write, so an instance may encode to no fields at all.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExchangeMatchDataNotify extends JceStruct {
    public String data = "";

    public ExchangeMatchDataNotify() {
    }

    public ExchangeMatchDataNotify(String data) {
        this.data = data;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.data = jceInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.data != null) {
            jceOutputStream.write(this.data, 0);
        }
    }
}
