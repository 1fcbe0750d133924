/*
 * Response with a status code, an error message, a flag and two int bounds at tags 0 to 4. Only
 * the error message is guarded against null; the flag and both bounds are always written, so data
 * from this writer always holds tags 2 to 4.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRefrainResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    /**
     * Defaults to true, so a fresh instance that decodes data lacking tag 2 keeps true.
     */
    public boolean hasRefrain = true;
    public int begin = 0;
    public int end = 0;

    public GetRefrainResp() {
    }

    public GetRefrainResp(int ret, String errorMsg, boolean hasRefrain, int begin, int end) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.hasRefrain = hasRefrain;
        this.begin = begin;
        this.end = end;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        jos.write(this.hasRefrain, 2);
        jos.write(this.begin, 3);
        jos.write(this.end, 4);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.errorMsg = jis.readString(1, false);
        this.hasRefrain = jis.read(this.hasRefrain, 2, false);
        this.begin = jis.read(this.begin, 3, false);
        this.end = jis.read(this.end, 4, false);
    }
}
