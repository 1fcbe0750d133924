/*
 * Holds a result code plus optional error text and a tts string, serialized as JCE tags 0, 1 and
 * 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Answer extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    public String tts = "";

    public Answer() {
    }

    public Answer(int ret, String errorMsg, String tts) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.tts = tts;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream javaOutputStream) {
        javaOutputStream.write(this.ret, 0);
        // A null string is skipped rather than written, so on the next read that tag is simply
        // absent.
        if (this.errorMsg != null) {
            javaOutputStream.write(this.errorMsg, 1);
        }
        if (this.tts != null) {
            javaOutputStream.write(this.tts, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream javaInputStream) {
        // Tag 0 is required, so input without a result code fails here instead of yielding the
        // default 0.
        this.ret = javaInputStream.read(this.ret, 0, true);
        this.errorMsg = javaInputStream.readString(1, false);
        this.tts = javaInputStream.readString(2, false);
    }
}
