/*
 * Wraps a result code, a message, tts text, an int type and a nested TextResult into one JCE
 * struct. The Java fields are declared in a different order from their tags. The tags 0 to 4 used
 * in writeTo and readFrom, not the declaration order, fix the encoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AstroResult extends JceStruct {
    /**
     * Shared template instance that tells the input stream which struct type to decode at tag 4;
     * it is not the decoded value itself.
     */
    static TextResult cache_data = new TextResult();
    public String errorMsg = "";
    public TextResult data = null;
    public int ret = 0;
    public int type = 0;
    public String tts = "";

    public AstroResult() {
    }

    public AstroResult(int ret, String errorMsg, String tts, int type, TextResult data) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.tts = tts;
        this.type = type;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
        String tts = this.tts;
        if (tts != null) {
            bos.write(tts, 2);
        }
        bos.write(this.type, 3);
        TextResult data = this.data;
        if (data != null) {
            bos.write(data, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // ret is required, so readFrom fails when tag 0 is absent; every later tag is optional.
        this.ret = bis.read(this.ret, 0, true);
        this.errorMsg = bis.readString(1, false);
        this.tts = bis.readString(2, false);
        this.type = bis.read(this.type, 3, false);
        this.data = (TextResult) bis.read(cache_data, 4, false);
    }
}
