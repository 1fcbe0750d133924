/*
 * Carries one word string at tag 0 as a Jce struct, optional on both sides.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelWakeUpWordReq extends JceStruct {

    public String word = "";

    public DelWakeUpWordReq() {
    }

    public DelWakeUpWordReq(String word) {
        this.word = word;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.word) {
            _os.write(this.word, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // When tag 0 is absent, readString returns null, so word may be null after decoding rather
        // than the empty-string default.
        this.word = _is.readString(0, false);
    }
}
