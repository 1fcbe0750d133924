/*
 * Encodes a single int, empty, at tag 0 with zero as its starting value. The tag is optional on
 * read, so an absent tag leaves the current value, and it is written on every call.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FindMyPhoneNotify extends JceStruct {
    public int empty = 0;

    public FindMyPhoneNotify() {
    }

    public FindMyPhoneNotify(int empty) {
        this.empty = empty;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.empty = jceInputStream.read(this.empty, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.empty, 0);
    }
}
