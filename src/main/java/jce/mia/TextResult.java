/*
 * Result message with a return code, an error message, an int type, a TTS string and a URL under
 * JCE tags 0 to 4. Every field is optional on read. writeTo always emits the two ints but drops
 * any null string.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextResult extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    public int type = 0;
    public String tts = "";
    public String url = "";

    public TextResult() {
    }

    public TextResult(int ret, String errorMsg, int type, String tts, String url) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.type = type;
        this.tts = tts;
        this.url = url;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null string is skipped so its tag is absent, which works because readFrom reads tags
        // 1, 3 and 4 as optional.
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            _os.write(errorMsg, 1);
        }
        _os.write(this.type, 2);
        String tts = this.tts;
        if (tts != null) {
            _os.write(tts, 3);
        }
        String url = this.url;
        if (url != null) {
            _os.write(url, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Even ret is optional, so a stream lacking tags 0 and 2 leaves ret and type at their
        // current values.
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
        this.tts = _is.readString(3, false);
        this.url = _is.readString(4, false);
    }
}
