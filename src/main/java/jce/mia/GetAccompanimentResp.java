/*
 * Response with a result code, error text and a url string, under JCE tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAccompanimentResp extends JceStruct {
    public String errorMsg;
    public int ret;
    public String url;

    public GetAccompanimentResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.url = "";
    }

    public GetAccompanimentResp(int ret, String errorMsg, String url) {
        this.ret = 0;
        this.errorMsg = "";
        this.url = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.url = url;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Only the code is required; the two strings are optional and may be absent from a valid
        // stream.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.url = jceInputStream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Each null string is skipped on its own, so a message may carry the url without the error
        // text, or the reverse.
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 2);
        }
    }
}
