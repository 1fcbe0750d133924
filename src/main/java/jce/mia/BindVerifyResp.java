/*
 * Answers a bind check with an int code that readFrom requires, an optional message and a boolean
 * flag, at tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindVerifyResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    /**
     * Initialized true, and readFrom falls back to the current value, so unless tag 2 is present a
     * fresh instance stays true.
     */
    public boolean isBound = true;

    public BindVerifyResp() {
    }

    public BindVerifyResp(int ret, String errorMsg, boolean isBound) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.isBound = isBound;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
        bos.write(this.isBound, 2);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.ret = bis.read(this.ret, 0, true);
        this.errorMsg = bis.readString(1, false);
        this.isBound = bis.read(this.isBound, 2, false);
    }
}
