/*
 * Encodes a result code, two strings and a type as a Jce struct under tags 0 to 3, and readFrom
 * must use the same tags as writeTo. Every field is optional on read, so an absent int tag leaves
 * ret or type at its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DataResult extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    public String tts = "";
    public int type = 0;

    public DataResult() {
    }

    public DataResult(int ret, String errorMsg, String tts, int type) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.tts = tts;
        this.type = type;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorMsg) {
            _os.write(errorMsg, 1);
        }
        if (null != tts) {
            _os.write(tts, 2);
        }
        _os.write(type, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, false);
        // readString yields null when tag 1 is absent, which is why writeTo checks both strings
        // for null before writing them.
        this.errorMsg = _is.readString(1, false);
        this.tts = _is.readString(2, false);
        this.type = _is.read(type, 3, false);
    }
}
